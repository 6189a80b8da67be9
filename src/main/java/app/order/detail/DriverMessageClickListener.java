package app.order.detail;

import android.view.View;

/**
 * Opens an SMS to the driver.
 */
final class DriverMessageClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    DriverMessageClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContactIntents.sms(fragment, fragment.order.driver.phone);
    }
}
