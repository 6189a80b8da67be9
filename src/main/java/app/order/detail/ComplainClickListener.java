package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Asks for a complaint about the order and sends it.
 */
final class ComplainClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    ComplainClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextDialog.show(fragment, R.string.order_detail_complain_title, false, view,
                AppUtils.ORDER_GIVE_COMPLAIN_URL, "complain");
    }
}
