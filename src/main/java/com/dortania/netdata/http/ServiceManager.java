package com.dortania.netdata.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the retrofit services of com.app.ailebo.service (their methods return retrofit2.Call).
 */
public class ServiceManager {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(ApiBase.interceptor())
            .build();

    /** Answers come on the main thread, as Retrofit gives them on Android. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> T createService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .client(CLIENT)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN::post)
                .build()
                .create(service);
    }
}
