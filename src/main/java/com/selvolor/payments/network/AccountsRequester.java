/*
 * Runs both bank requests on its own background thread. Each public method posts work to the
 * handler, which builds a request Bundle, sends it through the PaymentManager and gets the answer
 * in a Reply. A Reply records every failure in the shared PaymentState error tracker under the
 * request's name before the listener sees it. Device binding must come first, because it stores
 * the binding string that the accounts request sends.
 */
package com.selvolor.payments.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.selvolor.payments.BankAccount;
import com.selvolor.payments.BindingState;
import com.selvolor.payments.PaymentError;
import com.selvolor.payments.PaymentManager;
import com.selvolor.payments.PaymentRequester;
import com.selvolor.payments.PaymentResponse;
import com.selvolor.payments.PaymentState;

import org.json.JSONArray;

import java.util.ArrayList;

/** Binds this device to the user's bank and fetches the user's accounts at a bank. */
public class AccountsRequester {

    public interface AccountsListener {
        void onDeviceBinding(PaymentError error);

        void onBankAccountsList(ArrayList<BankAccount> accounts, PaymentError error);
    }

    private final PaymentManager paymentsManager;
    /** Hears the results on the main thread; null drops them. */
    public AccountsListener listener;
    public final HandlerThread handlerThread = new HandlerThread("upi-accounts");
    public final Handler handler;

    public AccountsRequester(PaymentManager paymentsManager, AccountsListener listener) {
        this.paymentsManager = paymentsManager;
        this.listener = listener;
        handlerThread.start();
        // getLooper waits until the started thread has a looper, which is why the thread is
        // started first.
        handler = new Handler(handlerThread.getLooper());
    }

    public void bindDevice() {
        handler.post(() -> {
            Bundle request = PaymentManager.request("upi-bind-device");
            // The configuration comes from the shared flow state, so configIndex must stay between
            // 0 and 2.
            request.putString("config", PaymentState.configs[PaymentState.instance.configIndex]);
            paymentsManager.sendRequest(request, false, new Reply("upi-bind-device") {
                @Override
                void deliver(PaymentResponse response, PaymentError error) {
                    if (response != null) {
                        // Kept in BindingState for sendGetBankAccounts; a response without
                        // "binding" stores an empty string.
                        BindingState.getInstance().setBindingData(response.data.optString("binding"));
                    }
                    if (listener != null) {
                        listener.onDeviceBinding(error);
                    }
                }
            });
        });
    }

    /** The accounts carry the bank's code, name and logo. */
    public void sendGetBankAccounts(final BankAccount bank) {
        handler.post(() -> {
            Bundle request = PaymentManager.request("upi-get-accounts");
            request.putString("bank-code", bank.bankCode);
            // Reads the binding stored by the last successful bindDevice.
            request.putString("binding", BindingState.getInstance().getBindingData());
            paymentsManager.sendRequest(request, false, new Reply("upi-get-accounts") {
                @Override
                void deliver(PaymentResponse response, PaymentError error) {
                    // Null on failure; on success a list, empty when the server returned no
                    // results.
                    ArrayList<BankAccount> accounts = null;
                    if (response != null) {
                        accounts = new ArrayList<>();
                        JSONArray results = response.data.optJSONArray("results");
                        for (int i = 0; i < results.length(); i++) {
                            BankAccount account = new BankAccount(results.optJSONObject(i));
                            // Every account takes the picked bank's code, name and logo, replacing
                            // whatever the constructor read for them.
                            account.bankCode = bank.bankCode;
                            account.bankName = bank.bankName;
                            account.bankLogo = bank.bankLogo;
                            accounts.add(account);
                        }
                    }
                    if (listener != null) {
                        listener.onBankAccountsList(accounts, error);
                    }
                }
            });
        });
    }

    /** Counts a failed request against its step before delivering it. */
    private abstract static class Reply implements PaymentRequester.Callback {
        private final String step;

        Reply(String step) {
            this.step = step;
        }

        abstract void deliver(PaymentResponse response, PaymentError error);

        @Override
        public void onRequestError(PaymentError error) {
            // Both kinds of failure take the same path, so each one is counted and delivered with
            // a null response.
            onResponseError(error);
        }

        @Override
        public void onRequestSuccess(PaymentResponse response) {
            deliver(response, null);
        }

        @Override
        public void onResponseError(PaymentError error) {
            // The step key, for example "upi-get-accounts", is what
            // PaymentActivity.getErrorMessageResId checks to decide on an in-place retry.
            PaymentState.instance.errorTracker.addError(step, error.code);
            deliver(null, error);
        }
    }
}
