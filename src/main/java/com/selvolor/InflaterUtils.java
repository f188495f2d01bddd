/*
 * Inflates a layout by handing everything to LayoutInflaterHelper.inflateInto; attach decides
 * whether the view joins parent.
 */
package com.selvolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InflaterUtils {

    public static View inflate(InflaterConfig config, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflaterHelper.inflateInto(config, inflater, layoutId, parent, attach);
    }
}
