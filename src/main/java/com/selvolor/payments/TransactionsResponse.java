package com.selvolor.payments;

import org.json.JSONObject;

/** One page of the user's transactions, under "results". */
public class TransactionsResponse extends PaymentResponse {
    public final Paging paging;

    TransactionsResponse(JSONObject data) {
        super(data);
        JSONObject page = data.optJSONObject("paging");
        paging = page == null ? null : new Paging(page.optBoolean("lastPage"), page.optString("cursor"));
    }

    public static class Paging {
        public final boolean lastPage;
        /** The next page's cursor; empty on the last page. */
        public final String cursor;

        Paging(boolean lastPage, String cursor) {
            this.lastPage = lastPage;
            this.cursor = cursor;
        }
    }
}
