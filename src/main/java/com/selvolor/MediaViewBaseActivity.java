/*
 * Subclasses supply keys and the page adapter; this activity builds the pager, tracks the
 * shared-element enter transition and chooses how the screen closes. The expected order is
 * onCreate, then setMediaAdapter, then initMediaView once the first page exists, since
 * initMediaView and onDestroy use the adapter set earlier. Work that must wait for the enter
 * animation sits in pendingAction and runs once when it ends or is cancelled. controlsVisible is
 * shared state: initMediaView reads it and setControlsVisible writes it.
 */
package com.selvolor;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.shared.util.helpers.AppUtils;

/**
 * A full-screen pager of media pages. The window's action bar, laid over the pages, is the controls
 * bar; it hides with each page's own controls.
 */
public abstract class MediaViewBaseActivity extends BaseActivity {
    /**
     * Created in onCreate; null before that.
     */
    public ViewPager viewPager;
    /**
     * Starts true, so initMediaView shows the controls unless a subclass changed it first.
     */
    public boolean controlsVisible = true;
    /**
     * True from the start of the enter transition until it ends or is cancelled.
     */
    public final TransitionState transitionState = new TransitionState();
    /**
     * Set by subclasses; cleared after running so it fires at most once per transition end.
     */
    public MediaTransitions.PendingAction pendingAction;
    /**
     * Kept for initMediaView's position lookup and for the release in onDestroy.
     */
    private MediaAdapter mediaAdapter;

    public static class TransitionState {
        public boolean inProgress;
    }

    public interface MediaAdapter {
        int getCount();

        int getPosition(Object key);

        /**
         * Returns a page's view with its key; the Pair itself is the object the pager tracks for
         * that page.
         */
        Pair<View, Object> createPage(int position);

        /**
         * The no-argument release frees everything at destroy; release(position) frees one page
         * when the pager drops it.
         */
        void release();

        void release(int position);
    }

    protected abstract void onMediaSelected(int position);

    public abstract Object getMediaKey(int position);

    protected abstract void onMediaClosed();

    public abstract Object getInitialMediaKey();

    public abstract Object getTransitionMediaKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        setContentView(viewPager);
        // The window's theme must provide an action bar, or these calls throw.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // A null title leaves only the up arrow on the bar over the pages.
        getActionBar().setTitle(null);
        // The listener is added in onCreate, before the transition can start, so inProgress and
        // pendingAction follow the whole enter animation.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                transitionState.inProgress = true;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transitionState.inProgress = false;
                // Runs the deferred action once, then clears it so a later end cannot repeat it.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                // A cancel counts as an end, so inProgress is reset and the deferred action still
                // runs.
                onTransitionEnd(transition);
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    public void setMediaAdapter(MediaAdapter adapter) {
        mediaAdapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Pair<View, Object> page = adapter.createPage(position);
                // The view goes into the container itself; the returned Pair is what the pager
                // holds.
                container.addView(page.first);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                // Unpacks the view from the same Pair that instantiateItem returned.
                container.removeView((View) ((Pair<?, ?>) page).first);
                // The adapter releases the page only after its view has left the container.
                adapter.release(position);
            }
        });
    }

    /** The enter transition waits for the first photo, or starts anyway after a short delay. */
    public void postponeTransition() {
        AppUtils.setupTransitions(this, null);
    }

    /** Called once the adapter and the first page are set: the pager shows the page the enter transition goes to. */
    public void initMediaView() {
        // Without a transition key the pager stays on its first item.
        if (getTransitionMediaKey() != null) {
            // Jumps without smooth scrolling so the page is already in place when the transition
            // draws it; getTransitionMediaKey is called twice, so it must return the same key both
            // times.
            viewPager.setCurrentItem(mediaAdapter.getPosition(getTransitionMediaKey()), false);
        }
        // Added after the jump, so the initial position does not call onMediaSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onMediaSelected(position);
            }
        });
        // Applies the current visibility to the first pages without animation.
        setControlsVisible(controlsVisible, false);
    }

    public void setControlsVisible(boolean visible, boolean animate) {
        controlsVisible = visible;
        if (animate) {
            // Animates the visibility changes made below within the pager.
            TransitionManager.beginDelayedTransition(viewPager);
        }
        // Only pages attached as pager children now are updated; pages built later keep whatever
        // state they are created with.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // Each page must hold a view with the id AppBarLayout$1.iD, else findViewById returns
            // null and this throws.
            viewPager.getChildAt(i).findViewById(AppBarLayout$1.iD).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        ActionBar bar = getActionBar();
        if (visible) {
            bar.show();
        } else {
            bar.hide();
        }
        // Hidden controls also hide the status and navigation bars; immersive keeps them hidden
        // until the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /** The shared element goes back only from the page the viewer was opened on. */
    @Override
    public void onBackPressed() {
        onMediaClosed();
        // getInitialMediaKey must not be null. Example: opened on key A and paged to B, back takes
        // the plain finish.
        if (getInitialMediaKey().equals(getMediaKey(viewPager.getCurrentItem()))) {
            // Plays the shared-element transition in reverse to the view the viewer was opened
            // from.
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it acts exactly like back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs setMediaAdapter to have run; otherwise mediaAdapter is null here.
        mediaAdapter.release();
    }
}
