package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

/**
 * For ordinary requests: 15 s, sent once.
 */
final class ShortRetryPolicy extends DefaultRetryPolicy {
    ShortRetryPolicy(Context context) {
        super(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
