/*
 * Publishes the Application into ApplicationHolder at process start, before any activity's
 * onCreate, which StickerRepository relies on.
 */
package com.selvolor;

import android.app.Application;

import com.selvolor.core.ApplicationHolder;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.instance.application = this;
    }
}
