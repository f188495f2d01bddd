/*
 * Drives StickerSearchContainer inside StickerSearchActivity. Typing filters the six stickers by
 * emoji keyword after a 500 ms quiet period, and an empty result shows the empty view. The clear
 * button resets the query, vertical scrolling hides the keyboard and back finishes the activity.
 * It also checks the grid's column count, spacing and per-item offsets for a given size, and the
 * height cap applied when the parent does not fix the height.
 */
package com.lanvedor.stickers;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static java.time.Duration.ofMillis;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StickerSearchActivityTest {
   /**
    * All sticker ids in repository order; an unfiltered grid lists them in this order.
    */
   private static final List<String> ALL = asList("cat", "dog", "heart", "laugh", "sad", "thumbs_up");

   private StickerSearchActivity activity;

   private StickerSearchContainer start(String text) {
      activity = Robolectric.setupActivity(StickerSearchActivity.class);
      StickerSearchContainer container = activity.findViewById(R.id.sticker_search_container);
      if (text != null) {
         container.searchInput.setText(text);
         // Waits out the debounce, so the query has been applied when start returns.
         shadowOf(getMainLooper()).idleFor(ofMillis(500));
      }
      return container;
   }

   private static List<String> shown(StickerSearchContainer container) {
      // The adapter and the filtered list must agree before the ids are compared.
      assertEquals(container.filteredStickers.size(), container.adapter.getItemCount());
      return container.filteredStickers.stream().map(sticker -> sticker.id).collect(Collectors.toList());
   }

   @Test
   public void typingSearchesByEmojiKeyword500msAfterTheLastChange() {
      StickerSearchContainer container = start(null);
      assertEquals(ALL, shown(container));
      container.searchInput.setText("c");
      shadowOf(getMainLooper()).idleFor(ofMillis(300));
      container.searchInput.setText("cat");
      // 300 + 499 = 799 ms have passed since "c", past its 500 ms, yet all stickers still show, so
      // typing "cat" dropped the earlier pending search. One more millisecond reaches 500 ms after
      // "cat".
      shadowOf(getMainLooper()).idleFor(ofMillis(499));
      assertEquals(ALL, shown(container));
      shadowOf(getMainLooper()).idleFor(ofMillis(1));
      assertEquals(asList("cat"), shown(container));
   }

   @Test
   public void eachMatchingStickerShowsOnceEvenWithSeveralMatchingEmojis() {
      // "face" matches both emojis of "cat" and of "laugh"; "heart"'s metadata keeps U+FE0F.
      assertEquals(asList("cat", "dog", "laugh", "sad"), shown(start("face")));
      // Upper case and a trailing space still match.
      assertEquals(asList("heart"), shown(start("HEART ")));
      // Two partial words give a subset of what "face" alone returned.
      assertEquals(asList("cat", "laugh"), shown(start("gr fa")));
   }

   @Test
   public void noMatchShowsTheEmptyViewAndClearShowsAllAgain() {
      StickerSearchContainer container = start("zebra");
      assertEquals(asList(), shown(container));
      assertEquals(View.VISIBLE, container.emptyView.getVisibility());
      View clear = activity.findViewById(R.id.sticker_search_clear);
      assertEquals(View.VISIBLE, clear.getVisibility());
      // Clear empties the text and hides itself at once, invisible rather than gone. The grid
      // refills only after the usual debounce.
      clear.performClick();
      assertEquals("", container.searchInput.getText().toString());
      assertEquals(View.INVISIBLE, clear.getVisibility());
      shadowOf(getMainLooper()).idleFor(ofMillis(500));
      assertEquals(ALL, shown(container));
      assertEquals(View.GONE, container.emptyView.getVisibility());
   }

   @Test
   public void verticalScrollHidesTheKeyboard() {
      StickerSearchContainer container = start(null);
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(container.searchInput, 0);
      // A 10 px vertical scroll is enough to hide the keyboard.
      container.recyclerView.scrollBy(0, 10);
      assertFalse(shadowOf(imm).isSoftInputVisible());
   }

   @Test
   public void backClosesTheSearch() {
      start(null);
      activity.findViewById(R.id.sticker_search_back).performClick();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void layoutSetsColumnsAndRowSpacingAndDecorationSharesTheGaps() {
      StickerSearchContainer container = start(null);
      // 340 px: 4 columns, 20 px left over, 4 px per gap. 330 px high: 3 rows, (330 - 60) % 80 / 4 = 7.
      container.measure(makeMeasureSpec(340, EXACTLY), makeMeasureSpec(330, EXACTLY));
      container.layout(0, 0, 340, 330);
      assertEquals(4, container.columnCount);
      assertEquals(4, container.layoutManager.getSpanCount());
      assertEquals(7, container.verticalSpacing);
      // Column c gets left 4 - c and right c + 1, so the outer edges get 4 and the facing sides of
      // neighbours add to 4 (1 + 3). Each item gives up 5 px, and 4 items x 5 make the 20 px left
      // over. Item 4 opens row two with top 0, since the row above already has 7 below it.
      int[][] expected = {{4, 7, 1, 7}, {3, 7, 2, 7}, {2, 7, 3, 7}, {1, 7, 4, 7}, {4, 0, 1, 7}};
      for (int i = 0; i < expected.length; i++) {
         Rect offsets = new Rect();
         // Offsets for the first five laid-out children; no RecyclerView state is passed.
         container.itemDecoration.getItemOffsets(offsets, container.recyclerView.getChildAt(i), container.recyclerView, null);
         assertEquals(new Rect(expected[i][0], expected[i][1], expected[i][2], expected[i][3]), offsets);
      }
      // A remainder of 30 (within a quarter to three quarters of an item) is dropped: 4 rows, no spacing.
      container.layout(0, 0, 340, 350);
      assertEquals(0, container.verticalSpacing);
   }

   @Test
   public void heightIsCappedAtTheKeyboardHeightOr128dpUnlessExact() {
      // The grid's two rows are 160 px high.
      StickerSearchContainer container = start(null);
      container.measure(makeMeasureSpec(340, EXACTLY), makeMeasureSpec(1000, AT_MOST));
      // No keyboard height is stored yet, so the 128 dp cap applies, which is 128 px at this
      // density.
      assertEquals(128, container.getMeasuredHeight());
      // A stored portrait keyboard height replaces the 128 dp cap.
      RuntimeEnvironment.getApplication().getSharedPreferences("keyboard", 0).edit().putInt("portrait_height", 100).commit();
      container.measure(makeMeasureSpec(340, EXACTLY), makeMeasureSpec(900, AT_MOST));
      assertEquals(100, container.getMeasuredHeight());
      // An exact spec is obeyed even above the 160 px content.
      container.measure(makeMeasureSpec(340, EXACTLY), makeMeasureSpec(1000, EXACTLY));
      assertEquals(1000, container.getMeasuredHeight());
   }
}
