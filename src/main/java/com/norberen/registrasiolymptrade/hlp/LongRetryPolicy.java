package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

/**
 * For slow requests: 30 s, retried twice with backoff.
 */
final class LongRetryPolicy extends DefaultRetryPolicy {
    LongRetryPolicy(Context context) {
        super(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
