package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import core.display.app.model.ViewComponent;

/**
 * Loads the next page of a list page when its reload button is tapped.
 */
final class ReloadClickListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout reloadLayout;
    final Button reloadButton;
    final ViewComponent component;
    final AbsListView listView;
    final int colorIndex;
    final RelativeLayout summaryLayout;

    ReloadClickListener(Context context, RelativeLayout reloadLayout, Button reloadButton, ViewComponent component, AbsListView listView, int colorIndex, RelativeLayout summaryLayout) {
        this.context = context;
        this.reloadLayout = reloadLayout;
        this.reloadButton = reloadButton;
        this.component = component;
        this.listView = listView;
        this.colorIndex = colorIndex;
        this.summaryLayout = summaryLayout;
    }

    @Override
    public void onClick(View view) {
        ComponentViews.loadList(context, reloadLayout, reloadButton, component, listView, colorIndex, summaryLayout);
    }
}
