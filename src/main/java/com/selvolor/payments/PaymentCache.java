/*
 * Keeps payment methods and transactions as JSON array strings in SharedPreferences and parses
 * them into objects on each read. Writing methods replaces the whole list, while each transaction
 * page is merged into the stored list by id and sorted again, newest first. Every method except
 * the static helpers is synchronized on the one instance, so one merge's read-modify-write cannot
 * interleave with another made through this class.
 */
package com.selvolor.payments;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stored payment methods and transactions (as the server sent them) and the "payments enabled" flag. */
public class PaymentCache {
    private static final PaymentCache instance = new PaymentCache();

    public static PaymentCache getInstance() {
        return instance;
    }

    private static SharedPreferences preferences() {
        return SettingsStore.getInstance().preferences;
    }

    public boolean isEnabled() {
        return preferences().getBoolean("payments_enabled", false);
    }

    public synchronized List<PaymentMethod> getMethods() {
        List<PaymentMethod> methods = new ArrayList<>();
        for (JSONObject json : read("payments_methods")) {
            methods.add(new PaymentMethod(json));
        }
        return methods;
    }

    /** Newest first, at most {@code max}. */
    public synchronized List<PaymentTransaction> getTransactions(int max) {
        List<PaymentTransaction> transactions = new ArrayList<>();
        for (JSONObject json : read("payments_transactions")) {
            // The loop still visits every entry but builds only the first max; if max is zero or
            // less, the list is empty.
            if (transactions.size() < max) {
                transactions.add(new PaymentTransaction(json));
            }
        }
        return transactions;
    }

    synchronized void setMethods(JSONArray methods) {
        preferences().edit().putString("payments_methods", methods.toString()).apply();
    }

    /** Merges a page by id. */
    synchronized void addTransactions(JSONArray page) {
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        for (JSONObject json : read("payments_transactions")) {
            // Stored entries go in first, so a page entry with the same id replaces the stored
            // one.
            byId.put(json.optString("id"), json);
        }
        for (int i = 0; i < page.length(); i++) {
            // Example: stored a (time 5) and b (time 3), page b (time 4) and c (time 9) merge to
            // a5, b4, c9, and the sort below gives c, a, b.
            byId.put(page.optJSONObject(i).optString("id"), page.optJSONObject(i));
        }
        List<JSONObject> all = new ArrayList<>(byId.values());
        // Sorts by time, largest first; an entry without a time counts as 0 and sorts after
        // positive times.
        all.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        preferences().edit().putString("payments_transactions", new JSONArray(all).toString()).apply();
    }

    /** Drops the data and its sync times, so a new account syncs at once. */
    synchronized void clear() {
        preferences().edit().remove("payments_methods").remove("payments_transactions")
                .remove("payments_methods_last_sync_time").remove("payments_all_transactions_last_sync_time").apply();
    }

    private static List<JSONObject> read(String key) {
        try {
            // A missing key parses as an empty array, so both getters return empty lists.
            JSONArray array = new JSONArray(preferences().getString(key, "[]"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            return list;
        } catch (JSONException e) {
            // Stored text that is not a JSON array of objects fails as an unchecked exception
            // instead of an empty list.
            throw new IllegalStateException(e);
        }
    }
}
