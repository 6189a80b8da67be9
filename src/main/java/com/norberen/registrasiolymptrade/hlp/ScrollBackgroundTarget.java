/*
 * Receives the background image downloaded by Glide and sets it on the scroll view. Its
 * transparency comes from the component's backgroundOpacity, converted by AppUtils.percentToAlpha.
 * Below Jelly Bean the image is dropped, because View.setBackground exists only from that level.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ScrollView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import core.display.app.model.ViewComponent;

/**
 * Sets a downloaded image as the scroll view background.
 */

final class ScrollBackgroundTarget extends SimpleTarget<Drawable> {
    final ScrollView scrollView;
    final ViewComponent component;

    ScrollBackgroundTarget(ScrollView scrollView, ViewComponent component) {
        super();
        this.scrollView = scrollView;
        this.component = component;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.setBackground(drawable);
            scrollView.getBackground().setAlpha(
                    AppUtils.percentToAlpha(component.backgroundOpacity));
        }
    }
}
