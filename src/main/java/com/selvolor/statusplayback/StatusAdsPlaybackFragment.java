/*
 * Shows one sponsored status on the status playback screen. newInstance stores the ad in the
 * arguments, and onActivityCreated reads it back, finds the views, fills in the advertiser's name
 * and avatar, and attaches a page that getContent builds on first use and then caches. An inner
 * listener passes taps and the shown event to the hosting activity through Host. The overflow menu
 * opens the hide or report dialogs, or pauses the page for ad info; hideAd, reportAd and
 * logAdAction log analytics and, for hide and report, ask the host to move on. Insets are kept in
 * a Rect so they can be applied whenever the views or the page exist, and lifecycle callbacks are
 * passed on to the page.
 */
package com.selvolor.statusplayback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.common.util.ui.UiUtils;
import com.lanvedor.util.Checks;
import com.lanvedor.util.Log;
import com.lanvedor.util.ViewClickListener;
import com.selvolor.ChatStore;
import com.selvolor.ContactCache;
import com.selvolor.DialogToastActivity;
import com.selvolor.Localization;
import com.selvolor.MessageStore;
import com.selvolor.NameViewController;
import com.selvolor.PresenceManager;
import com.selvolor.R;
import com.selvolor.SettingsStore;
import com.selvolor.StatusAdsHideAdDialogFragment;
import com.selvolor.StatusAdsReportAdDialogFragment;
import com.selvolor.StatusAdsReportAdReasonDialogFragment;
import com.selvolor.ViewInflater;
import com.selvolor.WrappedDrawable;
import com.selvolor.ads.Ad;
import com.selvolor.ads.AdAnalytics;
import com.selvolor.ads.AdAvatarLoader;
import com.selvolor.contact.ContactStore;
import com.selvolor.contact.photos.ContactPhotos;
import com.selvolor.core.MediaManager;
import com.selvolor.core.NetworkManager;
import com.selvolor.data.DataStore;
import com.selvolor.statusplayback.content.AdStatusPlaybackPage;
import com.selvolor.statusplayback.content.StatusPlaybackPage;
import com.selvolor.yo.yo;

public class StatusAdsPlaybackFragment extends BaseStatusPlaybackFragment {

    /**
     * Holds the page's view; showView and onActivityCreated make it the only child.
     */
    private ViewGroup statusContainer;
    private View progressSpinner;
    private TextView dateView;
    private View titleProtection;
    /**
     * Found in onActivityCreated and handed to both the page and its listener when getContent
     * builds them, so it must be set before the first getContent call.
     */
    public StatusPlaybackProgressView progressView;
    /**
     * Null until onActivityCreated reads it from the arguments; getAdId and getContent fail their
     * checks while it is null.
     */
    public Ad ad;
    /**
     * Built lazily by getContent and reused for the rest of the fragment's life.
     */
    private StatusPlaybackPage content;

    /**
     * These shared instances exist only to be handed to the AdStatusPlaybackPage constructor in
     * getContent.
     */
    private final MediaManager mediaManager = MediaManager.getInstance();
    private final SettingsStore settingsStore = SettingsStore.getInstance();
    private final MessageStore messageStore = MessageStore.getInstance();
    private final ChatStore chatStore = ChatStore.getInstance();
    private final DataStore dataStore = DataStore.getInstance();
    private final AdAvatarLoader avatarLoader = AdAvatarLoader.getInstance();
    private final ContactCache contactCache = ContactCache.getInstance();
    private final ContactStore contactStore = ContactStore.getInstance();
    final AdAnalytics analytics = AdAnalytics.getInstance();
    private final NetworkManager networkManager = NetworkManager.getInstance();
    public final Localization strings = Localization.getInstance();
    private final PresenceManager presenceManager = PresenceManager.getInstance();
    /**
     * Captured by AdPlaybackListener's constructor, so it has to be found before the page is
     * built; updateLayoutPadding also pads it sideways by the insets.
     */
    public View titleBar;

