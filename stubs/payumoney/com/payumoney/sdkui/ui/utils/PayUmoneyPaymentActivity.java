// Stand-in for the PayUmoney payment SDK's payment screen, a payment service that no registry
// serves (see README). It takes no payment: it answers cancelled at once, as a buyer who backs out.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.os.Bundle;

public class PayUmoneyPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
