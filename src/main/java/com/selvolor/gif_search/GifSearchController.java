package com.selvolor.gif_search;

import android.app.Activity;

/** The search panel; here it fills its own host activity, so closing it finishes that. */
public class GifSearchController {
    private final Activity host;

    public GifSearchController(Activity host) {
        this.host = host;
    }

    public void close() {
        host.finish();
    }
}
