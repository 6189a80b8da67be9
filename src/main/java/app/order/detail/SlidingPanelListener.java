package app.order.detail;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Turns the panel's toggle with the panel: pointing up when closed, down when open.
 */
final class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    private final OrderDetailFragment fragment;

    SlidingPanelListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        fragment.mapHolder.slidingToggle.setRotation(180 * slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
    }
}
