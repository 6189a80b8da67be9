package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Asks for a message to the partner of the order and sends it.
 */
final class MessagePartnerClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    MessagePartnerClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextDialog.show(fragment, R.string.order_detail_message_partner_title, false, view,
                AppUtils.MESSAGE_SEND_URL, "content", "to", fragment.order.partnerId);
    }
}
