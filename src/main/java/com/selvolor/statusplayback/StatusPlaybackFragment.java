/*
 * Plays the status stories of one contact, or the user's own statuses when jid is empty, one page
 * at a time. onActivityCreated binds the views and starts LoadStoriesTask, which fills messages
 * off the UI thread and then shows the start page. setPosition switches pages, and
 * getOrCreateContent builds each page into holderCache, which holds the current page and its
 * neighbours. Each page reports back through its own PlaybackCallbacks, which moves between pages
 * or hands events to the activity cast to Host. Contact and message observers, registered in
 * onActivityCreated and removed in onDestroy, refresh the header, redo upload marks and drop
 * deleted own statuses.
 */
package com.selvolor.statusplayback;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.CoordinatorLayout$1;
import android.support.design.widget.FloatingActionButton$1;
import android.support.design.widget.b_2$7;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanvedor.MediaData;
import com.lanvedor.util.Log;
import com.lanvedor.util.DataCache;
import com.lanvedor.util.ClickListener;
import com.lanvedor.util.BundleUtils;
import com.lanvedor.util.WrappingDrawable;
import com.lanvedor.util.TaskExecutor;
import com.lanvedor.util.TimeTextUtils;
import com.selvolor.StatusConfirmMuteDialogFragment;
import com.selvolor.StatusConfirmUnmuteDialogFragment;
import com.selvolor.ReceiptSender;
import com.selvolor.MediaManager;
import com.selvolor.StatusOwner;
import com.selvolor.ViewInflater;
import com.selvolor.AppResources;
import com.selvolor.NameViewHolder;
import com.selvolor.StatusSource;
import com.selvolor.TextFormatter;
import com.selvolor.StatusPrivacyManager;
import com.selvolor.contact.ContactNames;
import com.selvolor.contact.photos.ContactPhotoManager;
import com.selvolor.core.ActionTracker;
import com.selvolor.core.FileCache;
import com.selvolor.core.TimeProvider;
import com.selvolor.data.Contact;
import com.selvolor.data.ContactStore;
import com.selvolor.data.DatabaseThread;
import com.selvolor.data.MessageObserver;
import com.selvolor.data.MessageObservers;
import com.selvolor.data.MessageStore;
import com.selvolor.data.StatusDao;
import com.selvolor.data.StatusInfo;
import com.selvolor.data.StatusManager;
import com.selvolor.data.StatusMessageStore;
import com.selvolor.ContactObservers;
import com.selvolor.helpers.ContentUtils;
import com.selvolor.messaging.MessageSender;
import com.selvolor.ChatInfo;
import com.selvolor.ParcelableMessageKey;
import com.selvolor.AppContext;
import com.selvolor.protocol.MessageStatus;
import com.selvolor.protocol.ProtocolMessage;
import com.selvolor.statusplayback.content.ContentClickListener;
import com.selvolor.statusplayback.content.ContentTouchListener;
import com.selvolor.statusplayback.content.IncomingStatusPlaybackContent;
import com.selvolor.statusplayback.content.OutgoingStatusPlaybackContent;
import com.selvolor.statusplayback.content.StatusPlaybackContent;
import com.selvolor.UserManager;
import com.selvolor.yo.SS;
import com.selvolor.yo.yo;
import com.selvolor.AppConfig;
import com.selvolor.ads.Ad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Arguments come from the two newInstance factories under the keys jid, message_key, unseen_only
 * and show_details; onActivityCreated reads them, so setArguments must have run before the
 * fragment is attached.
 */
