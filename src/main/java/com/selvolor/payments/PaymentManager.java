/*
 * Entry point for payments. It builds request Bundles tagged with an action and the device id,
 * sends them through PaymentRequester and, on success, stores the results in PaymentCache, records
 * sync times and notifies EventBus listeners before the caller's callback runs. The singleton is
 * rebuilt whenever SettingsStore.getInstance returns a different object, so its store references
 * follow the current settings.
 */
package com.selvolor.payments;

import android.os.Bundle;

import com.selvolor.core.ApplicationHolder;
import com.selvolor.core.TimeProvider;
import com.selvolor.data.EventBus;
import com.selvolor.device.DeviceIdHelper;

/** The user's payments: country, setup state, stored data, and the requests to the payment server. */
public class PaymentManager {
    private static PaymentManager instance;

    public final PaymentCountry country = new PaymentCountry();
    public final SettingsStore setupState = SettingsStore.getInstance();
    /**
     * setupState and paymentPrefs are one object, as are config and methodStore below.
     */
    public final SettingsStore paymentPrefs = setupState;
    public final PaymentCache config = PaymentCache.getInstance();
    public final PaymentCache methodStore = config;
    public final TimeProvider clock = TimeProvider.getInstance();

    public static synchronized PaymentManager getInstance() {
        // Compares by identity: a different SettingsStore object forces a new manager and fresh
        // field references.
        if (instance == null || instance.paymentPrefs != SettingsStore.getInstance()) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /** A request for {@code action} from this device. */
    public static Bundle request(String action) {
        Bundle request = new Bundle();
        request.putString("action", action);
        // The device id is read again for every request.
        request.putString("device-id", DeviceIdHelper.getDeviceId(ApplicationHolder.instance.application.getContentResolver()));
        return request;
    }

    /**
     * Sends the request unchanged with the caller's callback, so unlike the fetch methods it
     * stores and broadcasts nothing.
     */
    public void sendRequest(Bundle request, boolean flag, PaymentRequester.Callback callback) {
        PaymentRequester.send(request, callback);
    }

    public void fetchPaymentMethods(PaymentRequester.Callback callback) {
        PaymentRequester.send(request("get-methods"), new StoringCallback(callback) {
            @Override
            void store(PaymentResponse response) {
                // Replaces the stored method list with the response's results array.
                config.setMethods(response.data.optJSONArray("results"));
                saveSyncTime("payments_methods_last_sync_time");
            }
        });
    }

    /** One page of transactions; "" is the first. */
    public void fetchTransactions(String cursor, PaymentRequester.Callback callback) {
        Bundle request = request("get-transactions");
        request.putString("cursor", cursor);
        PaymentRequester.send(request, new StoringCallback(callback) {
            @Override
            void store(PaymentResponse response) {
                // The cast holds because PaymentRequester builds a TransactionsResponse for a
                // successful get-transactions action.
                TransactionsResponse page = (TransactionsResponse) response;
                config.addTransactions(page.data.optJSONArray("results"));
                // The full-history sync time is saved only when the server marks this page as the
                // last; earlier pages are merged without it.
                if (page.paging != null && page.paging.lastPage) {
                    saveSyncTime("payments_all_transactions_last_sync_time");
                }
            }
        });
    }

    /** The server holds no valid payment account: the local payment data and setup progress go. */
    public void clearAccount() {
        // Clears the data, then the setup state, then notifies, so listeners see both already
        // gone.
        config.clear();
        setupState.clearSetup();
        EventBus.instance.notifyDataChanged();
    }

    private void saveSyncTime(String key) {
        // The sync time comes from the shared TimeProvider in milliseconds.
        paymentPrefs.preferences.edit().putLong(key, clock.currentTimeMillis()).apply();
    }

    /** Stores a successful answer and tells the listeners before the caller hears of it. */
    private abstract static class StoringCallback implements PaymentRequester.Callback {
        private final PaymentRequester.Callback callback;

        StoringCallback(PaymentRequester.Callback callback) {
            this.callback = callback;
        }

        abstract void store(PaymentResponse response);

        @Override
        public void onRequestError(PaymentError error) {
            callback.onRequestError(error);
        }

        @Override
        public void onRequestSuccess(PaymentResponse response) {
            // Storing runs before notifying, so listeners that read PaymentCache see the new data;
            // the error paths pass straight through and store nothing.
            store(response);
            EventBus.instance.notifyDataChanged();
            callback.onRequestSuccess(response);
        }

        @Override
        public void onResponseError(PaymentError error) {
            callback.onResponseError(error);
        }
    }
}
