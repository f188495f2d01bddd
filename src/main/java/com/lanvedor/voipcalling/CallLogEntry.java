/*
 * Call log data: an entry holds its participants and a video flag. CallLogKey is a Parcelable that
 * writes its jid as a string, fromMe as an int, the call id and the transaction id, and CREATOR
 * reads them back in that same order. The jid round trip relies on Jid.toString and the
 * Jid(String) constructor agreeing.
 */
package com.lanvedor.voipcalling;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvolor.jid.Jid;

import java.util.List;

public class CallLogEntry {
   /**
    * The list is kept by reference, and getParticipants hands out that same list.
    */
   private final List<CallParticipant> participants;
   public final boolean videoCall;

   public CallLogEntry(List<CallParticipant> participants, boolean videoCall) {
      this.participants = participants;
      this.videoCall = videoCall;
   }

   public List<CallParticipant> getParticipants() {
      return this.participants;
   }

   public static final class CallLogKey implements Parcelable {
      public static final Creator<CallLogKey> CREATOR = new Creator<CallLogKey>() {
         public CallLogKey createFromParcel(Parcel in) {
            // The order of these reads must match writeToParcel exactly, because a Parcel carries
            // no field names.
            return new CallLogKey(new Jid(in.readString()), in.readInt() != 0, in.readString(), in.readInt());
         }

         public CallLogKey[] newArray(int size) {
            return new CallLogKey[size];
         }
      };
      public final Jid jid;
      public final boolean fromMe;
      public final String callId;
      public final int transactionId;

      public CallLogKey(Jid jid, boolean fromMe, String callId, int transactionId) {
         this.jid = jid;
         this.fromMe = fromMe;
         this.callId = callId;
         this.transactionId = transactionId;
      }

      public int describeContents() {
         return 0;
      }

      public void writeToParcel(Parcel out, int flags) {
         out.writeString(this.jid.toString());
         // The boolean is written as an int: 1 for true and 0 for false. Any nonzero value reads
         // back as true.
         out.writeInt(this.fromMe ? 1 : 0);
         out.writeString(this.callId);
         out.writeInt(this.transactionId);
      }
   }
}
