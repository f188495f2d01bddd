package com.lanvedor.util;

import java.util.ArrayList;
import java.util.Locale;

public class StringUtils {

   /** The lower-cased words of {@code text}; empty when it has none. */
   public static ArrayList<String> splitTerms(String text) {
      ArrayList<String> terms = new ArrayList<>();
      for (String term : text.toLowerCase(Locale.ROOT).split("\\s+")) {
         if (!term.isEmpty()) {
            terms.add(term);
         }
      }
      return terms;
   }

   /** True when every term starts some word of {@code text}, ignoring case. */
   public static boolean matchesTerms(String text, ArrayList<String> terms) {
      ArrayList<String> words = splitTerms(text);
      for (String term : terms) {
         boolean found = false;
         for (String word : words) {
            found |= word.startsWith(term);
         }
         if (!found) {
            return false;
         }
      }
      return true;
   }
}
