// Stand-in for the PayUmoney payment SDK, a payment service that no registry serves (see README):
// only the members the app calls.
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/** An error that ended the payment flow before a transaction. */
public class ResultModel implements Parcelable {
    private final String error;

    public ResultModel(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(in.readString());
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
