package app.order.detail;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Shows the screen's dialogs with their buttons in the app's theme colour.
 */
final class OrderDialogs {
    private OrderDialogs() {
    }

    static void show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(AppUtils.createDialogShowListener(builder.getContext(), dialog));
        dialog.show();
    }
}
