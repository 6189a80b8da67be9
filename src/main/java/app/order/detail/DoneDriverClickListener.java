package app.order.detail;

import android.view.View;

/**
 * The driver has delivered the order.
 */
final class DoneDriverClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    DoneDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onDoneDriverClick();
    }
}