public class StatusPlaybackFragment extends android.support.v4.app.Fragment {
    /**
     * Null or empty means the user's own statuses, since every check uses TextUtils.isEmpty; the
     * one hard-coded jid compared in several methods hides the menu and time label.
     */
    public String jid;
    private ContactPhotoManager.Loader avatarLoader;
    public StatusPlaybackProgressView progressView;
    public ViewGroup contentContainer;
    private TextView timeView;
    public View controlsView;
    private View footerView;
    private LoadStoriesTask loadTask;
    public View loadingView;
    /**
     * Kept so pages built later in getOrCreateContent start paused too; setPaused pushes changes
     * to the pages already cached.
     */
    private boolean paused;
    /**
     * Set when the popup menu opens; while true, isPlaybackBlocked reports true and the layout
     * listener re-shows the menu.
     */
    public boolean menuShowing;
    public AudioVolumeView volumeView;
    public boolean unseenOnly;
    /**
     * When non-null, LoadStoriesTask loads only that one message instead of all statuses of the
     * jid.
     */
    public ParcelableMessageKey messageKey;
    /**
     * Stays 0 unless LoadStoriesTask moves it past the seen statuses; refreshPosition falls back
     * to it when no page is selected yet.
     */
    public int startIndex;
    /**
     * Null until LoadStoriesTask finishes, and most methods do nothing while it is null;
     * onMessagesRemoved later removes entries from it in place.
     */
    public List<ProtocolMessage> messages;
    /**
     * -1 means no page is active yet, which makes the first setPosition call never equal to it and
     * lets refreshPosition pick startIndex.
     */
    public int position = -1;
    /**
     * The last insets passed to applyInsets, copied so pages built later and the views bound in
     * onActivityCreated get them as well.
     */
    private final Rect contentPadding = new Rect();
    // Keeps up to three prepared pages; evicted pages are released.
    public final LruCache<ProtocolMessage.Key, StatusPlaybackContent> holderCache = new LruCache<>(3) {
        @Override
        protected final void entryRemoved(boolean evicted, ProtocolMessage.Key key, StatusPlaybackContent oldValue, StatusPlaybackContent newValue) {
            // LruCache calls this for evictions and also for replaced or removed entries, and
            // trimToSize(-1) in onDestroy removes every entry, so each page that leaves the cache
            // is released here.
            oldValue.release();
        }
    };
    private final TimeProvider timeFormatter = TimeProvider.getInstance();
    private final StatusSource statusSource = StatusSource.getInstance();
    public final AppContext mainThread = AppContext.getInstance();
    private final UserManager userPrefs = UserManager.getInstance();
    private final MediaManager mediaManager = MediaManager.getInstance();
    private final ChatInfo chatInfo = ChatInfo.getInstance();
    private final StatusOwner statusOwner = StatusOwner.getInstance();
    public final StatusManager statusReceipts = StatusManager.getInstance();
    public final ReceiptSender receiptSender = ReceiptSender.getInstance();
    private final ContactPhotoManager contactManager = ContactPhotoManager.getInstance();
    final ContactStore chatStore = ContactStore.getInstance();
    private final FileCache fileCache = FileCache.getInstance();
    private final ContactNames contactNames = ContactNames.getInstance();
    public final MessageSender messageSender = MessageSender.getInstance();
    private final TextFormatter textFormatter = TextFormatter.getInstance();
    private final AppConfig config = AppConfig.instance;
    private final ContentUtils contentUtils = ContentUtils.getInstance();
    private final ContactObservers statusEvents = ContactObservers.instance;
    public final MessageStore messageCache = MessageStore.getInstance();
    public final StatusPrivacyManager privacy = StatusPrivacyManager.getInstance();
    private final DataCache dataCache = DataCache.getInstance();
    public final StatusMessageStore chatMessages = StatusMessageStore.getInstance();
    public final ActionTracker actionTracker = ActionTracker.getInstance();
    private final StatusDao statusDao = StatusDao.getInstance();
    private final StatusViewStates viewStates = StatusViewStates.getInstance();
    private final AppResources resources = AppResources.getInstance();
    /**
     * Handler of the database thread; MarkSeenTask is posted here, so seen marks are written off
     * the UI thread.
     */
    public final Handler mainHandler = DatabaseThread.instance.getHandler();
    /**
     * Any contact change, or a change to the shown jid, rebinds the avatar and name through
     * updateHeader.
     */
    private final ContactObservers.Observer statusListener = new ContactObservers.Observer() {
        @Override
        public final void onContactsChanged() {
            StatusPlaybackFragment.updateHeader(StatusPlaybackFragment.this);
        }

        @Override
        protected final void onContactChanged(String jid) {
            // In the own-status view this.jid is empty and never equals a real jid, so only
            // onContactsChanged refreshes the header there.
            if (jid.equals(StatusPlaybackFragment.this.jid)) {
                StatusPlaybackFragment.updateHeader(StatusPlaybackFragment.this);
            }
        }

        @Override
        public final void onContactUpdated(String jid) {
            if (jid.equals(StatusPlaybackFragment.this.jid)) {
                StatusPlaybackFragment.updateHeader(StatusPlaybackFragment.this);
            }
        }
    };
    private final MessageObservers messageEvents = MessageObservers.instance;
    private final MessageObserver messageListener = new MessageObserver() {
        @Override
        public final void onMessageChanged(ProtocolMessage message, int actionId) {
            // Only the own-status view (empty jid) reacts, and only to own status messages; the
            // upload state of any item may have changed, so every pending mark is cleared and
            // rebuilt from the whole list.
            if (StatusPlaybackFragment.this.messages != null && TextUtils.isEmpty(StatusPlaybackFragment.this.jid) && message != null && "status@broadcast".equals(message.key.remoteJid) && message.key.fromMe) {
                StatusPlaybackFragment.this.progressView.clearPendingMarks();
                int i = 0;
                for (ProtocolMessage item : StatusPlaybackFragment.this.messages) {
                    MediaData mediaData = item.getMediaData();
                    // A message is marked pending only when it has media that is neither
                    // transferred nor failed; messages without media are never marked.
                    if (!(mediaData == null || mediaData.transferred)) {
                        if (!mediaData.transferFailed) {
                            StatusPlaybackFragment.this.progressView.markPending(i);
                        }
                    }
                    // The time label is refreshed only when the changed message is the one on
                    // screen, since i counts positions in the same order as messages.
                    if (i == StatusPlaybackFragment.this.position && item.key.equals(message.key)) {
                        StatusPlaybackFragment.updateTimeLabel(StatusPlaybackFragment.this, message);
                    }
                    i++;
                }
            }
        }

        @Override
        public final void onMessagesRemoved(Collection<ProtocolMessage> collection, Map<String, Integer> map) {
            if (StatusPlaybackFragment.this.messages != null) {
                // newPosition follows the shown message as earlier items go away. Example:
                // position 3 and items at indexes 1 and 0 removed gives 1; removing index 3 itself
                // keeps 3, which now points at the item after it.
                int newPosition = StatusPlaybackFragment.this.position;
                int found = 0;
                for (ProtocolMessage removedMessage : collection) {
                    // Only own statuses can be removed from this list; other removed messages are
                    // ignored.
                    if (removedMessage.key.fromMe && "status@broadcast".equals(removedMessage.key.remoteJid)) {
                        ProtocolMessage match;
                        if (StatusPlaybackFragment.this.messages == null) {
                            match = null;
                        } else {
                            // The match is by key equality, not by object identity, so a different
                            // instance of the same message is still found; indexOf then locates
                            // that stored instance.
                            Iterator it = StatusPlaybackFragment.this.messages.iterator();
                            match = null;
                            while (it.hasNext()) {
                                ProtocolMessage candidate = (ProtocolMessage) it.next();
                                if (candidate.key.equals(removedMessage.key)) {
                                    match = candidate;
                                    break;
                                }
                            }
                        }
                        if (match != null) {
                            found = 1;
                            int indexOf = StatusPlaybackFragment.this.messages.indexOf(match);
                            if (indexOf >= 0) {
                                StatusPlaybackFragment.this.messages.remove(indexOf);
                                if (indexOf < StatusPlaybackFragment.this.position) {
                                    newPosition--;
                                }
                            }
                        }
                    }
                }
                if (found != 0) {
                    // The list is already changed here, but the view work is posted to the main
                    // thread through MessagesRemovedTask with the new position, and only when at
                    // least one message was removed.
                    StatusPlaybackFragment.this.mainThread.post(new MessagesRemovedTask(StatusPlaybackFragment.this, collection, newPosition));
                }
            }
        }
    };
    /**
     * Fades the volume indicator out over 125 ms and then takes it out of the layout.
     */
    final Runnable hideVolumeRunnable = new Runnable() {
        @Override
        public final void run() {
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(125);
            StatusPlaybackFragment.this.volumeView.startAnimation(alphaAnimation);
            StatusPlaybackFragment.this.volumeView.setVisibility(View.GONE);
        }
    };

