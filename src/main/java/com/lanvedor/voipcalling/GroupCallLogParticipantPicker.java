/*
 * Loads one call log entry, named by the key in the fragment arguments, and shows its participants
 * in a bottom sheet over a dimmed background. show() adds the fragment. onCreate sets the theme,
 * creates the contact photo loader and registers for contact changes. onCreateView looks up the
 * entry, wires the sheet, scrim and list, and fills ParticipantAdapter. The sheet expands after
 * its first layout, sliding it recolors the scrim and the status bar, and collapsing it, including
 * through the back key, dismisses the fragment.
 */
package com.lanvedor.voipcalling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanvedor.util.Checks;
import com.lanvedor.util.Log;
import com.lanvedor.util.ViewClickListener;
import com.selvolor.CallStarter;
import com.selvolor.ContactChangeNotifier;
import com.selvolor.ContactNameBinder;
import com.selvolor.Localizer;
import com.selvolor.R;
import com.selvolor.ViewInflater;
import com.selvolor.contact.photos.ContactPhotos;
import com.selvolor.data.CallLogStore;
import com.selvolor.data.ContactInfo;
import com.selvolor.data.ContactStore;
import com.selvolor.jid.Jid;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing a group call's participants. Tapping a row starts a call to that contact,
 * as video if the logged call was video, and then calls dismissAllowingStateLoss().
 */
public class GroupCallLogParticipantPicker extends DialogFragment {
   /**
    * Stays null until onCreateView finds the log entry, and the contact listener checks for null
    * before using it.
    */
   public ParticipantAdapter participantAdapter;
   public final Localizer strings = Localizer.getInstance();
   public final CallStarter waContacts = CallStarter.getInstance();
   private final ContactPhotos contactManager = ContactPhotos.getInstance();
   public final ContactStore contactStore = ContactStore.getInstance();
   private final CallLogStore callLogRepository = CallLogStore.getInstance();
   /**
    * Holds this picker so the row listener can reach the call starter, the contact store and the
    * activity.
    */
   public final ParticipantClickHandler clickHandler = new ParticipantClickHandler(this);
   private final ContactChangeNotifier contactChangeNotifier;
   private final ContactChangeNotifier.Listener contactListener;
   public BottomSheetBehavior bottomSheetBehavior;
   public View bottomSheetView;
   /**
    * Recolored on every slide of the sheet.
    */
   public ColorDrawable scrimDrawable;
   public ContactPhotos.Loader contactLoader;

   public GroupCallLogParticipantPicker() {
      this.contactChangeNotifier = ContactChangeNotifier.INSTANCE;
      // Keeps rows current as contacts change. It is registered in onCreate and unregistered in
      // onDestroy, and it does nothing before the adapter exists.
      this.contactListener = new ContactChangeNotifier.Listener() {
         protected final void onAllContactsChanged() {
            if (GroupCallLogParticipantPicker.this.participantAdapter != null) {
               GroupCallLogParticipantPicker.this.participantAdapter.notifyDataSetChanged();
            }

         }

         protected final void onContactUpdated(Jid jid) {
            if (GroupCallLogParticipantPicker.this.participantAdapter != null) {
               GroupCallLogParticipantPicker.this.participantAdapter.updateContact(jid);
            }

         }

         protected final void onContactChanged(Jid jid) {
            if (GroupCallLogParticipantPicker.this.participantAdapter != null) {
               GroupCallLogParticipantPicker.this.participantAdapter.updateContact(jid);
            }

         }
      };
   }

   /**
    * Adds the picker with a plain commit, so this must run before the activity saves its state.
    * The key is read back in onCreateView.
    */
   public static void show(FragmentActivity activity, CallLogEntry.CallLogKey key) {
      Fragment fragment = new GroupCallLogParticipantPicker();
      Bundle args = new Bundle();
      args.putParcelable("call_log_key", key);
      fragment.setArguments(args);
      activity.getSupportFragmentManager().beginTransaction().add(fragment, "GroupCallLogParticipantPicker").commit();
   }

   // Remembers where the background was last touched
   static final boolean recordTouch(PointF point, MotionEvent event) {
      point.set(event.getX(), event.getY());
      // Returning false leaves the touch unconsumed, so a touch listener that uses this still lets
      // the view's click listener fire.
      return false;
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.group_call_log_participant_picker, container, false);
      Bundle args = Checks.checkNotNull(this.getArguments(), "null args");
      CallLogEntry.CallLogKey key = args.getParcelable("call_log_key");
      CallLogEntry callLog = null;
      if (key != null) {
         // Looked up by the key's jid, fromMe flag, call id and transaction id.
         callLog = this.callLogRepository.getCallLog(key.jid, key.fromMe, key.callId, key.transactionId);
      }

