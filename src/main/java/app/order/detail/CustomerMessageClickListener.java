package app.order.detail;

import android.view.View;

/**
 * Opens an SMS to the customer (the driver's view).
 */
final class CustomerMessageClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    CustomerMessageClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContactIntents.sms(fragment, fragment.order.customerPhone);
    }
}