    /**
     * Without a message key, all statuses of the jid are loaded, and seen ones are counted only
     * in unseen-only mode. With a key, the result is that single message, or an empty list if it
     * is no longer stored. A missing status info also gives an empty list.
     */
    final class LoadStoriesTask extends AsyncTask {
        /**
         * Counted in doInBackground and read in onPostExecute; it stays 0 unless unseenOnly is
         * set.
         */
        private int seenCount;

        public LoadStoriesTask() {}

        @Override
        protected final Object doInBackground(Object[] params) {
            List<ProtocolMessage> list;
            if (StatusPlaybackFragment.this.messageKey == null) {
                // The status info decides whether anything is loaded at all; the messages are then
                // read from the status message store for the same jid.
                StatusInfo statusInfo = StatusPlaybackFragment.this.statusReceipts.getStatusInfo(StatusPlaybackFragment.this.jid);
                if (statusInfo != null) {
                    List<ProtocolMessage> statusMessages = StatusPlaybackFragment.this.chatMessages.getStatusMessages(StatusPlaybackFragment.this.jid);
                    list = statusMessages;
                    if (StatusPlaybackFragment.this.unseenOnly) {
                        for (ProtocolMessage message : statusMessages) {
                            // Only counts the seen messages; the list itself is returned
                            // unfiltered, so seen statuses still play when the user navigates
                            // back.
                            if (statusInfo.isSeen(message)) {
                                this.seenCount++;
                            }
                        }
                    }
                } else {
                    list = Collections.emptyList();
                }
            } else {
                ProtocolMessage message = StatusPlaybackFragment.this.messageCache.getMessage(StatusPlaybackFragment.this.messageKey.key);
                if (message != null) {
                    // A mutable one-item list, so onMessagesRemoved can remove from it in place.
                    list = new ArrayList<>(1);
                    list.add(message);
                } else {
                    list = Collections.emptyList();
                }
            }
            return list;
        }

