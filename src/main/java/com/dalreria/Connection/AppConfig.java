package com.dalreria.Connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client for ApiConfig. The backend address is a setting: the system
 * property "dalreria.baseUrl", else this machine on port 8080.
 */
public class AppConfig {

    private static String baseUrl = System.getProperty("dalreria.baseUrl", "http://127.0.0.1:8080/");
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /** Points the client at another backend; the next getRetrofit() builds it anew. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
    }
}
