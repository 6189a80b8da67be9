package com.norberen.registrasiolymptrade.hlp;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ScrollView;

import core.display.app.model.ViewComponent;

/**
 * Sets a downloaded image as the scroll view background.
 */

final class ScrollBackgroundTarget extends c.b.a.g.a.f<Drawable> {
    final ScrollView scrollView;
    final ViewComponent component;

    ScrollBackgroundTarget(ScrollView sv, ViewComponent component) {
        super();
        this.scrollView = sv;
        this.component = component;
    }

    @Override
    public void a(Drawable drawable, c.b.a.g.b.b_2<? super Drawable> transition) {
        if (Build.VERSION.SDK_INT >= 16) {
            scrollView.setBackground(drawable);
            scrollView.getBackground().setAlpha(
                    AppUtils.percentToAlpha(component.backgroundOpacity));
        }
    }
}
