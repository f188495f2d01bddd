/*
 * Builds the sticker search screen. It inflates the layout, then fills a StickerSearchContainer's
 * fields with the views, a keyboard-dimension source, an emoji search provider, a grid layout
 * manager and a sticker adapter. It attaches listeners for scrolling, clearing, typing and going
 * back, and finally hands in the built-in stickers. The container reads these fields when its
 * listeners fire, so every field is set before any listener can run.
 */
package com.lanvedor.stickers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.selvolor.R;
import com.selvolor.doodle.shapepicker.EmojiSearchProvider;
import com.selvolor.gif_search.GifSearchController;
import com.selvolor.preferences.KeyboardPreferences;

/** The sticker search screen; started by an Intent with no extras. */
public class StickerSearchActivity extends Activity {

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.sticker_search);
      // The findViewById calls work only after setContentView, and each id must exist in the
      // sticker_search layout.
      StickerSearchContainer container = findViewById(R.id.sticker_search_container);
      container.searchInput = findViewById(R.id.sticker_search_input);
      container.recyclerView = findViewById(R.id.sticker_search_results);
      container.emptyView = findViewById(R.id.sticker_search_no_results);
      View clear = findViewById(R.id.sticker_search_clear);
      container.dimens = new KeyboardPreferences(this);
      container.searchLoader = new EmojiSearchProvider();
      // Starts with a single span column.
      container.layoutManager = new GridLayoutManager(this, 1);
      container.adapter = new StickerGridAdapter();
      // The layout manager and adapter are attached before the decoration and listeners, and
      // itemDecoration is the container's own field, not one created here.
      container.recyclerView.setLayoutManager(container.layoutManager);
      container.recyclerView.setAdapter(container.adapter);
      container.recyclerView.addItemDecoration(container.itemDecoration);
      container.recyclerView.addOnScrollListener(new StickerSearchContainer.HideKeyboardOnScrollListener(container));
      clear.setOnClickListener(new StickerSearchContainer.ClearSearchClickListener(container));
      // The watcher receives the clear button view along with the container.
      container.searchInput.addTextChangedListener(new StickerSearchContainer.SearchTextWatcher(container, clear));
      findViewById(R.id.sticker_search_back).setOnClickListener(new StickerSearchContainer.CloseSearchClickListener(container, new GifSearchController(this)));
      // Done last, once the adapter is attached. The first getStickers call reads the sticker file
      // here on the main thread; later calls reuse the cached list.
      container.setStickers(StickerRepository.getInstance().getStickers());
   }
}
