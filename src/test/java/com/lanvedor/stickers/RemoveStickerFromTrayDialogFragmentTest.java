/*
 * Checks the dialog that removes one sticker from a named tray list, kept as a JSON array string
 * under that name in the "stickers" preferences. It covers the dialog's title and buttons. Remove
 * must drop the sticker from that list only, keeping the other entries in order, and Cancel must
 * change nothing.
 */
package com.lanvedor.stickers;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoveStickerFromTrayDialogFragmentTest {
   private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("stickers", 0);
   /**
    * The first sticker of the repository; the JSON below expects its id to be "cat".
    */
   private final Sticker cat = StickerRepository.getInstance().getStickers().get(0);

   @Test
   public void removeTakesTheStickerOffRecentsOnly() {
      // The sticker sits in both lists, so the assertions can show that the other list is left
      // alone.
      prefs.edit().putString("recents", "[\"dog\",\"cat\"]").putString("starred", "[\"cat\"]").commit();
      FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
      RemoveStickerFromTrayDialogFragment.newInstance(cat, "recents").show(activity.getSupportFragmentManager(), "remove");
      // Lets the show transaction commit, so the dialog exists before it is looked up.
      shadowOf(getMainLooper()).idle();
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals("Remove this sticker from Recents?", shadowOf(dialog).getTitle().toString());
      assertEquals("Remove", dialog.getButton(BUTTON_POSITIVE).getText().toString());
      assertEquals("Cancel", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
      dialog.getButton(BUTTON_POSITIVE).performClick();
      // Runs whatever the click posted before the preferences are read.
      shadowOf(getMainLooper()).idle();
      assertEquals("[\"dog\"]", prefs.getString("recents", null));
      assertEquals("[\"cat\"]", prefs.getString("starred", null));
   }

   @Test
   public void cancelChangesNothingAndRemoveTakesTheStickerOffStarredOnly() {
      prefs.edit().putString("recents", "[\"cat\"]").putString("starred", "[\"cat\",\"dog\"]").commit();
      FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
      // Cancel runs first on the seeded lists, so Remove in the next pass acts on unchanged data.
      // Each pass shows a fresh dialog.
      for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
         RemoveStickerFromTrayDialogFragment.newInstance(cat, "starred").show(activity.getSupportFragmentManager(), "remove");
         shadowOf(getMainLooper()).idle();
         AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
         assertEquals("Remove this sticker from Starred?", shadowOf(dialog).getTitle().toString());
         dialog.getButton(button).performClick();
         shadowOf(getMainLooper()).idle();
         // Both buttons dismiss the dialog.
         assertFalse(dialog.isShowing());
         assertEquals(button == BUTTON_NEGATIVE ? "[\"cat\",\"dog\"]" : "[\"dog\"]", prefs.getString("starred", null));
         assertEquals("[\"cat\"]", prefs.getString("recents", null));
      }
   }
}