        @Override
        protected final void onPostExecute(Object result) {
            StatusPlaybackFragment.Host host;
            List list = (List) result;
            SS.collectStories(list, StatusPlaybackFragment.this.jid);
            Log.i("statusplaybackfragment/loaded " + list.size() + " messages for " + StatusPlaybackFragment.this.jid);
            StatusPlaybackFragment.this.messages = list;
            // The bar gets one segment per message before the pending marks are set by index.
            StatusPlaybackFragment.this.progressView.setCount(StatusPlaybackFragment.this.messages.size());
            StatusPlaybackFragment.this.progressView.clearPendingMarks();
            // Upload marks apply only to the own-status view, matching the rule used when messages
            // change later.
            if (TextUtils.isEmpty(StatusPlaybackFragment.this.jid)) {
                int i = 0;
                for (ProtocolMessage item : StatusPlaybackFragment.this.messages) {
                    MediaData mediaData = item.getMediaData();
                    if (mediaData != null && !mediaData.transferred && !mediaData.transferFailed) {
                        StatusPlaybackFragment.this.progressView.markPending(i);
                    }
                    i++;
                }
            }
            if (!list.isEmpty()) {
                // Seen statuses come first, so seenCount is the index of the first unseen one; it
                // becomes the start index only while it is below the list size. Example: 5 messages
                // with 2 seen starts at index 2. If all 5 are seen, startIndex keeps its previous
                // value. Without unseenOnly the count stays 0 and playback starts at index 0.
                if (this.seenCount < list.size()) {
                    StatusPlaybackFragment.this.startIndex = this.seenCount;
                }
                // The start page is added to the container, but position stays -1 here;
                // refreshPosition, which uses startIndex when position is -1, or setPosition must
                // still run to activate it.
                StatusPlaybackContent content = StatusPlaybackFragment.getOrCreateContent(StatusPlaybackFragment.this, (ProtocolMessage) list.get(StatusPlaybackFragment.this.startIndex));
                StatusPlaybackFragment.this.contentContainer.removeAllViews();
                StatusPlaybackFragment.this.contentContainer.addView(content.rootView);
            }
            // The loading view is hidden even for an empty list, and the host is then told a count
            // of 0.
            StatusPlaybackFragment.this.loadingView.setVisibility(View.GONE);
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onLoaded(StatusPlaybackFragment.this.jid, list.size());
            }
        }
    }

    /**
     * One instance is built per page in getOrCreateContent and stays bound to that page's message.
     */
    final class PlaybackCallbacks implements StatusPlaybackContent.ContentListener {
        final ProtocolMessage message;

        PlaybackCallbacks(ProtocolMessage message) {
            this.message = message;
        }

        // Marks every unseen status up to this one as seen.
        @Override
        public final void onStoryFinished() {
            // Matching by sortId rather than by list index means finishing one status also covers
            // unseen ones sorted before it. Example: finishing sortId 30 marks unseen items with
            // sortIds 10, 20 and 30.
            int i = 0;
            for (ProtocolMessage item : StatusPlaybackFragment.this.messages) {
                if (item.sortId <= this.message.sortId && StatusPlaybackFragment.this.statusReceipts.isUnseen(item)) {
                    StatusPlaybackFragment.this.actionTracker.noteStatusViewed();
                    // The flag is read once per item; it decides whether a read receipt is sent
                    // now and is also passed to MarkSeenTask.
                    boolean yoHideStatusView = yo.yoHideStatusView();
                    if (yoHideStatusView) {
                        Log.i("statusplaybackfragment/sending status rr for " + item.key + " " + item.contentId + " " + (int) item.mediaType);
                        StatusPlaybackFragment.this.receiptSender.sendReadReceipt(item);
                    }
                    Log.i("statusplaybackfragment/mark seen " + item.key + " " + item.contentId + " " + (int) item.mediaType);
                    // next and afterNext are the items after the one being marked, and both are
                    // null for the last item. Example with 4 items: i = 1 gives 2 and 3, i = 2
                    // gives 3 and 3 because of Math.min, and i = 3 gives null and null.
                    ProtocolMessage next = i + 1 < StatusPlaybackFragment.this.messages.size() ? StatusPlaybackFragment.this.messages.get(i + 1) : null;
                    ProtocolMessage afterNext = i + 1 < StatusPlaybackFragment.this.messages.size() ? StatusPlaybackFragment.this.messages.get(Math.min(StatusPlaybackFragment.this.messages.size() - 1, i + 2)) : null;
                    // Each item gets its own posted MarkSeenTask, run on the database thread.
                    StatusPlaybackFragment.this.mainHandler.post(new MarkSeenTask(this, item, next, afterNext, yoHideStatusView));
                }
                i++;
            }
        }

        @Override
        public final void onPlaybackFinished() {
            Log.i("statusplaybackfragment/playback finished " + this.message.key + " " + this.message.contentId + " " + (int) this.message.mediaType);
            // The progress provider is cleared before moving on, so the bar no longer reads the
            // finished page.
            StatusPlaybackFragment.this.progressView.setProgressProvider(null);
            onNavigate(true);
        }

        @Override
        public final boolean onNavigate(boolean forward) {
            StatusPlaybackFragment.Host host;
            if (forward) {
                if (StatusPlaybackFragment.this.messages != null) {
                    if (StatusPlaybackFragment.this.position < StatusPlaybackFragment.this.messages.size() - 1) {
                        StatusPlaybackFragment.this.setPosition(StatusPlaybackFragment.this.position + 1);
                        return true;
                    }
                    if (StatusPlaybackFragment.this.getActivity() != null) {
                        host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
                    } else {
                        host = null;
                    }
                    if (host != null) {
                        return host.onEdgeReached(StatusPlaybackFragment.this.jid, true);
                    }
                }
            } else if (StatusPlaybackFragment.this.messages != null) {
                if (StatusPlaybackFragment.this.position > 0) {
                    StatusPlaybackFragment.this.setPosition(StatusPlaybackFragment.this.position - 1);
                    return true;
                }
                if (StatusPlaybackFragment.this.getActivity() != null) {
                    host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
                } else {
                    host = null;
                }
                if (host != null) {
                    return host.onEdgeReached(StatusPlaybackFragment.this.jid, false);
                }
            }
            return false;
        }

        @Override
        public final void onProgress(float progress) {
            StatusPlaybackFragment.Host host;
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onProgress(progress);
            }
        }

        @Override
        public final void onMessageChanged(ProtocolMessage message) {
            StatusPlaybackFragment.Host host;
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onMessageChanged(message);
            }
        }

        @Override
        public final void onEvent(Object event) {
            StatusPlaybackFragment.Host host;
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onEvent(event);
            }
        }

        @Override
        public final void onMessageShown(ProtocolMessage message) {
            StatusPlaybackFragment.Host host;
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onMessageShown(message);
            }
        }

        @Override
        public final void onEventShown(Object event) {
            StatusPlaybackFragment.Host host;
            if (StatusPlaybackFragment.this.getActivity() != null) {
                host = (StatusPlaybackFragment.Host) StatusPlaybackFragment.this.getActivity();
            } else {
                host = null;
            }
            if (host != null) {
                host.onEventShown(event);
            }
        }

        @Override
        public final void showControls() {
            // The check skips a fade
            // that is already done. One 300 ms animation is shared by both views.
            if (StatusPlaybackFragment.this.controlsView.getVisibility() != View.VISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300);
                StatusPlaybackFragment.this.controlsView.startAnimation(alphaAnimation);
                StatusPlaybackFragment.this.progressView.startAnimation(alphaAnimation);
                StatusPlaybackFragment.this.controlsView.setVisibility(View.VISIBLE);
                StatusPlaybackFragment.this.progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void hideControls() {
            if (StatusPlaybackFragment.this.controlsView.getVisibility() != View.INVISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                StatusPlaybackFragment.this.controlsView.startAnimation(alphaAnimation);
                StatusPlaybackFragment.this.progressView.startAnimation(alphaAnimation);
                StatusPlaybackFragment.this.controlsView.setVisibility(View.INVISIBLE);
                StatusPlaybackFragment.this.progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Whatever getActivity() returns is cast to this type whenever it is non-null, so it must implement this
     * interface.
     */
    public interface Host {
        /**
         * Its boolean result is returned from onNavigate to the page that asked to move.
         */
        boolean onEdgeReached(String jid, boolean forward);

        void onEvent(Object event);

        void onEventShown(Object event);

        /**
         * Called after every load, with a count of 0 when nothing was found.
         */
        void onLoaded(String jid, int count);

        void onMessageChanged(ProtocolMessage message);

        void onMessageShown(ProtocolMessage message);

        void onProgress(float progress);

        boolean navigate(String adId, boolean forward, int position, int tapType);

        void onAdShown(Ad ad);

        void close(int reason);

        int getPosition();
    }

    /**
     * Static so the observers can call it with the fragment. It needs the fragment's view, because
     * findView and NameViewHolder both read getView(). The own-status view binds the user's own
     * contact and a self label; other views show the display name.
     */
    public static void updateHeader(StatusPlaybackFragment fragment) {
        Contact contact = ContactStore.getInstance().getContact(TextUtils.isEmpty(fragment.jid) ? BundleUtils.checkNotNull(fragment.userPrefs.getMe()).jid : fragment.jid);
        fragment.avatarLoader.bind(contact, (ImageView) fragment.findView(android.support.design.widget.e.qH), true);
        NameViewHolder nameView = new NameViewHolder(fragment.getView(), android.support.design.widget.e.nB);
        if (TextUtils.isEmpty(fragment.jid)) {
            nameView.setSelf();
        } else {
            nameView.setText(fragment.contactNames.getDisplayName(contact));
            // The official mark is set only for the one hard-coded jid, and set false for every
            // other jid.
            nameView.setOfficial("0@s.whatsapp.net".equals(fragment.jid));
        }
        SS.setVw(fragment.getView());
    }

    /**
     * Opens a single message of the jid; unseen_only is not set and reads as false. show_details
     * is kept only until the first setPosition call.
     */
    public static StatusPlaybackFragment newInstance(String jid, ParcelableMessageKey messageKey, boolean showDetails) {
        StatusPlaybackFragment fragment = new StatusPlaybackFragment();
        Bundle arguments = new Bundle();
        arguments.putString("jid", jid);
        arguments.putParcelable("message_key", messageKey);
        arguments.putBoolean("show_details", showDetails);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Opens all statuses of a jid. With unseenOnly, playback starts at the first unseen status.
     */
    public static StatusPlaybackFragment newInstance(String jid, boolean unseenOnly) {
        StatusPlaybackFragment fragment = new StatusPlaybackFragment();
        Bundle arguments = new Bundle();
        arguments.putString("jid", jid);
        // No message_key is stored, so LoadStoriesTask loads every status of the jid.
        arguments.putBoolean("unseen_only", unseenOnly);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Valid only after onCreateView has returned a view.
     */
    private View findView(int viewId) {
        return BundleUtils.checkNotNull(getView()).findViewById(viewId);
    }

    final StatusPlaybackContent currentHolder() {
        // Null before loading, when position is -1 or out of range, or when the current page is no
        // longer in the cache.
        return (this.position < 0 || this.messages == null || this.position >= this.messages.size()) ? null : this.holderCache.get(this.messages.get(this.position).key);
    }

    public static StatusPlaybackContent getOrCreateContent(StatusPlaybackFragment fragment, ProtocolMessage message) {
        // A cached page is returned as it is; the rest of this method runs only on a cache miss.
        StatusPlaybackContent content = fragment.holderCache.get(message.key);
        if (content == null) {
            Context context = fragment.getContext();
            StatusSource statusSource = fragment.statusSource;
            AppContext appContext = fragment.mainThread;
            MediaManager mediaManager = fragment.mediaManager;
            ChatInfo chatInfo = fragment.chatInfo;
            StatusOwner statusOwner = fragment.statusOwner;
            StatusManager statusReceipts = fragment.statusReceipts;
            FileCache fileCache = fragment.fileCache;
            TextFormatter textFormatter = fragment.textFormatter;
            AppConfig config = fragment.config;
            ContentUtils contentUtils = fragment.contentUtils;
            MessageObservers messageEvents = fragment.messageEvents;
            StatusPrivacyManager privacy = fragment.privacy;
            DataCache dataCache = fragment.dataCache;
            StatusDao statusDao = fragment.statusDao;
            StatusViewStates viewStates = fragment.viewStates;
            AppResources resources = fragment.resources;
            StatusPlaybackProgressView statusPlaybackProgressView = fragment.progressView;
            // The callbacks are bound to this message, so a page's events always refer to its own
            // status.
            PlaybackCallbacks playbackCallbacks = fragment.new PlaybackCallbacks(message);
            // Own and received statuses use different layouts and content classes; the outgoing
            // one takes contentUtils, the incoming one takes the message observers.
            View view = ViewInflater.inflate(appContext, LayoutInflater.from(context), message.key.fromMe ? AppBarLayout$1.fN : AppBarLayout$1.fM, null, false);
            if (message.key.fromMe) {
                content = new OutgoingStatusPlaybackContent(statusSource, appContext, mediaManager, chatInfo, statusOwner, statusReceipts, fileCache, textFormatter, config, contentUtils, privacy, dataCache, statusDao, viewStates, resources, view, statusPlaybackProgressView, message, playbackCallbacks);
            } else {
                content = new IncomingStatusPlaybackContent(statusSource, appContext, mediaManager, chatInfo, statusOwner, statusReceipts, fileCache, textFormatter, config, messageEvents, privacy, dataCache, statusDao, viewStates, resources, view, statusPlaybackProgressView, message, playbackCallbacks);
            }
            ((ViewGroup) content.findView(android.support.design.widget.e.ek)).addView(content.page.getView());
            // The caption is cleared when the page says it hides captions, and the caption
            // background then copies the visibility the caption view ended up with.
            content.captionView.setCaption(content.page.isCaptionHidden() ? null : content.message.caption, content.linkHandler);
            content.captionBackground.setVisibility(content.captionView.getVisibility());
            content.init();
            View touchView = content.findView(android.support.design.widget.e.dy);
            PointF touchPoint = new PointF();
            // The touch point and touch time are shared objects, so the click listener can read
            // what the touch listener recorded for the same gesture.
            AtomicLong touchTime = new AtomicLong();
            touchView.setOnTouchListener(new ContentTouchListener(content, touchPoint, touchTime));
            content.page.getContentView().setOnClickListener(new ContentClickListener(content, touchTime, touchPoint, touchView));
            // Copies the current insets and paused state into the new page, so a page built after
            // applyInsets or setPaused matches the others.
            content.setInsets(fragment.contentPadding);
            if (fragment.paused) {
                content.page.setPaused(true);
            }
            // put may push out the least recently used page, which entryRemoved then releases.
            fragment.holderCache.put(message.key, content);
        }
        return content;
    }

    public static void updateTimeLabel(StatusPlaybackFragment fragment, ProtocolMessage message) {
        // For the hard-coded jid the time label is hidden and no text is set.
        if ("0@s.whatsapp.net".equals(fragment.jid)) {
            fragment.timeView.setVisibility(View.GONE);
            return;
        }
        fragment.timeView.setVisibility(View.VISIBLE);
        if (message.key.fromMe) {
            // An own status at or past the status value compared here shows its time. Before that,
            // the label shows one fixed text while its media is still uploading and another text
            // in all other cases.
            if (MessageStatus.compare(message.status, 4) >= 0) {
                // The server timestamp is preferred; a value of 0 or less falls back to the local
                // timestamp.
                long timestamp = message.serverTimestamp > 0 ? message.serverTimestamp : message.timestamp;
                fragment.timeView.setText(TimeTextUtils.formatTimestamp(fragment.getContext(), fragment.textFormatter, fragment.timeFormatter.toDisplayTime(timestamp)));
                return;
            }
            MediaData mediaData = message.getMediaData();
            if (mediaData == null || mediaData.transferred || mediaData.transferFailed) {
                fragment.timeView.setText(FloatingActionButton$1.zP);
                return;
            } else {
                fragment.timeView.setText(FloatingActionButton$1.zO);
                return;
            }
        }
        // Received statuses always show their own timestamp.
        fragment.timeView.setText(TimeTextUtils.formatTimestamp(fragment.getContext(), fragment.textFormatter, fragment.timeFormatter.toDisplayTime(message.timestamp)));
    }

    /**
     * pause and resume affect only the current page and do nothing before loading or when no page
     * is active.
     */
    public final void pause() {
        StatusPlaybackContent currentHolder = currentHolder();
        if (currentHolder != null) {
            currentHolder.pause();
        }
    }

    public final void resume() {
        StatusPlaybackContent currentHolder = currentHolder();
        if (currentHolder != null) {
            currentHolder.resume();
        }
    }

    public final boolean isPlaybackBlocked() {
        boolean blocked = true;
        StatusPlaybackContent currentHolder = currentHolder();
        // Playback counts as blocked while the current page is busy, the menu is open, or a mute
        // or unmute confirmation dialog is found by its class-name tag; this needs an attached
        // fragment for getFragmentManager().
        if (!(currentHolder != null && currentHolder.isBusy()) && !this.menuShowing && getFragmentManager().findFragmentByTag(StatusConfirmUnmuteDialogFragment.class.getName()) == null && getFragmentManager().findFragmentByTag(StatusConfirmMuteDialogFragment.class.getName()) == null) {
            blocked = false;
        }
        return blocked;
    }

    public final void refreshPosition() {
        if (this.messages != null) {
            int current = this.position;
            // Resetting to -1 makes setPosition run again even for the same index. Example:
            // position 2 becomes -1 and then setPosition(2) rebuilds the page state; a fragment
            // that never chose a page goes to startIndex.
            this.position = -1;
            setPosition(current == -1 ? this.startIndex : current);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewInflater.inflate(this.mainThread, inflater, AppBarLayout$1.fL, container, false);
    }

    /**
     * The insets are stored so pages built later get them too. The controls and progress views may
     * still be null before onActivityCreated runs. Only the left and right padding is changed.
     */
    public final void applyInsets(Rect insets) {
        this.contentPadding.set(insets);
        // snapshot() is a copy of the cache, so pages can be updated without changing their
        // recent-use order.
        for (StatusPlaybackContent content : this.holderCache.snapshot().values()) {
            content.setInsets(insets);
        }
        if (this.controlsView != null) {
            this.controlsView.setPadding(insets.left, this.controlsView.getPaddingTop(), insets.right, this.controlsView.getPaddingBottom());
        }
        if (this.progressView != null) {
            this.progressView.setPadding(insets.left, this.progressView.getPaddingTop(), insets.right, this.progressView.getPaddingBottom());
        }
    }

    /**
     * Does nothing when the value is unchanged; pages built later read the flag in
     * getOrCreateContent.
     */
    public final void setPaused(boolean paused) {
        if (this.paused != paused) {
            this.paused = paused;
            for (StatusPlaybackContent content : this.holderCache.snapshot().values()) {
                content.page.setPaused(paused);
            }
        }
    }

    public final void setPosition(int newPosition) {
        // Skipped while nothing is loaded or the index is already shown. newPosition must be
        // within 0 to size - 1, since messages.get is not range-checked; an empty list only logs
        // and leaves position unchanged.
        if (this.position != newPosition && this.messages != null) {
            if (this.messages.isEmpty()) {
                Log.i("statusplaybackfragment/setposition/no-messages");
                return;
            }
            this.position = newPosition;
            this.progressView.setPosition(newPosition);
            // The bar is moved to the new segment and its provider cleared before the new page
            // becomes active.
            this.progressView.setProgressProvider(null);
            ProtocolMessage message = this.messages.get(newPosition);
            StatusPlaybackContent content = getOrCreateContent(this, message);
            // INVISIBLE rather than GONE keeps the footer's space, so the layout does not shift
            // between pages.
            this.footerView.setVisibility(content.page.showsFooter() ? View.VISIBLE : View.INVISIBLE);
            View view = content.rootView;
            // The view is swapped only when a different page is showing, which avoids removing and
            // re-adding the same view.
            if (this.contentContainer.getChildCount() == 0 || this.contentContainer.getChildAt(0) != view) {
                this.contentContainer.removeAllViews();
                this.contentContainer.addView(view);
            }
            String keyText = String.valueOf(message.key);
            String contentId = message.contentId;
            SS.setplaying(contentId);
            StringBuilder stringBuilder = new StringBuilder("statusplaybackfragment/view ");
            stringBuilder.append(keyText);
            stringBuilder.append(" ");
            stringBuilder.append(contentId);
            stringBuilder.append(" ").append((int) message.mediaType);
            Log.i(stringBuilder.toString());
            // Every other cached page is deactivated before the new one is activated, so at most
            // one page plays at a time.
            for (StatusPlaybackContent other : this.holderCache.snapshot().values()) {
                if (other != content) {
                    other.setActive(false);
                }
            }
            updateTimeLabel(this, message);
            content.setActive(true);
            // show_details is removed on first use, so only the first page shown opens its
            // details; later moves do not reopen them.
            if (getArguments().getBoolean("show_details")) {
                getArguments().remove("show_details");
                content.showDetails();
            }
            // The next and previous pages are built ahead of time so a tap finds them ready; with
            // room for three, the cache holds the current page and both neighbours, and pages
            // further away are released when pushed out.
            if (newPosition < this.messages.size() - 1) {
                getOrCreateContent(this, this.messages.get(newPosition + 1));
            }
            if (newPosition > 0) {
                getOrCreateContent(this, this.messages.get(newPosition - 1));
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.jid = getArguments().getString("jid");
        Log.i("statusplaybackfragment/activitycreated " + this.jid);
        this.progressView = (StatusPlaybackProgressView) findView(android.support.design.widget.e.qi);
        this.contentContainer = (ViewGroup) findView(android.support.design.widget.e.uR);
        this.volumeView = (AudioVolumeView) findView(android.support.design.widget.e.yA);
        this.avatarLoader = this.contactManager.createLoader(getContext());
        ClickListener closeListener = new ClickListener() {
            @Override
            public final void onClicked(View v) {
                // The close icon and the avatar share this listener, and both finish the activity.
                StatusPlaybackFragment.this.getActivity().finish();
            }
        };
        ImageView imageView = (ImageView) findView(android.support.design.widget.e.ai);
        imageView.setImageDrawable(new WrappingDrawable(ContextCompat.getDrawable(getContext(), CoordinatorLayout$1.WN)));
        imageView.setOnClickListener(closeListener);
        findView(android.support.design.widget.e.qH).setOnClickListener(closeListener);
        this.unseenOnly = getArguments().getBoolean("unseen_only");
        this.messageKey = getArguments().getParcelable("message_key");
        this.timeView = (TextView) findView(android.support.design.widget.e.fb);
        this.controlsView = findView(android.support.design.widget.e.wz);
        this.footerView = findView(android.support.design.widget.e.wB);
        this.controlsView.setPadding(this.contentPadding.left, this.controlsView.getPaddingTop(), this.contentPadding.right, this.controlsView.getPaddingBottom());
        this.progressView.setPadding(this.contentPadding.left, this.progressView.getPaddingTop(), this.contentPadding.right, this.progressView.getPaddingBottom());
        View menuButton = findView(android.support.design.widget.e.lQ);
        // The mute menu is offered only for another contact, not for the own-status view or the
        // hard-coded jid.
        if (TextUtils.isEmpty(this.jid) || "0@s.whatsapp.net".equals(this.jid)) {
            menuButton.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            // The menu's gravity follows the app's layout direction, RIGHT for right-to-left and
            // LEFT otherwise.
            PopupMenu popupMenu = new PopupMenu(getContext(), menuButton, this.mainThread.isRtl() ? Gravity.RIGHT : Gravity.LEFT, b_2$7.d, 0);
            menuButton.setOnClickListener(new View.OnClickListener() {
                // guard is true only while onGlobalLayout dismisses and re-shows the menu;
                // MenuDismissListener reads its current value through the lambda given to it.
                boolean guard;
                public ViewTreeObserver observer;
                final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        // Re-anchors the menu on a layout pass only while it is open.
                        if (!StatusPlaybackFragment.this.menuShowing) {
                            return;
                        }
                        // The previous value is restored afterwards, so nested layout passes do
                        // not leave guard set.
                        boolean previousGuard = guard;
                        guard = true;
                        popupMenu.dismiss();
                        popupMenu.show();
                        if (observer == null) {
                            observer = menuButton.getViewTreeObserver();
                            observer.addOnGlobalLayoutListener(layoutListener);
                        }
                        guard = previousGuard;
                    }
                };

                @Override
                public final void onClick(View v) {
                    // The layout listener is registered on the first click and stays registered;
                    // later clicks find observer set and skip this.
                    if (observer == null) {
                        observer = menuButton.getViewTreeObserver();
                        observer.addOnGlobalLayoutListener(layoutListener);
                    }
                    guard = false;
                    // The menu is rebuilt on every click with one item, unmute when the jid is
                    // muted and mute otherwise, so it reflects the current mute state.
                    popupMenu.getMenu().clear();
                    if (StatusPlaybackFragment.this.privacy.isMuted(StatusPlaybackFragment.this.jid)) {
                        popupMenu.getMenu().add(0, android.support.design.widget.e.mn, 0, FloatingActionButton$1.Ft);
                    } else {
                        popupMenu.getMenu().add(0, android.support.design.widget.e.mk, 0, FloatingActionButton$1.pN);
                    }
                    popupMenu.setOnMenuItemClickListener(new MenuItemListener(StatusPlaybackFragment.this));
                    popupMenu.setOnDismissListener(new MenuDismissListener(StatusPlaybackFragment.this, () -> guard));
                    popupMenu.show();
                    // The current page is paused while the menu is open.
                    StatusPlaybackFragment.this.menuShowing = true;
                    StatusPlaybackFragment.this.pause();
                }
            });
        }
        updateHeader(this);
        this.loadingView = findView(android.support.design.widget.e.qJ);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadTask = new LoadStoriesTask();
        // Runs doInBackground off the UI thread; loadTask is kept so onDestroy can cancel it.
        TaskExecutor.execute(this.loadTask, new Void[0]);
        // Both observers stay registered until onDestroy.
        this.statusEvents.register(this.statusListener);
        this.messageEvents.register(this.messageListener);
        if (!TextUtils.isEmpty(this.jid)) {
            Contact contact = this.chatStore.getContact(this.jid);
            // The flag is cleared before the save is submitted, so opening the same contact again
            // does not submit it a second time.
            if (contact.needsUpdate) {
                contact.needsUpdate = false;
                TaskExecutor.submit(new SaveContactTask(this, contact));
            }
        }
    }

    @Override
    public final void onDestroy() {
        Log.i("statusplaybackfragment/destroy " + this.jid);
        super.onDestroy();
        // Unregistering stops observer callbacks from reaching a destroyed fragment. Cancelling
        // the task means AsyncTask skips onPostExecute if the load has not finished, and
        // trimToSize(-1) empties holderCache, so entryRemoved releases every page.
        this.statusEvents.unregister(this.statusListener);
        this.messageEvents.unregister(this.messageListener);
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.avatarLoader.release();
        this.holderCache.trimToSize(-1);
    }
}
