package com.lanvedor.stickers;

/** The search the text watcher schedules; the text is copied now, as the field's Editable keeps changing. */
final class DelayedStickerSearch implements Runnable {
   private final StickerSearchContainer.SearchTextWatcher watcher;
   private final String query;

   DelayedStickerSearch(StickerSearchContainer.SearchTextWatcher watcher, CharSequence text) {
      this.watcher = watcher;
      this.query = text.toString();
   }

   public void run() {
      StickerSearchContainer.search(this.watcher.container, this.query);
   }
}
