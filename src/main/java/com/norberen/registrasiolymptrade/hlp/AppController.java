/*
 * Holds the process-wide application object. onCreate stores the instance in a static field, turns
 * on cookie acceptance, starts Firebase with options built from string resources, and then
 * subscribes to a messaging topic. Other code reaches the shared Volley queue through getInstance,
 * so it gets null before onCreate has run. Both enqueue methods tag the request, turn off response
 * caching, attach a retry policy and add the request to a queue that is built on first use. They
 * differ only in the retry policy.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norberen.registrasiolymptrade.R;

/**
 * App request queue singleton
 */

public class AppController extends Application {
    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * Built on the first call to getRequestQueue and reused for every later request.
     */
    private RequestQueue requestQueue;
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Reads resources through the static instance, so it must run after onCreate has assigned it;
     * onCreate keeps that order.
     */
    private static void initFirebase() {
        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setApiKey(instance.getString(R.string.firebase_api_key));
        builder.setApplicationId(instance.getString(R.string.firebase_application_id));
        FirebaseOptions options = builder.build();

        FirebaseApp.initializeApp(instance.getApplicationContext(), options);

        FirebaseMessaging.getInstance().subscribeToTopic(AppUtils.NOTIFICATION_TOPIC);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * A null or empty tag falls back to TAG, so untagged requests share one tag. The short retry
     * policy is built with this application as its argument.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new ShortRetryPolicy(this));
        getRequestQueue().add(req);
    }

    /**
     * Same steps as addToRequestQueue but with LongRetryPolicy, for calls that should keep
     * retrying for longer.
     */
    public <T> void addToRequestQueueWithRetry(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new LongRetryPolicy(this));
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        CookieManager.getInstance().setAcceptCookie(true);

        initFirebase();
    }
}