    /**
     * Last insets from setInsets, kept even while no views or page exist so they can be applied
     * later by updateLayoutPadding and by getContent.
     */
    private final Rect contentInsets = new Rect();

    /**
     * Click listener for the overflow button that fills the popup with the three ad actions and
     * handles the selected one.
     */
    final class AdOverflowMenu extends BaseStatusPlaybackFragment.OverflowMenuClickListener {
        public AdOverflowMenu(PopupMenu popupMenu, View anchorView) {
            super(popupMenu, anchorView);
        }

        @Override
        protected void buildMenu() {
            // Clearing first keeps repeated builds from adding the same three items again.
            popupMenu.getMenu().clear();
            popupMenu.getMenu().add(0, R.id.menuitem_status_ad_hide_ad, 0, strings.getString(R.string.ads_menu_hide_ad));
            popupMenu.getMenu().add(0, R.id.menuitem_status_ad_report_ad, 0, strings.getString(R.string.ads_menu_report_ad));
            popupMenu.getMenu().add(0, R.id.menuitem_status_ad_info, 0, strings.getString(R.string.ads_menu_ad_info));
        }

        @Override
        protected boolean onMenuItemSelected(MenuItem item) {
            // With no activity there is nowhere to show a dialog, so the item is reported as
            // unhandled and itemSelected stays unset.
            if (getActivity() == null) {
              return false;
            }
            this.itemSelected = true;
            // Hide and report cast the activity to DialogToastActivity to show their dialogs;
            // hasOpenDialog later finds them by class name.
            if (item.getItemId() == R.id.menuitem_status_ad_hide_ad) {
                ((DialogToastActivity) getActivity()).showDialogFragment(StatusAdsHideAdDialogFragment.newInstance(ad));
            } else if (item.getItemId() == R.id.menuitem_status_ad_report_ad) {
                ((DialogToastActivity) getActivity()).showDialogFragment(StatusAdsReportAdDialogFragment.newInstance(ad));
            } else if (item.getItemId() == R.id.menuitem_status_ad_info) {
                Checks.checkNotNull(ad);
                Log.i("stAdsPlaybackFragment/show ad info " + ad);
                // Ad info only pauses the page here; nothing else is shown by this branch.
                getContent().pause();
            }
            return true;
        }
    }

    public static StatusAdsPlaybackFragment newInstance(Ad ad) {
        StatusAdsPlaybackFragment result = new StatusAdsPlaybackFragment();
        Bundle args = new Bundle();
        // onActivityCreated reads the ad back under this key.
        args.putParcelable("ad", ad);
        result.setArguments(args);
        return result;
    }

    /**
     * Playback callbacks for the page, bound to one ad and to this fragment's activity as Host.
     */
    final class AdPlaybackListener extends BaseStatusPlaybackFragment.PlaybackListener {

        final Ad ad;

        AdPlaybackListener(Ad ad) {
            // Passes the fields' current values, which is why the listener must not be created
            // before onActivityCreated has found them.
            super(progressView, titleBar);
            this.ad = ad;
        }

        @Override
        protected boolean onAdTap(int position, int tapType) {
            // The activity must implement Host, otherwise the cast throws. After detach getActivity() is
            // null and the tap is reported as unhandled.
            StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) StatusAdsPlaybackFragment.this.getActivity();
            return host != null && host.navigate(StatusAdsPlaybackFragment.this.getAdId(), true, position, tapType);
        }

