/*
 * A plain View with only the layout-inflation constructor, so it can be inflated from XML but has
 * no code-only constructor.
 */
package com.selvolor.statusplayback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AudioVolumeView extends View {

    public AudioVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
