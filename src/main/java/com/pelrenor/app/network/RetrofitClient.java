/*
 * Builds and caches the single Retrofit instance that API calls go through. resolveBaseUrl picks a
 * base URL from a system property, test mode or the contact, and getRetrofit rebuilds the cached
 * instance whenever that URL differs from the cached one's.
 */
package com.pelrenor.app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import app.callbacks.AppConstants;
import dns.ResolveControl;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {

    /**
     * Shared cache; setting it to null forces the next getRetrofit call to rebuild.
     */
    public static Retrofit retrofit;

    public static String resolveBaseUrl(String contactName) {
        // The setting pelrenor.api.base (e.g. http://127.0.0.1:8089/ for the stand-in server in
        // stubs/server) replaces both base URLs when present.
        String setting = System.getProperty("pelrenor.api.base", "").trim();
        if (!setting.isEmpty()) {
            return setting.endsWith("/") ? setting : setting + "/";
        }
        String base = "https://primary.example/";
        // Outside test mode a null contactName falls back to the user's own number, and a number
        // found in the test contacts switches to the secondary URL.
        if (!AppConstants.isTestMode) {
            String contact = contactName == null
                ? UserInfo.getUserNumber()
                : contactName;
            Collection<String> testingContacts = AppConstants.getTestContacts();
            if (testingContacts.contains(contact)) {
                base = "https://secondary.example/";
            }
        } else {
            base = "https://secondary.example/";
        }
        return base;
    }

    public static Retrofit getRetrofit(String contactName) {
        String base = resolveBaseUrl(contactName);
        Retrofit current = retrofit;
        // Alternating between a regular contact and a test contact rebuilds the client on each
        // switch, since each rebuild replaces the shared instance.
        if (current == null || !base.equals(current.baseUrl().toString())) {
            // Keeps up to 5 idle connections for 45 seconds.
            ConnectionPool connectionPool = new ConnectionPool(5, 45, TimeUnit.SECONDS);

            Context appContext = AppContextHolder.instance.getContext();
            ConnectivityManager cm = appContext != null
                ? (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    : null;

            // DNS lookups go through ResolveControl; cm is null when no context is held.
            ResolveControl control = new ResolveControl(cm, 26);

            // Connect waits up to 1200 s (20 min), read and write up to 900 s (15 min), with no
            // response cache. Interceptors run in the order added, so logging sees each request
            // after the other two have run.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectionPool(connectionPool)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .connectTimeout(1200L, TimeUnit.SECONDS)
                .readTimeout(900L, TimeUnit.SECONDS)
                .writeTimeout(900L, TimeUnit.SECONDS)
                .dns(control)
                .addInterceptor(new AuthorizationHeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
            current = new Retrofit.Builder()
                .baseUrl(base)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the screens on the main thread, as Retrofit does on Android by
                // default (it only detects Android on a Dalvik VM).
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
            retrofit = current;
        }
        return current;
    }
}
