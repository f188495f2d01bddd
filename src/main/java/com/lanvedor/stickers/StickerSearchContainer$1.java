package com.lanvedor.stickers;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the keyboard on any vertical scroll of the results. A purely horizontal scroll leaves it
 * open.
 */
public final class StickerSearchContainer$1 extends RecyclerView.OnScrollListener {
   final StickerSearchContainer container;

   public StickerSearchContainer$1(StickerSearchContainer container) {
      this.container = container;
   }

   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (dy != 0) {
         this.container.searchInput.hideKeyboard();
      }

   }
}
