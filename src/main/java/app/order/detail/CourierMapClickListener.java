package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Opens this order (same id and mode) in OrderMapActivity; a change made there reloads it here.
 */
final class CourierMapClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    CourierMapClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderMapActivity.class);
        intent.putExtras(fragment.getActivity().getIntent());
        fragment.startActivityForResult(intent, AppUtils.ORDER_DETAIL_REQUEST_CODE);
    }
}
