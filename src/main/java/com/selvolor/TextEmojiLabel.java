/*
 * Shows text in a TextView with chosen word starts in bold. Both setEmojiText and setTextWithEmoji
 * hand their text to setHighlightedText. setEmojiText passes no terms, so its text is always shown
 * without styling.
 */
package com.selvolor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class TextEmojiLabel extends TextView {

    public TextEmojiLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiText(String text, boolean emojiEnabled) {
        setTextWithEmoji(text, null);
    }

    public void setTextWithEmoji(String text, ArrayList<String> terms) {
        setHighlightedText(text, terms);
    }

    /** Sets the text with the start of every word that begins with one of the terms in bold, ignoring case. */
    public void setHighlightedText(String text, ArrayList<String> terms) {
        // A null text, null terms or an empty term list sets the text as it is, with no spans.
        if (text == null || terms == null || terms.isEmpty()) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (int start = 0; start < text.length(); start++) {
            // Only word starts are tried: a non-whitespace character at index 0 or right after
            // whitespace. Positions inside a word are skipped, so a term never matches mid-word.
            if (Character.isWhitespace(text.charAt(start)) || (start > 0 && !Character.isWhitespace(text.charAt(start - 1)))) {
                continue;
            }
            for (String term : terms) {
                // The match ignores case and fails when the term runs past the end of the text.
                // For example, "Red Apple" with term "ap" matches at index 4 and bolds indices 4
                // to 6, which is "Ap".
                if (text.regionMatches(true, start, term, 0, term.length())) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The first matching term in list order sets the span length; later terms are
                    // not tried at this position.
                    break;
                }
            }
        }
        setText(spannable);
    }
}
