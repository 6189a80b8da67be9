package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Asks for a message to the seller of the order and sends it.
 */
final class MessageClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    MessageClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextDialog.show(fragment, R.string.order_detail_message_seller_title, false, view,
                AppUtils.MESSAGE_SEND_URL, "content", "to", fragment.order.supplierId);
    }
}
