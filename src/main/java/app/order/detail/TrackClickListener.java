package app.order.detail;

import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Shows the tracking steps of the shipment in a dialog.
 */
final class TrackClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    TrackClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LinesListener.request(fragment, AppUtils.ORDER_VIEW_TRACK_URL, R.string.order_detail_track_title);
    }
}
