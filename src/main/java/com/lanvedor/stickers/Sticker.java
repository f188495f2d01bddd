/*
 * A sticker that can be passed through a Parcel, for example in a Bundle. writeToParcel writes the
 * id, the image path and the emoji strings in that order, and CREATOR reads them back in the same
 * order. The emoji descriptors are flattened to their strings and rebuilt through StickerMetadata
 * when read.
 */
package com.lanvedor.stickers;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker implements Parcelable {
   public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
      public Sticker createFromParcel(Parcel in) {
         String id = in.readString();
         String imagePath = in.readString();
         // A null array stands for a sticker without metadata, as writeToParcel writes null in
         // that case; an empty array still gives empty metadata.
         String[] emojis = in.createStringArray();
         return new Sticker(id, imagePath, emojis == null ? null : new StickerMetadata(emojis));
      }

      public Sticker[] newArray(int size) {
         return new Sticker[size];
      }
   };

   public final String id;
   public final String imagePath;
   public final StickerMetadata metadata;

   public Sticker(String id, String imagePath, StickerMetadata metadata) {
      this.id = id;
      this.imagePath = imagePath;
      this.metadata = metadata;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.id);
      out.writeString(this.imagePath);
      // Only each descriptor's emoji string is written. createFromParcel builds new descriptors
      // from those strings, so no other descriptor state survives the round trip.
      String[] emojis = null;
      if (this.metadata != null) {
         emojis = new String[this.metadata.emojis.length];
         for (int i = 0; i < emojis.length; i++) {
            emojis[i] = this.metadata.emojis[i].emoji;
         }
      }
      out.writeStringArray(emojis);
   }
}
