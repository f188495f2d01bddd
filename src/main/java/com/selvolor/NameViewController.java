package com.selvolor;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/** The name in a header. */
public class NameViewController {
    private final TextView textView;

    public NameViewController(View root, int textViewId) {
        textView = (TextView) root.findViewById(textViewId);
    }

    /** highlightTerms: null for none. */
    public void setName(String name, List<String> highlightTerms) {
        textView.setText(name);
    }

    /** A Typeface style; 0 is plain. */
    public void setStyle(int style) {
        textView.setTypeface(null, style);
    }
}
