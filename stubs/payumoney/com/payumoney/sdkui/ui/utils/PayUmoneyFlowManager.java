// Stand-in for the PayUmoney payment SDK, a payment service that no registry serves (see README):
// only the members the app calls. Its flow takes no payment: it always answers unpaid.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /** Starts the payment screen on the activity, which answers with the result of REQUEST_CODE_PAYMENT. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity, int style, boolean overrideResultScreen) {
        // Ignores style and overrideResultScreen, which the real SDK honours.
        Intent intent = new Intent(activity, PayUmoneyPaymentActivity.class);
        intent.putExtra("params", paymentParam.getParams());
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