        @Override
        protected boolean onAdTapIgnored(int position, int tapType) {
            // Same navigation as onAdTap but with false as the second argument, marking the tap as
            // ignored.
            StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) StatusAdsPlaybackFragment.this.getActivity();
            return host != null && host.navigate(StatusAdsPlaybackFragment.this.getAdId(), false, position, tapType);
        }

        @Override
        public void notifyAdShown() {
            // Reports the listener's own ad to the host; after detach the event is dropped.
            StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) StatusAdsPlaybackFragment.this.getActivity();
            if (host != null) {
                host.onAdShown(ad);
            }
        }

        @Override
        protected StatusPlaybackFragment.Host getPlaybackCallback() {
            return (StatusPlaybackFragment.Host) StatusAdsPlaybackFragment.this.getActivity();
        }

        @Override
        protected String getAdDescription() {
            return ad.toString();
        }
    }

    private View findView(int id) {
        // Fails while there is no view, so this can only be used once the fragment's view exists.
        return Checks.checkNotNull(getView()).findViewById(id);
    }

    @Override
    public final String getAdId() {
        return Checks.checkNotNull(ad).id;
    }

    @Override
    public final boolean isPlayable() {
        // This, resumeContent and pauseContent go through getContent, so they build the page if it
        // does not exist yet and fail if the ad is still unset.
        return getContent().isPlayable();
    }

    @Override
    public final void resumeContent() {
        getContent().resume();
    }

    @Override
    public final void pauseContent() {
        getContent().pause();
    }

    @Override
    public final boolean hasOpenDialog() {
        StatusPlaybackPage content = getContent();
        // Any of these counts as open: a busy page, paused playback, or one of the three ad
        // dialogs found in the fragment manager under its class name.
        if (content.isBusy() || playbackPaused
              || (getFragmentManager() != null && getFragmentManager().findFragmentByTag(StatusAdsHideAdDialogFragment.class.getName()) != null)
              || (getFragmentManager() != null && getFragmentManager().findFragmentByTag(StatusAdsReportAdDialogFragment.class.getName()) != null)
              || (getFragmentManager() != null && getFragmentManager().findFragmentByTag(StatusAdsReportAdReasonDialogFragment.class.getName()) != null)) {
            return true;
        }
        return false;
    }

    public final StatusPlaybackPage getContent() {
        // Needs ad, which is read from the arguments in onActivityCreated. Calling this earlier fails the check.
        Checks.checkNotNull(ad);
        // Only the first call builds the page; later calls return the cached one.
        if (content == null) {
            Context context = getContext();
            AdPlaybackListener listener = new AdPlaybackListener(ad);
            // The page layout is inflated with no parent and without attaching, because showView
            // and onActivityCreated add it to statusContainer themselves.
            StatusPlaybackPage content = new AdStatusPlaybackPage(
                mediaManager,
                settingsStore,
                messageStore,
                chatStore,
                dataStore,
                avatarLoader,
                contactCache,
                analytics,
                networkManager,
                strings,
                presenceManager,
                ViewInflater.inflate(
                        strings,
                        LayoutInflater.from(context),
                        R.layout.status_playback_page_incoming,
                        null,
                        false),
                progressView,
                ad,
                listener);
            // setUp runs before the page is stored, and the saved insets are applied right after,
            // so a page built after setInsets still gets them.
            content.setUp();
            this.content = content;
            content.setInsets(contentInsets);
        }
        return this.content;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewInflater.inflate(strings, inflater, R.layout.status_playback_fragment, container, false);
    }

    @Override
    public final void setInsets(Rect insets) {
        // Copies the values into the fragment's own Rect, so later changes to the caller's Rect
        // have no effect here.
        contentInsets.set(insets);
        updateLayoutPadding();
    }

    /**
     * Every view may still be unset because this can run before onActivityCreated has found them.
     * The null checks let the saved insets be stored now and applied again from there.
     */
    private void updateLayoutPadding() {
        if (content != null) {
            content.setInsets(contentInsets);
        }
        Activity activity = getActivity();
        if (activity != null) {
            UiUtils.setUpWindow(activity.getWindow(), findView(R.id.root_view));
        }
        if (titleBar != null) {
            titleBar.setPadding(contentInsets.left, titleBar.getPaddingTop(), contentInsets.right, titleBar.getPaddingBottom());
        }
        // Example: corner radius 40 px and padding 8 px give 40 - sqrt(2*8*40 - 8*8) = 40 - 24 =
        // 16, so each side gets 16 + 8 = 24 px plus the inset; a padding at or above the radius
        // adds nothing extra.
        if (progressView != null) {
            // The extra padding keeps the bar inside a rounded corner of that radius
            float scaledPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, UiUtils.getCornerRadiusMm(), requireContext().getResources().getDisplayMetrics());
            float horizontalPadding = 0;
            float pad = requireContext().getResources().getDimensionPixelSize(R.dimen.status_progress_padding);
            if (pad < scaledPixelSize) {
                // Distance from the edge to a circle of radius scaledPixelSize at height pad, i.e.
                // how far the rounded corner cuts in there.
                horizontalPadding = scaledPixelSize - (float) Math.sqrt(2.f*pad*scaledPixelSize - pad*pad);
            }
            int padInPixels = (int) Math.ceil(horizontalPadding)
                + requireContext().getResources().getDimensionPixelSize(R.dimen.status_progress_padding);
            progressView.setPadding(contentInsets.left + padInPixels, progressView.getPaddingTop(), contentInsets.right + padInPixels, progressView.getPaddingBottom());
        }
    }

    @Override
    public final void hideAd(Ad ad) {
        Checks.checkNotNull(ad);
        Log.i("stAdsPlaybackFragment/hide ad " + ad);
        // Logs the event with the ad and campaign ids, then asks the host to navigate away from
        // this ad; without a host only the log is written.
        analytics.logEvent(2, ad.id, -1, ad.campaign.id, -1, -1, -1, -1, -1, -1, -1, -1, null);
        StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) getActivity();
        if (host != null) {
            host.navigate(getAdId(), true, 5, 7);
        }
    }

    @Override
    public final void reportAd(Ad ad, int reason) {
        Checks.checkNotNull(ad);
        Log.i("stAdsPlaybackFragment/report ad " + ad + " reason: " + reason);
        // Same as hideAd, except the event type differs and the report reason goes in the eighth
        // argument.
        analytics.logEvent(3, ad.id, -1, ad.campaign.id, -1, -1, -1, reason, -1, -1, -1, -1, null);
        StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) getActivity();
        if (host != null) {
            host.navigate(getAdId(), true, 5, 7);
        }
    }

    @Override
    public final void logAdAction(Ad ad, int action) {
        // The action is passed in the ninth argument, and the ad is then tracked separately.
        analytics.logEvent(4, ad.id, -1, ad.campaign.id, -1, -1, -1, -1, action, -1, -1, -1, null);
        analytics.trackAd(ad);
    }

    @Override
    public final void setPlaybackPosition(int position) {
        StatusPlaybackPage content = getContent();
        content.seekTo(position);
    }

    @Override
    public final void showView(int position) {
        Checks.checkNotNull(ad);
        // Clears the progress bar state before the page shows itself from the given position.
        progressView.setPosition(0);
        progressView.setProgressProvider(null);
        StatusPlaybackPage content = getContent();
        // INVISIBLE rather than GONE keeps the protection's space in the layout when the page does
        // not need it.
        titleProtection.setVisibility(content.controller.needsTitleProtection() ? View.VISIBLE : View.INVISIBLE);
        View contentView = content.view;
        // The view is only re-added when it is not already the first child, so repeated calls do
        // not detach and reattach the same page view.
        if (statusContainer.getChildCount() == 0 || statusContainer.getChildAt(0) != contentView) {
            statusContainer.removeAllViews();
            statusContainer.addView(contentView);
        }
        Log.i("stAdsPlaybackFragment/view " + ad);
        dateView.setVisibility(View.VISIBLE);
        // The date slot always shows the sponsored label for an ad instead of a time.
        dateView.setText(strings.getString(R.string.sponsored));

        content.show(position);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ad must be read before anything calls getContent, which checks that it is set.
        ad = Checks.checkNotNull(getArguments()).getParcelable("ad");
        Checks.checkNotNull(ad);
        Log.i("stAdsPlaybackFragment/activitycreated " + ad);

        Checks.checkNotNull(getActivity());
        progressView = (StatusPlaybackProgressView) findView(R.id.playback_progress);
        statusContainer = (ViewGroup) findView(R.id.status_container);
        this.volumeView = (AudioVolumeView) findView(R.id.volume);

        ViewClickListener backClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(final View v) {
                StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) StatusAdsPlaybackFragment.this.getActivity();
                if (host != null) {
                    host.close(2);
                }
            }
        };
        ImageView back = (ImageView) findView(R.id.back);
        back.setImageDrawable(new WrappedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cam_back)));
        back.setOnClickListener(backClickListener);
        ProfilePictureClickListener onClickListener = new ProfilePictureClickListener(this);
        findView(R.id.profile_picture).setOnClickListener(onClickListener);

        progressSpinner = findView(R.id.progress);

        dateView = (TextView) findView(R.id.date);

        titleBar = findView(R.id.title_bar);
        titleProtection = findView(R.id.title_protection);

        // Runs after the views are found so the saved insets reach the title bar and progress bar;
        // content is still null here, so the page gets its insets when getContent builds it.
        updateLayoutPadding();

        Checks.checkNotNull(ad);
        ImageView profilePictureImageView = (ImageView) findView(R.id.profile_picture);
        profilePictureImageView.setContentDescription(ad.advertiser.name);
        String jid = ad.advertiser.jid;
        Resources resources = Checks.checkNotNull(getContext()).getResources();
        // The default avatar is built from the small avatar size and radius and the loader's
        // avatar for this ad; the jid is set as the image view's tag before ContactPhotos.Loader
        // loads into it.
        Bitmap defaultAvatar = ContactPhotos.createDefaultAvatar(resources.getDimensionPixelSize(R.dimen.small_avatar_size), yo.setSQPC(resources.getDimension(R.dimen.small_avatar_radius)), avatarLoader.getAvatar(ad));
        profilePictureImageView.setTag(jid);
        new ContactPhotos.Loader(contactStore).load(profilePictureImageView, defaultAvatar, false);
        NameViewController nameSetter = new NameViewController(getView(), R.id.name);
        nameSetter.setName(ad.advertiser.name, null);
        nameSetter.setStyle(Typeface.NORMAL);

        progressSpinner.setVisibility(View.VISIBLE);
        // A single progress segment, since this fragment plays only one ad.
        progressView.setCount(1);
        progressView.clearPendingMarks();
        statusContainer.removeAllViews();
        // This is the first getContent call in this method, made after progressView and titleBar
        // are set, which the listener's constructor needs.
        statusContainer.addView(getContent().view);
        progressSpinner.setVisibility(View.GONE);

        final View menuBtn = findView(R.id.menu);
        // The popup is anchored to the right in right-to-left layouts and to the left otherwise.
        PopupMenu popupMenu = new PopupMenu(getContext(), menuBtn, strings.isRtl() ? Gravity.RIGHT : Gravity.LEFT, R.attr.actionOverflowMenuStyle, 0);
        menuBtn.setOnClickListener(new AdOverflowMenu(popupMenu, menuBtn));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("stAdsPlaybackFragment/onConfigurationChanged");
        // Passes the change on to the page's controller, building the page first if needed.
        StatusPlaybackPage content = getContent();
        Log.i("statusplayback/onConfigurationChanged");
        content.controller.onConfigurationChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("stAdsPlaybackFragment/resume");
        StatusPlaybackPage content = getContent();
        Log.i("statusplayback/onREsume");
        // Playback restarts only for a page that is marked active; an inactive page stays stopped.
        if (content.active) {
            content.playback.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("stAdsPlaybackFragment/pause");
        getContent().onPause();
    }

    @Override
    public final void onDestroy() {
        Log.i("statusplaybackfragment/destroy");
        super.onDestroy();
        // Falls back to position 0 when the fragment no longer has an activity to ask.
        int position = 0;
        StatusPlaybackFragment.Host host = (StatusPlaybackFragment.Host) getActivity();
        if (host != null) {
            position = host.getPosition();
        }
        getContent().onDestroy(position);
    }
}
