/*
 * The sticker data layer. It lazily parses the bundled sticker list into a cached list on its
 * first call. It also edits the recents and starred pages, which are stored as JSON id arrays in
 * SharedPreferences through the Application that App publishes into ApplicationHolder.
 */
package com.lanvedor.stickers;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvolor.core.ApplicationHolder;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The built-in stickers (read from builtin/stickers.tsv: id, image file, emojis) and the recents and
 * starred pages, each a JSON array of sticker ids in SharedPreferences "stickers".
 */
public class StickerRepository {
   private static final StickerRepository instance = new StickerRepository();
   /**
    * Stays null until the first successful load, after which it is shared by every caller.
    */
   private List<Sticker> stickers;

   public static StickerRepository getInstance() {
      return instance;
   }

   public List<Sticker> getStickers() {
      // The list is assigned only after the whole file has parsed, so an IOException leaves it
      // null and the next call tries again.
      if (this.stickers == null) {
         List<Sticker> list = new ArrayList<>();
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(
               StickerRepository.class.getResourceAsStream("builtin/stickers.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
               // Each line holds three tab-separated columns. For example, "a\ta.png\tx y" gives
               // id a, path com/lanvedor/stickers/builtin/a.png and the two emojis x and y. A line
               // with fewer than three columns throws ArrayIndexOutOfBoundsException.
               String[] parts = line.split("\t");
               list.add(new Sticker(parts[0], "com/lanvedor/stickers/builtin/" + parts[1], new StickerMetadata(parts[2].split(" "))));
            }
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
         this.stickers = list;
      }
      return this.stickers;
   }

   public void removeFromRecents(Sticker sticker) {
      remove("recents", sticker);
   }

   public void removeFromStarred(Sticker sticker) {
      remove("starred", sticker);
   }

   private static void remove(String page, Sticker sticker) {
      // ApplicationHolder must already hold the Application, which App.onCreate sets at process
      // start.
      SharedPreferences prefs = ApplicationHolder.instance.application.getSharedPreferences("stickers", Context.MODE_PRIVATE);
      try {
         // A page that was never stored reads as the empty array "[]", so removing from it writes
         // back an empty list.
         JSONArray ids = new JSONArray(prefs.getString(page, "[]"));
         // The loop walks backwards so that removing an entry does not shift indexes not yet
         // visited, and every duplicate of the id is dropped.
         for (int i = ids.length() - 1; i >= 0; i--) {
            if (sticker.id.equals(ids.getString(i))) {
               ids.remove(i);
            }
         }
         // apply() updates the in-memory preferences at once and writes them to disk in the
         // background.
         prefs.edit().putString(page, ids.toString()).apply();
      } catch (JSONException e) {
         // A stored value that is not a valid JSON array ends in IllegalStateException, not in a
         // silent reset.
         throw new IllegalStateException(e);
      }
   }
}
