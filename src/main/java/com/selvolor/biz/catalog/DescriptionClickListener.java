package com.selvolor.biz.catalog;

import android.view.View;

import com.selvolor.TextEmojiLabel;

/** A tap on the caption switches between its clipped form and the whole description. */
class DescriptionClickListener implements View.OnClickListener {
    private final TextEmojiLabel label;
    private final int clippedLines;

    DescriptionClickListener(BusinessProductCatalogMediaView.PhotoAdapter adapter, TextEmojiLabel label, String description) {
        this.label = label;
        this.clippedLines = label.getMaxLines();
    }

    @Override
    public void onClick(View v) {
        label.setMaxLines(label.getMaxLines() == clippedLines ? Integer.MAX_VALUE : clippedLines);
    }
}
