package com.selvolor;

import android.view.View;
import android.widget.TextView;

/** The name in a header; an official account gets a badge after it. */
public class NameViewHolder {
    final TextView textView;

    public NameViewHolder(View root, int textViewId) {
        textView = root.findViewById(textViewId);
    }

    public void setSelf() {
        textView.setText(R.string.status_self);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOfficial(boolean official) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, official ? R.drawable.status_official_badge : 0, 0);
    }
}
