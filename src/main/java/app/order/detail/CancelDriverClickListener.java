package app.order.detail;

import android.view.View;

/**
 * The driver gives the order back.
 */
final class CancelDriverClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    CancelDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCancelDriverClick();
    }
}
