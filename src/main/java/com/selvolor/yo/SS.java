/*
 * Keeps the status screen's current story list and its jid, the playing content id and a view in
 * static fields, each replaced by the latest setter call.
 */
package com.selvolor.yo;

import android.view.View;

import java.util.List;

/** Holds what the status screen is showing. */
public class SS {
    static List stories;
    static String storiesJid;
    static String playing;
    static View view;

    public static void collectStories(List list, String jid) {
        stories = list;
        storiesJid = jid;
    }

    public static void setplaying(String contentId) {
        playing = contentId;
    }

    public static void setVw(View v) {
        view = v;
    }
}
