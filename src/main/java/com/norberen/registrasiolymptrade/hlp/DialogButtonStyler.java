package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Paints an alert dialog's buttons in the theme colour once the dialog is shown. The buttons exist
 * from then on, even those the dialog hides.
 */
class DialogButtonStyler implements DialogInterface.OnShowListener {

    private final Context context;
    private final AlertDialog dialog;

    DialogButtonStyler(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AppUtils.applyThemeTextColor(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppUtils.applyThemeTextColor(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppUtils.applyThemeTextColor(context, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
    }
}
