package app.order.detail;

import android.view.View;

/**
 * Dials the emergency number of the order.
 */
final class EmergencyClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    EmergencyClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContactIntents.dial(fragment, fragment.order.emergencyContact);
    }
}
