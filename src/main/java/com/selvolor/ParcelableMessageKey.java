/*
 * Carries a message key through a Parcel as remote jid, sent-by-me flag stored as 1 or 0, and id,
 * written and read in that order.
 */
package com.selvolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvolor.protocol.ProtocolMessage;

public class ParcelableMessageKey implements Parcelable {
    public static final Creator<ParcelableMessageKey> CREATOR = new Creator<ParcelableMessageKey>() {
        @Override
        public ParcelableMessageKey createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order; any non-zero int counts as sent by me.
            return new ParcelableMessageKey(new ProtocolMessage.Key(in.readString(), in.readInt() != 0, in.readString()));
        }

        @Override
        public ParcelableMessageKey[] newArray(int size) {
            return new ParcelableMessageKey[size];
        }
    };

    public final ProtocolMessage.Key key;

    public ParcelableMessageKey(ProtocolMessage.Key key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key.remoteJid);
        out.writeInt(key.fromMe ? 1 : 0);
        out.writeString(key.id);
    }
}
