package com.lanvedor.stickers;

import android.view.View;

import com.lanvedor.util.ViewClickListener;

/**
 * Click handler that empties the search field text.
 */
public final class StickerSearchContainer$2 extends ViewClickListener {
   final StickerSearchContainer container;

   public StickerSearchContainer$2(StickerSearchContainer container) {
      this.container = container;
   }

   public final void onViewClicked(View view) {
      this.container.searchInput.setText("");
   }
}
