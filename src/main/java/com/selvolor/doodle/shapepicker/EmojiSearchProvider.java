/*
 * Loads the index once, in the constructor, into two parallel lists that share an index: emoji and
 * keyword words. search then scans every entry. ready becomes true only after the whole file has
 * loaded; on a read error the lists may be partly filled and ready stays false.
 */
package com.selvolor.doodle.shapepicker;

import com.lanvedor.util.Log;
import com.selvolor.emoji.EmojiDescriptor;
import com.selvolor.lists.ItemList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Emoji search over emoji_search.tsv (emoji, tab, keywords split by " | "). An emoji matches when
 * every word of the query starts one of its keyword words; "" matches all. Results keep file order.
 */
public class EmojiSearchProvider {
    public boolean ready;
    private final List<EmojiDescriptor> emojis = new ArrayList<>();
    private final List<String[]> words = new ArrayList<>();

    public EmojiSearchProvider() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                EmojiSearchProvider.class.getResourceAsStream("emoji_search.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line needs a tab; without one, parts[1] throws and loading stops.
                String[] parts = line.split("\t");
                emojis.add(new EmojiDescriptor(parts[0]));
                // Splitting on runs of spaces and bars turns "red heart | love" into red, heart
                // and love.
                words.add(parts[1].toLowerCase(Locale.ROOT).split("[ |]+"));
            }
            ready = true;
        } catch (IOException e) {
            Log.e("emoji search index unreadable: " + e);
        }
    }

    public ItemList<EmojiDescriptor> search(String query) {
        // Trimming first stops a leading space from producing an empty first token. An all-blank
        // query becomes one empty token, which every word starts with. Example: "he lo" gives
        // tokens he and lo, which match heart and love.
        String[] tokens = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<EmojiDescriptor> found = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            if (matches(words.get(i), tokens)) {
                found.add(emojis.get(i));
            }
        }
        return new ItemList<>(found);
    }

    private static boolean matches(String[] words, String[] tokens) {
        // Each token must prefix at least one word, and two tokens may match the same word, so "lo
        // lov" matches love.
        for (String token : tokens) {
            boolean found = false;
            for (String word : words) {
                found |= word.startsWith(token);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
