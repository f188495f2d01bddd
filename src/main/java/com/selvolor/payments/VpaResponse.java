/*
 * Parses the response's "results" array, wrapping the "data" object of each entry in a VpaInfo, in
 * array order.
 */
package com.selvolor.payments;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VpaResponse extends PaymentResponse {
    public final List<VpaInfo> results = new ArrayList<>();

    VpaResponse(JSONObject data) {
        super(data);
        JSONArray array = data.optJSONArray("results");
        // A response without "results" leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            results.add(new VpaInfo(array.optJSONObject(i).optJSONObject("data")));
        }
    }
}
