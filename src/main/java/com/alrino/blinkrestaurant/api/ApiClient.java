/*
 * Builds the Retrofit instance and its ApiService lazily on the first getService call, and returns
 * that same service afterwards. An interceptor adds the Session header to every request, and
 * callbacks run on the main looper, so callers such as ApiRepository may touch views directly.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrino.blinkrestaurant.utilities.Global;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the one Retrofit service, on first use. Results are handed to the main looper.
 */
public class ApiClient {
    /**
     * The backend's address, a setting: the "blink.baseUrl" system property, else this machine.
     */
    public static String baseUrl = System.getProperty("blink.baseUrl", "http://localhost:8080/");

    /**
     * Both are filled lazily by getService, with no locking.
     */
    public static Retrofit client;
    public static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            if (client == null) {
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                // The signed-in user's token goes with every request.
                OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Global.SESSION is read on each request, not when the client is built, so
                    // signing in or out later takes effect without a rebuild.
                    if (!TextUtils.isEmpty(Global.SESSION)) request.header("Session", Global.SESSION);
                    return chain.proceed(request.build());
                }).build();
                client = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(httpClient)
                        .callbackExecutor(mainHandler::post)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            service = client.create(ApiService.class);
        }
        return service;
    }
}
