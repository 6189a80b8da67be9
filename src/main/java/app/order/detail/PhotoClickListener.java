package app.order.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * Shows a person's photo enlarged in a dialog.
 */
final class PhotoClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;
    private final String url;

    PhotoClickListener(OrderDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ImageView photo = new ImageView(fragment.getContext());
        photo.setAdjustViewBounds(true);
        Glide.with(fragment).load(url).apply(AppUtils.getDefaultImageOptions()).into(photo);
        OrderDialogs.show(new AlertDialog.Builder(fragment.getContext())
                .setView(photo)
                .setPositiveButton(R.string.order_detail_close, null));
    }
}
