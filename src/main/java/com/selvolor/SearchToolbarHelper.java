/*
 * Opening hides the toolbar, shows the holder, builds the search field on first use, focuses it
 * and raises the keyboard. Closing clears the query, hides the holder and keyboard, and brings the
 * toolbar back. The SearchView is created once and reused, and isSearchOpen reads the holder's
 * visibility rather than a flag. closeSearch needs openSearch to have run first, since searchView
 * is null until then.
 */
package com.selvolor;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.common.ui.util.KeyboardUtils;

/** Swaps a toolbar for a search field held in {@code searchHolder}, and back. */
public class SearchToolbarHelper {
    private final Activity activity;
    private final View searchHolder;
    private final Toolbar toolbar;
    private final SearchView.OnQueryTextListener listener;
    /**
     * Null until the first openSearch; the same view is reused on every later open.
     */
    public SearchView searchView;

    public SearchToolbarHelper(Activity activity, AppContext appContext, View searchHolder, Toolbar toolbar, SearchView.OnQueryTextListener listener) {
        this.activity = activity;
        this.searchHolder = searchHolder;
        this.toolbar = toolbar;
        this.listener = listener;
    }

    public void openSearch() {
        searchHolder.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        if (searchView == null) {
            searchView = new SearchView(activity);
            // Expanded from the start, so the field shows without tapping an icon.
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(listener);
            ((ViewGroup) searchHolder).addView(searchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Focus comes first because showSoftInput acts on the focused view.
        searchView.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchView, 0);
    }

    /** Clearing the query lets the listener show everything again. */
    public void closeSearch() {
        // false means clearing does not submit the empty query.
        searchView.setQuery("", false);
        searchHolder.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(activity, searchHolder);
        toolbar.setVisibility(View.VISIBLE);
    }

    public boolean isSearchOpen() {
        return searchHolder.getVisibility() == View.VISIBLE;
    }
}
