/*
 * Shows a caption with its web links made tappable, and removes itself from layout when there is
 * no caption.
 */
package com.selvolor.statusplayback.content;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/** A status caption with its links; gone when there is none. */
public class CaptionView extends TextView {

    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaption(CharSequence caption, MovementMethod linkHandler) {
        setText(caption);
        // Linkify runs after setText because it adds link spans to the text already set.
        Linkify.addLinks(this, Linkify.WEB_URLS);
        setMovementMethod(linkHandler);
        // A null or empty caption sets the view to GONE so it takes no space.
        setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
    }
}
