/*
 * Handles the confirm button of the remove-from-tray dialog. It reads the fragment's current
 * sticker and asks the sticker repository to drop it from the recents page or the starred page, as
 * chosen by the page name given at construction.
 */
package com.lanvedor.stickers;

import android.content.DialogInterface;

final class RemoveStickerConfirmListener implements DialogInterface.OnClickListener {
   private final RemoveStickerFromTrayDialogFragment fragment;
   private final String page;

   RemoveStickerConfirmListener(RemoveStickerFromTrayDialogFragment fragment, String page) {
      this.fragment = fragment;
      this.page = page;
   }

   public void onClick(DialogInterface dialog, int which) {
      Sticker sticker = this.fragment.sticker;
      // The sticker is read at click time rather than at construction, so a fragment whose sticker
      // is null by then makes the click a no-op.
      if (sticker == null) {
         return;
      }
      // Any page name other than "recents" and "starred" leaves both stored lists unchanged.
      if (this.page.equals("recents")) {
         this.fragment.stickerRepository.removeFromRecents(sticker);
      } else if (this.page.equals("starred")) {
         this.fragment.stickerRepository.removeFromStarred(sticker);
      }
   }
}
