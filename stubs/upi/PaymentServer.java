// Stand-in for the outside payment / UPI bank server. PaymentRequester hands it each request Bundle; it answers
// from the data it holds (the user's payment account, VPA directory, payment methods, transactions, banks and the
// user's accounts there, binding configurations, device bindings) with JSON, or {"error": code}.
package upi;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentServer {
    public static PaymentServer instance = new PaymentServer();

    static final int PAGE_SIZE = 2;
    static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOQLLsERwzEcQAyYhYRF9aC4wAAAABJRU5ErkJggg==";

    /** False: no answer at all. */
    public boolean online = true;
    /** The user's payment account: "open", "closed", or null when there is none. */
    public String account = "open";
    public final Map<String, String> vpas = new HashMap<>(Map.of("asha@upibank", "Asha Rao", "ravi.k@okbank", "Ravi Kumar"));
    public final List<Map<String, Object>> methods = new ArrayList<>(List.of(
            Map.of("bank", Map.of("bankCode", "SNR", "bankName", "Sunrise Bank", "bankLogo", "https://logos.example/snr.png", "number", "XXXX4321", "verified", true), "icon", ICON),
            Map.of("bank", Map.of("bankCode", "HBR", "bankName", "Harbor Bank", "number", "XXXX8765", "verified", false))));
    /** Newest first. */
    public final List<Map<String, Object>> transactions = new ArrayList<>(List.of(
            transaction("t5", 1, 25000, "pending", "asha@upibank", 1765900000000L),
            transaction("t4", 2, 120050, "completed", "ravi.k@okbank", 1765800000000L),
            transaction("t3", 1, 9900, "failed", "asha@upibank", 1765700000000L),
            transaction("t2", 2, 50000, "completed", "ravi.k@okbank", 1765600000000L),
            transaction("t1", 1, 1000, "completed", "asha@upibank", 1765500000000L)));
    /** Bank code → bank; a bank that is not "available" refuses account requests. */
    public final Map<String, Map<String, Object>> banks = new HashMap<>(Map.of(
            "SNR", Map.of("bankName", "Sunrise Bank", "available", true),
            "HBR", Map.of("bankName", "Harbor Bank", "available", true),
            "MON", Map.of("bankName", "Monsoon Bank", "available", true),
            "KST", Map.of("bankName", "Kestrel Bank", "available", false)));
    /** Bank code → the user's accounts there; a "blocked" one can't be linked. */
    public final Map<String, List<Map<String, Object>>> accounts = new HashMap<>(Map.of(
            "SNR", List.of(Map.of("number", "XXXX4321", "verified", true, "state", "active"),
                    Map.of("number", "XXXX1100", "verified", false, "state", "active")),
            "MON", List.of(Map.of("number", "XXXX5555", "verified", true, "state", "blocked"))));
    public final List<String> configs = new ArrayList<>(List.of("upi-sms-1", "upi-sms-2", "upi-sms-3"));
    /** Device id → bind attempts still to come before the device's binding SMS has arrived. */
    public final Map<String, Integer> unconfirmed = new HashMap<>();
    /** Device id → its binding data. */
    public final Map<String, String> bindings = new HashMap<>();

    private static Map<String, Object> transaction(String id, int type, long amount, String status, String vpa, long time) {
        return Map.of("id", id, "type", type, "amount", amount, "currency", "INR", "status", status, "vpa", vpa,
                "contact", vpa.startsWith("asha") ? "919800000001@s.selvolor.net" : "919800000002@s.selvolor.net", "time", time);
    }

    public synchronized JSONObject answer(Bundle request) throws IOException {
        if (!online) {
            throw new IOException("payment server unreachable");
        }
        String device = request.getString("device-id");
        if (request.containsKey("device-id") && TextUtils.isEmpty(device)) {
            return json("error", 11452);
        }
        String action = String.valueOf(request.getString("action"));
        switch (action) {
            case "upi-get-vpa-name":
                return vpaName(request.getString("vpa"));
            case "get-methods":
            case "get-transactions":
                if (account == null) {
                    return json("error", 404);
                } else if (!account.equals("open")) {
                    return json("error", 440);
                }
                return action.equals("get-methods") ? json("results", methods) : page(request.getString("cursor"));
            case "upi-bind-device":
                return bind(device, request.getString("config"));
            case "upi-get-accounts":
                return accounts(device, request.getString("binding"), request.getString("bank-code"));
            default:
                return json("error", 400);
        }
    }

    /** A VPA is handle@provider, both non-empty. */
    private JSONObject vpaName(String vpa) {
        int at = vpa == null ? -1 : vpa.indexOf('@');
        if (at <= 0 || at != vpa.lastIndexOf('@') || at == vpa.length() - 1) {
            return json("error", 400);
        }
        String name = vpas.get(vpa);
        Map<String, String> data = name == null ? Map.of("vpaValid", "0") : Map.of("vpaValid", "1", "vpaName", name);
        return json("results", List.of(Map.of("data", data)));
    }

    /** The cursor is the id of the page's first transaction; "" or none is the first page. */
    private JSONObject page(String cursor) {
        int start = 0;
        if (!TextUtils.isEmpty(cursor)) {
            start = -1;
            for (int i = 0; i < transactions.size(); i++) {
                if (cursor.equals(transactions.get(i).get("id"))) {
                    start = i;
                }
            }
            if (start < 0) {
                return json("error", 400);
            }
        }
        int end = Math.min(start + PAGE_SIZE, transactions.size());
        boolean last = end == transactions.size();
        return json("results", transactions.subList(start, end),
                "paging", Map.of("lastPage", last, "cursor", last ? "" : transactions.get(end).get("id")));
    }

    private JSONObject bind(String device, String config) {
        if (bindings.containsKey(device)) {
            return json("error", 11453);
        } else if (!configs.contains(config)) {
            return json("error", 11470);
        }
        int waiting = unconfirmed.getOrDefault(device, 0);
        if (waiting > 0) {
            unconfirmed.put(device, waiting - 1);
            return json("error", 11469);
        }
        bindings.put(device, device + "/" + config);
        return json("binding", bindings.get(device));
    }

    private JSONObject accounts(String device, String binding, String bankCode) {
        if (binding == null || !binding.equals(bindings.get(device))) {
            bindings.remove(device);
            return json("error", 11467);
        }
        Map<String, Object> bank = banks.get(bankCode);
        if (bank == null || !Boolean.TRUE.equals(bank.get("available"))) {
            return json("error", 11485);
        }
        List<Map<String, Object>> held = accounts.getOrDefault(bankCode, List.of());
        for (Map<String, Object> account : held) {
            if ("blocked".equals(account.get("state"))) {
                return json("error", 11487);
            }
        }
        return json("results", held);
    }

    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }
}
