package app.order.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a downloaded photo or icon into its image view.
 */
final class ImageTarget extends SimpleTarget<Bitmap> {
    private final ImageView imageView;

    ImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(bitmap);
    }
}
