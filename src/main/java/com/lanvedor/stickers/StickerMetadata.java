/*
 * Wraps each emoji string in an EmojiDescriptor and keeps the input order. A null array throws on
 * its length, so Sticker passes null metadata, not a null array, when there are no emojis.
 */
package com.lanvedor.stickers;

import com.selvolor.emoji.EmojiDescriptor;

public class StickerMetadata {
   public final EmojiDescriptor[] emojis;

   public StickerMetadata(String[] emojis) {
      this.emojis = new EmojiDescriptor[emojis.length];
      for (int i = 0; i < emojis.length; i++) {
         this.emojis[i] = new EmojiDescriptor(emojis[i]);
      }
   }
}
