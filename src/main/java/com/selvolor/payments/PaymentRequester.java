/*
 * Runs each request as a background task through TaskExecutor and handles the outcome in
 * onPostExecute. An IOException becomes a request error with code -1, and an answer with an
 * "error" key becomes a response error with that code; otherwise the request's action chooses the
 * response subclass.
 */
package com.selvolor.payments;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lanvedor.util.TaskExecutor;

import org.json.JSONObject;

import java.io.IOException;

import upi.PaymentServer;

/** Sends request Bundles to the payment server off the main thread and answers on the main thread. */
public class PaymentRequester {

    /**
     * Each send calls exactly one of these three methods.
     */
    public interface Callback {
        void onRequestError(PaymentError error);

        void onRequestSuccess(PaymentResponse response);

        void onResponseError(PaymentError error);
    }

    static void send(final Bundle request, final Callback callback) {
        TaskExecutor.execute(new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    return PaymentServer.instance.answer(request);
                } catch (IOException e) {
                    // A null answer tells onPostExecute that the request failed.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject answer) {
                String action = request.getString("action");
                if (answer == null) {
                    callback.onRequestError(new PaymentError(-1));
                } else if (answer.has("error")) {
                    callback.onResponseError(new PaymentError(answer.optInt("error")));
                } else if ("upi-get-vpa-name".equals(action)) {
                    callback.onRequestSuccess(new VpaResponse(answer));
                } else if ("get-methods".equals(action)) {
                    callback.onRequestSuccess(new MethodsResponse(answer));
                } else if ("get-transactions".equals(action)) {
                    callback.onRequestSuccess(new TransactionsResponse(answer));
                } else {
                    // Any other action gets a plain PaymentResponse.
                    callback.onRequestSuccess(new PaymentResponse(answer));
                }
            }
        });
    }
}
