package app.order.detail;

import android.view.View;

/**
 * Dials the customer (the driver's view).
 */
final class CustomerPhoneClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    CustomerPhoneClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContactIntents.dial(fragment, fragment.order.customerPhone);
    }
}
