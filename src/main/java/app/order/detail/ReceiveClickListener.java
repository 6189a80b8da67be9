package app.order.detail;

import android.view.View;

/**
 * Marks the order as received.
 */
final class ReceiveClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    ReceiveClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onReceiveClick();
    }
}
