package com.selvolor;

import android.view.View;

import java.util.List;

/** The name in a header. */
public class NameViewController extends NameViewHolder {

    public NameViewController(View root, int textViewId) {
        super(root, textViewId);
    }

    /** highlightTerms: null for none. */
    public void setName(String name, List<String> highlightTerms) {
        setText(name);
    }

    /** A Typeface style; 0 is plain. */
    public void setStyle(int style) {
        textView.setTypeface(null, style);
    }
}
