package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a directions URL (origin to destination) in the maps app or the browser.
 */
final class DirectionsClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;
    private final String url;

    DirectionsClickListener(OrderDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
