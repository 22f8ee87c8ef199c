package com.valdaren.appretrofit;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.common.AppConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the shop server's service. MainActivity sets pref and editor before any screen calls it.
 * The server's base URL is the preference serverUrlKey, this machine's loopback when it is unset.
 */
public class AppRetrofitInstance {
    public static final String serverUrlKey = "server_url";
    public static final String defaultServerUrl = "http://127.0.0.1:8080/";

    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    private static OkHttpClient client;

    /**
     * The client is built once and kept, while the Retrofit is rebuilt on every call, so a changed
     * server URL preference applies to the next service made.
     */
    public static RetrofitApiInstance createService() {
        if (client == null) {
            // The token is read at each request, so a token stored after registration goes along.
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", pref.getString(AppConstants.tokenkey, ""))
                            .build()))
                    .build();
        }
        // The screens touch their views in the callbacks, so those run on the main thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in a slash, so a stored server URL
        // needs one, as the default has.
        return new Retrofit.Builder()
                .baseUrl(pref.getString(serverUrlKey, defaultServerUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(RetrofitApiInstance.class);
    }
}
