/*
 * A RecyclerView adapter that shows stickers as square ImageViews in the grid. Each bind decodes
 * the sticker's image from a classpath resource named by its imagePath, on the calling thread.
 * StickerSearchActivity creates it, and the list comes from StickerRepository through setStickers.
 */
package com.lanvedor.stickers;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvolor.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.Holder> {
   private List<Sticker> stickers;

   /**
    * The list is kept by reference, and no change notification is sent from here.
    */
   public void setStickers(List<Sticker> stickers) {
      this.stickers = stickers;
   }

   public int getItemCount() {
      // With no list set yet, the grid shows zero items rather than failing.
      return this.stickers == null ? 0 : this.stickers.size();
   }

   public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each cell is a square whose side is the sticker_picker_item dimension in pixels.
      int size = parent.getResources().getDimensionPixelSize(R.dimen.sticker_picker_item);
      ImageView image = new ImageView(parent.getContext());
      image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
      return new Holder(image);
   }

   public void onBindViewHolder(Holder holder, int position) {
      // The class loader takes paths without a leading slash, such as
      // com/lanvedor/stickers/builtin/a.png, which is the form StickerRepository builds.
      try (InputStream in = StickerGridAdapter.class.getClassLoader().getResourceAsStream(this.stickers.get(position).imagePath)) {
         ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
      } catch (IOException e) {
         // A failure to close the stream is rethrown unchecked, because onBindViewHolder cannot
         // declare IOException.
         throw new UncheckedIOException(e);
      }
   }

   static final class Holder extends RecyclerView.ViewHolder {
      Holder(View view) {
         super(view);
      }
   }
}
