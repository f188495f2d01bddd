/*
 * Carries an ad across Android parcels. The constructor builds its nested Campaign and Advertiser
 * from four strings, and the parcel holds those same four strings.
 */
package com.selvolor.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** A status ad as the ads service sends it: its id, campaign and advertiser. */
public class Ad implements Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them: id, campaign id, advertiser name,
     * advertiser jid. Changing either side alone mixes up the fields.
     */
    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel in) {
            return new Ad(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };

    public final String id;
    public final Campaign campaign;
    public final Advertiser advertiser;

    /**
     * Only the campaign id and the advertiser's name and jid are kept, so these four strings fully
     * rebuild an Ad.
     */
    public Ad(String id, String campaignId, String advertiserName, String advertiserJid) {
        this.id = id;
        campaign = new Campaign(campaignId);
        advertiser = new Advertiser(advertiserName, advertiserJid);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(campaign.id);
        out.writeString(advertiser.name);
        out.writeString(advertiser.jid);
    }

    @Override
    public String toString() {
        // For example, id "7" with advertiser name "Shop" gives "ad 7 (Shop)".
        return "ad " + id + " (" + advertiser.name + ")";
    }

    public static class Campaign {
        public final String id;

        Campaign(String id) {
            this.id = id;
        }
    }

    public static class Advertiser {
        public final String name;
        public final String jid;

        Advertiser(String name, String jid) {
            this.name = name;
            this.jid = jid;
        }
    }
}
