package com.lanvedor.stickers;

import android.view.View;

import com.lanvedor.util.ViewClickListener;
import com.selvolor.gif_search.GifSearchController;

/**
 * Closes the given search controller when the attached view is clicked.
 */
public final class StickerSearchContainer$4 extends ViewClickListener {
   final StickerSearchContainer container;
   final GifSearchController search;

   public StickerSearchContainer$4(StickerSearchContainer container, GifSearchController search) {
      this.container = container;
      this.search = search;
   }

   public final void onViewClicked(View view) {
      this.search.close();
   }
}
