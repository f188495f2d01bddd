package com.lanvedor.stickers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Debounces typing. Each change cancels the pending search and schedules a new one 500 ms later,
 * so only the last text in that window is searched.
 */
public final class StickerSearchContainer$3 implements TextWatcher {
   Runnable pendingSearch;
   final StickerSearchContainer container;
   final View view;

   public StickerSearchContainer$3(StickerSearchContainer container, View view) {
      this.container = container;
      this.view = view;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      if (this.pendingSearch != null) {
         this.container.searchInput.removeCallbacks(this.pendingSearch);
      }

      this.pendingSearch = new DelayedStickerSearch(this, text);
      this.container.searchInput.postDelayed(this.pendingSearch, 500L);
      // 4 is INVISIBLE, so the view keeps its space while the text is empty.
      this.view.setVisibility(TextUtils.isEmpty(text) ? 4 : 0);
   }
}
