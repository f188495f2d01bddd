/*
 * Wraps LayoutInflater.inflate in two forms, one attaching to a root and one with an explicit
 * attach choice.
 */
package com.selvolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutInflaterHelper {

    public static View inflate(ResourceCache resourceCache, LayoutInflater inflater, int layoutId, ViewGroup root) {
        // With a non-null root the view is attached and the root, not the new view, is returned.
        return inflater.inflate(layoutId, root);
    }

    public static View inflateInto(ResourceCache resourceCache, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        // With attach false the parent only supplies layout params and the inflated view itself is
        // returned.
        return inflater.inflate(layoutId, parent, attach);
    }
}
