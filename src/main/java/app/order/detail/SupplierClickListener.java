package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Opens the app of the order's seller.
 */
final class SupplierClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    SupplierClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), AppViewActivity.class);
        intent.putExtra(AppUtils.SELECTED_APP_VIEW_ID_KEY, fragment.order.supplierAppId);
        fragment.startActivity(intent);
    }
}
