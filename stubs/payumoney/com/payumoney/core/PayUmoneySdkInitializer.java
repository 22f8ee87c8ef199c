// Stand-in for the PayUmoney payment SDK, a payment service that no registry serves (see README):
// only the members the app calls. It keeps the payment's parameters; it pays nothing.
package com.payumoney.core;

import java.util.HashMap;

public class PayUmoneySdkInitializer {

    /** The parameters of one payment, under the names the app reads back with getParams(). */
    public static class PaymentParam {
        private final HashMap<String, String> params;

        private PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setMerchantHash(String hash) {
            params.put("hash", hash);
        }

        public static class Builder {
            private final HashMap<String, String> params = new HashMap<>();

            private Builder set(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setAmount(String amount) { return set("amount", amount); }
            public Builder setTxnId(String txnId) { return set("txnid", txnId); }
            public Builder setPhone(String phone) { return set("phone", phone); }
            public Builder setProductName(String productName) { return set("productInfo", productName); }
            public Builder setFirstName(String firstName) { return set("firstName", firstName); }
            public Builder setEmail(String email) { return set("email", email); }
            public Builder setsUrl(String url) { return set("surl", url); }
            public Builder setfUrl(String url) { return set("furl", url); }
            public Builder setUdf1(String udf) { return set("udf1", udf); }
            public Builder setUdf2(String udf) { return set("udf2", udf); }
            public Builder setUdf3(String udf) { return set("udf3", udf); }
            public Builder setUdf4(String udf) { return set("udf4", udf); }
            public Builder setUdf5(String udf) { return set("udf5", udf); }
            public Builder setUdf6(String udf) { return set("udf6", udf); }
            public Builder setUdf7(String udf) { return set("udf7", udf); }
            public Builder setUdf8(String udf) { return set("udf8", udf); }
            public Builder setUdf9(String udf) { return set("udf9", udf); }
            public Builder setUdf10(String udf) { return set("udf10", udf); }
            public Builder setIsDebug(boolean debug) { return set("debug", String.valueOf(debug)); }
            public Builder setKey(String key) { return set("key", key); }
            public Builder setMerchantId(String merchantId) { return set("merchantId", merchantId); }

            public PaymentParam build() {
                return new PaymentParam(new HashMap<>(params));
            }
        }
    }
}
