package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Tells the seller that the order is paid.
 */
final class ConfirmPaymentClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    ConfirmPaymentClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderRequest.sendAction(fragment, view, AppUtils.ORDER_CONFIRM_PAYMENT_URL);
    }
}
