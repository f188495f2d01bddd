/*
 * An eagerly created single instance reached through getInstance; it holds no state of its own.
 */
package com.lanvedor.stickers;

public class StickerManager {
   private static final StickerManager instance = new StickerManager();

   public static StickerManager getInstance() {
      return instance;
   }
}
