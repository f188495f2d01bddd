/*
 * A sticker grid with an emoji-based search box. SearchTextWatcher debounces typed text, search()
 * asks the emoji search provider for matches, and onResult turns the results into selectedEmojis
 * and calls refresh. refresh filters allStickers into filteredStickers, pushes them to the adapter
 * and toggles the empty view. onMeasure caps the height near a keyboard's height, onLayout derives
 * columnCount and verticalSpacing from the laid-out size, and the item decoration spaces the cells
 * from those values.
 */
package com.lanvedor.stickers;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvedor.util.ViewClickListener;
import com.lanvedor.util.ViewUtils;
import com.selvolor.R;
import com.selvolor.ScreenUtils;
import com.selvolor.WaEditText;
import com.selvolor.doodle.shapepicker.EmojiSearchProvider;
import com.selvolor.emoji.EmojiDescriptor;
import com.selvolor.gif_search.GifSearchController;
import com.selvolor.lists.ItemList;
import com.selvolor.preferences.KeyboardPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StickerSearchContainer extends FrameLayout implements ItemList.Listener<EmojiDescriptor> {
   /**
    * Holds a copy of allStickers or the subset that matches selectedEmojis, and is rebuilt on
    * every filter pass.
    */
   public List<Sticker> filteredStickers;
   public List<Sticker> allStickers;
   /**
    * Null means there is no emoji filter and every sticker is shown, while an empty set matches no
    * sticker.
    */
   public HashSet<EmojiDescriptor> selectedEmojis;
   public RecyclerView recyclerView;
   public View emptyView;
   public WaEditText searchInput;
   public GridLayoutManager layoutManager;
   /**
    * Stays zero until the first layout, and also when the width is less than one item. The
    * decoration skips its offsets in that case, which avoids a division by zero.
    */
   public int columnCount;
   public int verticalSpacing;
   public KeyboardPreferences dimens;
   public int containerWidth;
   public String currentQuery;
   public boolean stickersLoaded;
   public EmojiSearchProvider searchLoader;
   public StickerGridAdapter adapter;
   public ViewUtils rtlHelper;
   public int itemSize;
   private boolean relayoutScheduled = false;
   private int lastHeight;
   public final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
      public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         if (StickerSearchContainer.this.columnCount != 0) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % StickerSearchContainer.this.columnCount;
            // Horizontal free space per gap, shared evenly between the columns
            int spacing = (StickerSearchContainer.this.containerWidth - StickerSearchContainer.this.itemSize * StickerSearchContainer.this.columnCount) / (StickerSearchContainer.this.columnCount + 1);
            // Example: a width of 1080 with 200 px items gives 5 columns and a spacing of 80 / 6 =
            // 13. Column 0 gets left 13 and right 2, and column 4 gets left 3 and right 13, so
            // every gap between neighbours adds up to 13 and the outer edges are full.
            outRect.left = spacing - column * spacing / StickerSearchContainer.this.columnCount;
            outRect.right = (column + 1) * spacing / StickerSearchContainer.this.columnCount;
            // Only the first row gets top spacing and every row gets bottom spacing, so rows are
            // separated by a single verticalSpacing.
            if (position < StickerSearchContainer.this.columnCount) {
               outRect.top = StickerSearchContainer.this.verticalSpacing;
            }

            outRect.bottom = StickerSearchContainer.this.verticalSpacing;
         }
      }
   };

   public StickerSearchContainer(Context context) {
      super(context);
      // itemSize is the fixed cell size in pixels, and both the column count and the row spacing
      // are computed from it.
      this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_picker_item);
   }

   public StickerSearchContainer(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_picker_item);
   }

   public StickerSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_picker_item);
   }

   /**
    * Requires allStickers and emptyView to be set. filterStickers copies allStickers, so a null
    * list throws a NullPointerException.
    */
   public static void refresh(StickerSearchContainer container) {
      container.filterStickers();
      if (container.adapter != null) {
         container.adapter.setStickers(container.filteredStickers);
         container.adapter.notifyDataSetChanged();
      }

      if (container.filteredStickers != null && container.filteredStickers.size() > 0) {
         container.emptyView.setVisibility(View.GONE);
      } else {
         container.emptyView.setVisibility(View.VISIBLE);
      }

   }

   /**
    * A sticker is kept when any of its metadata emojis is in selectedEmojis, and the break adds it
    * only once even if several emojis match. While a filter is active, stickers without metadata
    * or emojis are dropped.
    */
   private void filterStickers() {
      if (this.selectedEmojis == null) {
         this.filteredStickers = new ArrayList<>(this.allStickers);
      } else {
         List<Sticker> matches = new ArrayList<>();
         for (Sticker sticker : this.allStickers) {
            StickerMetadata metadata = sticker.metadata;
            if (metadata != null && metadata.emojis != null) {
               for (EmojiDescriptor emoji : metadata.emojis) {
                  if (this.selectedEmojis.contains(emoji)) {
                     matches.add(sticker);
                     break;
                  }
               }
            }
         }

         this.filteredStickers = matches;
      }
   }

   /**
    * Does nothing while the provider is missing or not ready, which leaves currentQuery unchanged.
    * Otherwise it hides the empty view and registers this container for the result, which arrives
    * in onResult.
    */
   static void search(StickerSearchContainer container, String query) {
      if (container.searchLoader != null && container.searchLoader.ready) {
         container.emptyView.setVisibility(View.GONE);
         container.searchLoader.search(query).addListener(container);
         container.currentQuery = query;
      }
   }

   /**
    * Replaces the filter with exactly the returned emojis, so an empty result hides every sticker
    * and shows the empty view.
    */
   public final void onResult(ItemList<EmojiDescriptor> results) {
      this.selectedEmojis = new HashSet<>(results.size());

      for(int index = 0; index < results.size(); ++index) {
         this.selectedEmojis.add(results.get(index));
      }

      refresh(this);
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int measuredHeight = this.getMeasuredHeight();
      int height = bottom - top;
      if (measuredHeight != height) {
         // Request a single extra layout pass when the measured and laid out heights differ
         if (!this.relayoutScheduled) {
            this.post(this::requestLayout);
         }

         // The flag flips on each pass where the heights differ, so passes that post a request
         // alternate with passes that skip it instead of posting every time.
         this.relayoutScheduled = !this.relayoutScheduled;
      }

      if (height != this.lastHeight) {
         this.lastHeight = height;
         int size = this.itemSize;
         // A remainder between a quarter and three quarters of an item is removed as it is;
         // otherwise three quarters of an item is removed. Example: with 100 px items and a height
         // of 490, the remainder is 90, so 75 is taken. That leaves 415 usable, 4 rows and a
         // spacing of 15 / 5 = 3.
         int minRemainder = size / 4;
         int remainderLimit = size * 3 / 4;
         int remainder;
         if ((remainder = this.lastHeight % size) >= minRemainder && remainder <= remainderLimit) {
            remainderLimit = remainder;
         }

         // Spread the height left over by full rows evenly between them
         int usableHeight = Math.max(0, this.lastHeight - remainderLimit);
         int rows = usableHeight / size;
         this.verticalSpacing = usableHeight % this.itemSize / (rows + 1);
      }

      // Columns follow the width, for example 1080 / 200 gives 5. The span count changes only when
      // the layout manager exists, and the adapter is notified on any change of width.
      if (this.containerWidth != right - left) {
         this.containerWidth = right - left;
         int columns = this.containerWidth / this.itemSize;
         if (this.columnCount != columns) {
            this.columnCount = columns;
            if (this.layoutManager != null) {
               this.layoutManager.setSpanCount(this.columnCount);
               if (this.adapter != null) {
                  this.adapter.notifyDataSetChanged();
               }
            }
         }

         if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
         }
      }

      super.onLayout(changed, left, top, right, bottom);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // In the layout editor the standard measurement is used, so dimens and the screen metrics
      // are not touched there.
      if (this.isInEditMode()) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         int mode = MeasureSpec.getMode(heightMeasureSpec);
         int size = MeasureSpec.getSize(heightMeasureSpec);
         // Unless the height is exact, it is capped at the suggested
         // minimum plus a keyboard-sized area.
         if (mode != MeasureSpec.EXACTLY) {
            int minHeight = this.getSuggestedMinimumHeight();
            // Example: at density 2 with no stored keyboard height, 256 px is added to the
            // minimum. An AT_MOST spec of 1000 is then cut to 256 when the suggested minimum is 0.
            if (!ViewUtils.ignoresKeyboardHeight(this)) {
               int keyboardHeight = 0;
               // An orientation other than portrait or landscape
               // keeps 0 and takes the fallback.
               switch (this.getResources().getConfiguration().orientation) {
               case Configuration.ORIENTATION_PORTRAIT:
                  keyboardHeight = this.dimens.getPortraitKeyboardHeight();
                  break;
               case Configuration.ORIENTATION_LANDSCAPE:
                  keyboardHeight = this.dimens.getLandscapeKeyboardHeight();
                  break;
               default:
                  break;
               }

               // Falls back to 128dp while no keyboard height is known
               minHeight += keyboardHeight == 0 ? (int)(ScreenUtils.metrics.density * 128.0F) : keyboardHeight;
            }

            // The original mode is kept and only the size shrinks, while an exact height passes
            // through unchanged.
            size = Math.min(minHeight, size);
         }

         super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
      }
   }

   /**
    * Without an adapter the list is only stored, and filtering waits for a later refresh.
    */
   public void setStickers(List<Sticker> stickers) {
      this.allStickers = stickers;
      if (this.adapter != null) {
         this.filterStickers();
         this.adapter.setStickers(this.filteredStickers);
         this.adapter.notifyDataSetChanged();
      }

   }

   public static final class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
      final StickerSearchContainer container;

      public HideKeyboardOnScrollListener(StickerSearchContainer container) {
         this.container = container;
      }

      /**
       * Any vertical scroll hides the keyboard, but moves that are only horizontal do not.
       */
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         super.onScrolled(recyclerView, dx, dy);
         if (dy != 0) {
            this.container.searchInput.hideKeyboard();
         }

      }
   }

   public static final class ClearSearchClickListener extends ViewClickListener {
      final StickerSearchContainer container;

      public ClearSearchClickListener(StickerSearchContainer container) {
         this.container = container;
      }

      public final void onViewClicked(View view) {
         // Empties the search field's text and leaves the container's filter state alone.
         this.container.searchInput.setText("");
      }
   }

   public static final class SearchTextWatcher implements TextWatcher {
      /**
       * The last posted search, kept so the next keystroke can cancel it.
       */
      Runnable pendingSearch;
      final StickerSearchContainer container;
      final View clearButton;

      public SearchTextWatcher(StickerSearchContainer container, View clearButton) {
         this.container = container;
         this.clearButton = clearButton;
      }

      public final void afterTextChanged(Editable editable) {
      }

      public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      /**
       * Each change cancels the pending search and posts a new one 500 ms later, so only text left
       * unchanged for half a second is searched. For example, typing three letters 200 ms apart
       * produces one search, 500 ms after the third letter.
       */
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
         if (this.pendingSearch != null) {
            this.container.searchInput.removeCallbacks(this.pendingSearch);
         }

         this.pendingSearch = new DelayedStickerSearch(this, text);
         this.container.searchInput.postDelayed(this.pendingSearch, 500L);
         // The clear button keeps its space while the text is empty.
         this.clearButton.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
      }
   }

   public static final class CloseSearchClickListener extends ViewClickListener {
      final StickerSearchContainer container;
      final GifSearchController searchController;

      public CloseSearchClickListener(StickerSearchContainer container, GifSearchController searchController) {
         this.container = container;
         this.searchController = searchController;
      }

      public final void onViewClicked(View view) {
         // Delegates closing to the search controller and does not change the container here.
         this.searchController.close();
      }
   }
}
