package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Asks for a driver for the order.
 */
final class FindDriverClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    FindDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderRequest.sendAction(fragment, view, AppUtils.ORDER_DRIVER_FIND_URL);
    }
}
