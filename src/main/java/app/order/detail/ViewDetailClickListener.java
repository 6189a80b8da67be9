package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Shows the payment detail lines of the order in a dialog.
 */
final class ViewDetailClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    ViewDetailClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LinesListener.request(fragment, AppUtils.ORDER_VIEW_DETAIL_PAYMENT_URL, R.string.order_detail_payment_title);
    }
}
