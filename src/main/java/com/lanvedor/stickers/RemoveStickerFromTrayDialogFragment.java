/*
 * Builds a confirmation dialog for taking a sticker off the recents or starred list. newInstance
 * stores the sticker and a page name in the fragment arguments. onCreateDialog reads them back,
 * picks a title from the page name and hands the page to the confirm listener on the positive
 * button.
 */
package com.lanvedor.stickers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lanvedor.util.Checks;
import com.selvolor.Localizer;
import com.selvolor.R;

public class RemoveStickerFromTrayDialogFragment extends DialogFragment {
   final StickerManager stickerManager = StickerManager.getInstance();
   private final Localizer strings = Localizer.getInstance();
   final StickerRepository stickerRepository = StickerRepository.getInstance();
   Sticker sticker;

   /**
    * Use this factory so the arguments exist, because onCreateDialog fails its null checks without
    * them.
    */
   public static RemoveStickerFromTrayDialogFragment newInstance(Sticker sticker, String stickerPage) {
      RemoveStickerFromTrayDialogFragment dialog = new RemoveStickerFromTrayDialogFragment();
      Bundle args = new Bundle();
      args.putParcelable("sticker", sticker);
      args.putString("sticker_page", stickerPage);
      dialog.setArguments(args);
      return dialog;
   }

   public final Dialog onCreateDialog(Bundle bundle) {
      Activity activity = Checks.checkNotNull(this.getActivity());
      // The saved-state bundle passed in is replaced by the arguments, so the sticker and page
      // come from the fragment arguments, not from saved state.
      bundle = Checks.checkNotNull(this.getArguments());
      this.sticker = bundle.getParcelable("sticker");
      String stickerPage = Checks.checkNotNull(bundle.getString("sticker_page"));
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      byte pageType = -1;
      // The hash test is confirmed by equals: "recents" gives 0, "starred" gives 1, and any other
      // page stays -1.
      switch(stickerPage.hashCode()) {
      case -1897187073:
         if (stickerPage.equals("starred")) {
            pageType = 1;
         }
         break;
      case 1082295672:
         if (stickerPage.equals("recents")) {
            pageType = 0;
         }
      }

      // With -1 no title is set, but both buttons still appear.
      switch(pageType) {
      case 0:
         builder.setTitle(this.strings.getString(R.string.sticker_remove_from_recents_title));
         break;
      case 1:
         builder.setTitle(this.strings.getString(R.string.sticker_remove_from_tray_title));
      }

      builder.setPositiveButton(this.strings.getString(R.string.sticker_remove_from_tray), new RemoveStickerConfirmListener(this, stickerPage));
      // Cancel has a null listener, so it only dismisses the dialog.
      builder.setNegativeButton(this.strings.getString(R.string.cancel), null);
      return builder.create();
   }
}
