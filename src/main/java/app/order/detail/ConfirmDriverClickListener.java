package app.order.detail;

import android.view.View;

/**
 * The driver takes the order.
 */
final class ConfirmDriverClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    ConfirmDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onConfirmDriverClick();
    }
}
