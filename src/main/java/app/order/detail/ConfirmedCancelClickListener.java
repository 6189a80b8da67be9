package app.order.detail;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.R;

/**
 * Cancels an order that a driver has already confirmed, after asking in a dialog.
 */
final class ConfirmedCancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final OrderDetailFragment fragment;

    ConfirmedCancelClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDialogs.show(new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.order_detail_cancel_confirm)
                .setPositiveButton(R.string.order_detail_yes, this)
                .setNegativeButton(R.string.order_detail_no, null));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onCancelClick();
    }
}
