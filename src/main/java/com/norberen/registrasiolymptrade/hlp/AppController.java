package com.norberen.registrasiolymptrade.hlp;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;

import c.c.c.d_2;

import com.norberen.registrasiolymptrade.R;

/**
 * App request queue singleton
 */

public class AppController extends Application {
    public static final String TAG = AppController.class
            .getSimpleName();

    private c.a.a.r requestQueue;
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    private static void initFirebase() {
        c.c.c.f.a_2 builder = new c.c.c.f.a_2();
        builder.a(instance.getString(R.string.firebase_api_key));
        builder.b(instance.getString(R.string.firebase_application_id));
        c.c.c.f options = builder.a();

        d_2.a(instance.getApplicationContext(), options);

        com.google.firebase.messaging.a_2.a().a(AppUtils.NOTIFICATION_TOPIC);
    }

    public c.a.a.r getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = c.a.a.a.p.a(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(c.a.a.q<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new ShortRetryPolicy(this));
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueueWithRetry(c.a.a.q<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new LongRetryPolicy(this));
        getRequestQueue().a(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        initFirebase();
    }
}
