package com.selvolor.statusplayback;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lanvedor.util.Log;
import com.selvolor.ads.Ad;

/** A playback page the host drives: it shows, pauses and resumes it, hands it the insets and asks it about dialogs. */
public abstract class BaseStatusPlaybackFragment extends Fragment {
    public AudioVolumeView volumeView;
    /** True while the overflow menu is open. */
    protected boolean playbackPaused;

    public abstract String getAdId();

    public abstract boolean isPlayable();

    public abstract void resumeContent();

    public abstract void pauseContent();

    public abstract boolean hasOpenDialog();

    public abstract void setInsets(Rect insets);

    public abstract void hideAd(Ad ad);

    public abstract void reportAd(Ad ad, int reason);

    public abstract void logAdAction(Ad ad, int action);

    public abstract void setPlaybackPosition(int position);

    public abstract void showView(int position);

    /** Opens the overflow menu; playback waits while it is open and goes on after it unless an item was chosen. */
    protected abstract class OverflowMenuClickListener implements View.OnClickListener {
        final PopupMenu popupMenu;
        boolean itemSelected;

        protected OverflowMenuClickListener(PopupMenu popupMenu, View anchorView) {
            this.popupMenu = popupMenu;
        }

        protected abstract void buildMenu();

        protected abstract boolean onMenuItemSelected(MenuItem item);

        @Override
        public void onClick(View v) {
            itemSelected = false;
            buildMenu();
            popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
            popupMenu.setOnDismissListener(menu -> {
                playbackPaused = false;
                if (!itemSelected) {
                    resumeContent();
                }
            });
            popupMenu.show();
            playbackPaused = true;
            pauseContent();
        }
    }

    /** What the page reports: taps and the end of playback (as navigation) and its first showing. */
    public abstract class PlaybackListener {

        public PlaybackListener(StatusPlaybackProgressView progressView, View titleBar) {
        }

        protected abstract boolean onAdTap(int position, int tapType);

        protected abstract boolean onAdTapIgnored(int position, int tapType);

        public abstract void notifyAdShown();

        protected abstract StatusPlaybackFragment.Host getPlaybackCallback();

        protected abstract String getAdDescription();

        /** Forward goes on past the ad; backward asks the host for the page before it. */
        public final boolean dispatchNavigate(boolean forward, int position, int tapType) {
            Log.i("statusplayback/navigate " + (forward ? "forward " : "back ") + getAdDescription());
            if (getPlaybackCallback() == null) {
                return false;
            }
            return forward ? onAdTap(position, tapType) : onAdTapIgnored(position, tapType);
        }
    }
}
