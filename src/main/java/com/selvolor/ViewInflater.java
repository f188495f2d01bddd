/*
 * Inflates a layout resource through the given LayoutInflater, passing parent and attachToRoot
 * straight through.
 */
package com.selvolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

    public static View inflate(Localizer localizer, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }
}
