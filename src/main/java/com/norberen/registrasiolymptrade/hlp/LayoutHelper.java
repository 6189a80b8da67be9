package com.norberen.registrasiolymptrade.hlp;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.norberen.registrasiolymptrade.R;

import app.model.AppViewData;

/**
 * Shows one page of an app view in the activity's page frame.
 */
public class LayoutHelper {

    /**
     * Replaces the page frame's content with page position. context must be the activity that
     * holds page_frame. The list colours follow the stored theme colour.
     */
    public static void openPage(Context context, AppViewData data, int position) {
        FrameLayout frame = ((Activity) context).findViewById(R.id.page_frame);
        frame.removeAllViews();
        int colorIndex = new AppPreferences(context).getLayoutColor();
        frame.addView(ComponentViews.createView(context, frame, data.pages.get(position), colorIndex, data));
    }
}
