package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Asks for a rating and a review of the order and sends them.
 */
final class GiveReviewClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    GiveReviewClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextDialog.show(fragment, R.string.order_detail_review_title, true, view,
                AppUtils.ORDER_GIVE_REVIEW_URL, "review");
    }
}
