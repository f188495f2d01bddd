package com.lanvedor.stickers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

   @Test
   public void removeTakesTheStickerOffThatPageOnlyAndCancelChangesNothing() {
      SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("stickers", 0);
      prefs.edit().putString("recents", "[\"dog\",\"cat\"]").putString("starred", "[\"cat\"]").commit();
      Sticker cat = StickerRepository.getInstance().getStickers().get(0);
      FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
      String[][] cases = {{"recents", "Remove this sticker from Recents?", "[\"dog\"]", "[\"cat\"]"},
            {"starred", "Remove this sticker from Starred?", "[\"dog\"]", "[]"}};
      for (String[] page : cases) {
         for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            String recents = prefs.getString("recents", null);
            String starred = prefs.getString("starred", null);
            RemoveStickerFromTrayDialogFragment.newInstance(cat, page[0]).show(activity.d(), "remove");
            shadowOf(getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(page[1], shadowOf(dialog).getTitle().toString());
            assertEquals("Remove", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            if (button == DialogInterface.BUTTON_NEGATIVE) {
               assertEquals(recents, prefs.getString("recents", null));
               assertEquals(starred, prefs.getString("starred", null));
            }
         }
         assertEquals(page[2], prefs.getString("recents", null));
         assertEquals(page[3], prefs.getString("starred", null));
      }
   }
}