      // With no key, or a log entry that no longer exists, dismissAllowingStateLoss() is called and the bare layout
      // is returned without setting up the sheet or the list.
      if (callLog == null) {
         Log.i("call log is gone");
         this.dismissAllowingStateLoss();
         return root;
      } else {
         Activity activity = this.getActivity();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Needed on Lollipop and later for the status bar color set in onSlide to be drawn.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         }

         View sheet = root.findViewById(R.id.bottom_sheet);
         this.bottomSheetView = sheet;
         this.bottomSheetBehavior = BottomSheetBehavior.from(sheet);
         // Expanding has to wait until the sheet has a size. The listener removes itself first, so
         // the expand happens once.
         this.bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public final void onGlobalLayout() {
               GroupCallLogParticipantPicker.this.bottomSheetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
               GroupCallLogParticipantPicker.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
         });
         View background = root.findViewById(R.id.background);
         PointF touchPoint = new PointF();
         // Both listeners share touchPoint, so the click handler can read where the last touch
         // landed.
         background.setOnClickListener(new BackgroundClickListener(this, touchPoint));
         background.setOnTouchListener(new TouchPointRecorder(touchPoint));
         ColorDrawable scrim = new ColorDrawable(2130706432);
         this.scrimDrawable = scrim;
         ViewCompat.setBackground(background, scrim);
         // Only the background fades in, and it takes the platform's short animation time.
         AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
         fadeIn.setDuration(this.requireContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
         background.startAnimation(fadeIn);
         Context baseContext = activity.getBaseContext();
         // Both colors are read once here and captured by the callback below.
         int dimmedColor = ContextCompat.getColor(baseContext, R.color.primary_dark_dimmed);
         int primaryColor = ContextCompat.getColor(baseContext, R.color.primary_dark);
         this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public final void onSlide(View bottomSheet, float slideOffset) {
               // The alpha follows the slide: offset 1 gives 127, offset 0.5 gives 63 and offset 0
               // gives a transparent scrim. The color bits stay 0, so the tint is black.
               GroupCallLogParticipantPicker.this.scrimDrawable.setColor((int)(slideOffset * 127.0F) << 24);
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  Activity currentActivity = GroupCallLogParticipantPicker.this.getActivity();
                  if (currentActivity != null) {
                     // Offset 0 gives the primary dark color and offset 1 the dimmed one, with
                     // linear blends in between.
                     int statusColor = ColorUtils.blendARGB(primaryColor, dimmedColor, slideOffset);
                     currentActivity.getWindow().setStatusBarColor(statusColor);
                  }
               }

            }

            public final void onStateChanged(View bottomSheet, int newState) {
               // Reaching the collapsed state calls dismissAllowingStateLoss(), and back presses drive
               // the sheet there too.
               if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                  GroupCallLogParticipantPicker.this.dismissAllowingStateLoss();
               }

            }
         });
         // The adapter is created only on this path, so contact updates that arrive earlier are
         // ignored.
         this.participantAdapter = new ParticipantAdapter();
         this.participantAdapter.setCallLog(callLog);
         RecyclerView list = (RecyclerView)root.findViewById(R.id.list);
         list.setLayoutManager(new LinearLayoutManager(this.getContext()));
         list.setHasFixedSize(true);
         list.setAdapter(this.participantAdapter);
         return root;
      }
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Sets the style field directly. The panel theme chosen for a frameless style is then
      // replaced by the picker's app theme.
      this.mStyle = STYLE_NO_FRAME;
      if (this.mStyle == STYLE_NO_FRAME || this.mStyle == STYLE_NO_INPUT) {
         this.mTheme = android.R.style.Theme_Panel;
      }

      if (2131820900 != 0) {
         this.mTheme = R.style.Theme_App_GroupCallLogParticipantPicker;
      }

      // Created here and released in onDestroy(). Row binding uses it, so rows must not bind before this
      // runs.
      this.contactLoader = this.contactManager.createLoader(this.getContext());
      // Balanced by the unregister call in onDestroy.
      this.contactChangeNotifier.register(this.contactListener);
   }

   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      return new Dialog(this.getActivity(), this.mTheme) {
         // Back collapses the sheet instead of dismissing it, and the state callback then
         // dismisses, so every exit goes through the collapsed state.
         public final void onBackPressed() {
            GroupCallLogParticipantPicker.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
         }
      };
   }

   public final void onDestroy() {
      super.onDestroy();
      this.contactChangeNotifier.unregister(this.contactListener);
      // Releases the loader created in onCreate, after which rows can no longer bind photos.
      this.contactLoader.release();
   }

   final class ParticipantAdapter extends RecyclerView.Adapter {
      /**
       * Rebuilt by setCallLog, in the order of the log's participants.
       */
      private List<ContactInfo> participants = new ArrayList<>();
      private ViewClickListener rowClickListener = new ViewClickListener() {
         public final void onViewClicked(View view) {
            // The tag is the contact's rawJid string, set in onBindViewHolder, and the contact is
            // looked up again here instead of reusing the bound one.
            String tag = (String)view.getTag();
            ParticipantClickHandler handler = GroupCallLogParticipantPicker.this.clickHandler;
            // Read at click time, so the call type matches the log entry currently set.
            boolean video = ParticipantAdapter.this.isVideo;
            GroupCallLogParticipantPicker picker = handler.picker;
            picker.waContacts.startCall(picker.contactStore.getContact(tag), picker.getActivity(), 21, false, video);
            picker.dismissAllowingStateLoss();
         }
      };
      boolean isVideo;

      public final int getItemCount() {
         return this.participants.size();
      }

      public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return GroupCallLogParticipantPicker.this.new ParticipantViewHolder(ViewInflater.inflate(GroupCallLogParticipantPicker.this.strings, GroupCallLogParticipantPicker.this.getLayoutInflater(), R.layout.group_call_participant_row, parent, false));
      }

      public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         ParticipantViewHolder holder = (ParticipantViewHolder)viewHolder;
         ContactInfo contact = this.participants.get(position);
         boolean video = this.isVideo;
         // Exactly one of the two buttons shows, matching the logged call type.
         holder.callButton.setVisibility(video ? View.GONE : View.VISIBLE);
         holder.videoCallButton.setVisibility(video ? View.VISIBLE : View.GONE);
         // Relies on the loader created in onCreate.
         GroupCallLogParticipantPicker.this.contactLoader.bind(contact, holder.contactPhoto, true);
         holder.contactName.bind(contact);
         holder.itemView.setTag(contact.rawJid);
         holder.itemView.setOnClickListener(this.rowClickListener);
      }

      final void setCallLog(CallLogEntry callLog) {
         // Clearing first makes a second call replace the list instead of extending it. A jid that
         // is listed twice appears twice.
         this.participants.clear();

         // Participants whose call result is not 5 are skipped
         for (CallParticipant participant : callLog.getParticipants()) {
            if (participant.callResult != 5) {
               continue;
            }

            this.participants.add(GroupCallLogParticipantPicker.this.contactStore.getContact(participant.jid));
         }

         // isVideo is set before the notify so that rebound rows show the right button.
         this.isVideo = callLog.videoCall;
         this.notifyDataSetChanged();
      }

      final void updateContact(Jid jid) {
         // A null jid is ignored. Rows are matched on the contact's jid, and only the first match
         // is refreshed.
         if (jid != null) {
            for(int index = 0; index < this.participants.size(); ++index) {
               if (jid.equals(this.participants.get(index).jid)) {
                  this.participants.set(index, GroupCallLogParticipantPicker.this.contactStore.getContact(jid));
                  this.notifyItemChanged(index);
                  break;
               }
            }

         }
      }
   }

   final class ParticipantViewHolder extends RecyclerView.ViewHolder {
      ImageView contactPhoto;
      ContactNameBinder contactName;
      ImageButton callButton;
      ImageButton videoCallButton;

      ParticipantViewHolder(View view) {
         super(view);
         this.contactPhoto = (ImageView)view.findViewById(R.id.contact_photo);
         this.contactName = new ContactNameBinder(view, R.id.contact_name);
         this.callButton = (ImageButton)view.findViewById(R.id.call_btn);
         this.videoCallButton = (ImageButton)view.findViewById(R.id.video_call_btn);
         // The buttons are made non-clickable so taps fall through to the row's click listener.
         this.callButton.setClickable(false);
         this.videoCallButton.setClickable(false);
         view.setBackgroundResource(R.drawable.selector_orange_gradient);
      }
   }
}
