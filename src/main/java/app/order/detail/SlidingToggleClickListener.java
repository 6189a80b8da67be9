package app.order.detail;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Opens the detail panel over the map, or closes it when it is open.
 */
final class SlidingToggleClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    SlidingToggleClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SlidingUpPanelLayout layout = fragment.mapHolder.slidingLayout;
        layout.setPanelState(layout.getPanelState() == PanelState.EXPANDED
                ? PanelState.COLLAPSED : PanelState.EXPANDED);
    }
}
