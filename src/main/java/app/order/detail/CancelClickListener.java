package app.order.detail;

import android.view.View;

/**
 * Cancels the order at once.
 */
final class CancelClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    CancelClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCancelClick();
    }
}
