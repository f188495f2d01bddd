package com.selvolor.emoji;

/** One emoji, kept without U+FE0F so that "❤️" and "❤" are the same. */
public class EmojiDescriptor {
    public final String emoji;

    public EmojiDescriptor(String emoji) {
        this.emoji = emoji.replace("\uFE0F", "");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EmojiDescriptor && ((EmojiDescriptor) other).emoji.equals(emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
