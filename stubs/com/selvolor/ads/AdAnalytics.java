// Stand-in for the ads service's analytics upload: it keeps every event and tracked ad it was sent, in order.
package com.selvolor.ads;

import java.util.ArrayList;
import java.util.List;

public class AdAnalytics {
    private static final AdAnalytics instance = new AdAnalytics();
    /** One line per event: its thirteen values separated by spaces. */
    public final List<String> events = new ArrayList<>();
    /** Ids of the tracked ads. */
    public final List<String> tracked = new ArrayList<>();

    public static AdAnalytics getInstance() {
        return instance;
    }

    public synchronized void logEvent(int event, String adId, int a, String campaignId, int b, int c, int d, int reason, int action, int e, int f, int g, String extra) {
        events.add(event + " " + adId + " " + a + " " + campaignId + " " + b + " " + c + " " + d + " " + reason + " " + action + " " + e + " " + f + " " + g + " " + extra);
    }

    public synchronized void trackAd(Ad ad) {
        tracked.add(ad.id);
    }
}
