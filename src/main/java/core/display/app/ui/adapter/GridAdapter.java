/*
 * Binds ProductItem entries to grid cells. Each cell loads the item's first image through Glide,
 * shows the title and, for a positive price, the currency and localized amount, then gets a
 * listener that opens the item. The adapter reads the list reference it was given, so the caller
 * owns that list, and its changes show up when the grid next asks for views.
 */
package core.display.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid cells of a list page: image, title and price; a tap opens the item's detail screen. The
 * cell layout (layoutResId) sets the grid style. The list is held in items, not in super.
 */
public class GridAdapter extends ArrayAdapter<ProductItem> {

    Context context;
    private int layoutResId;
    private ArrayList<ProductItem> items;

    public GridAdapter(Context context, int layoutResourceId, ArrayList<ProductItem> items) {
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counting items here is what gives the grid any rows, since the super adapter holds none.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is none to recycle; a reused cell still has its
            // old texts and listener until the lines below overwrite them.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.image);
        TextView title = convertView.findViewById(R.id.title);
        TextView detail = convertView.findViewById(R.id.detail);

        ProductItem item = items.get(position);

        // item.images must have at least one entry. Only the first is shown.
        String imageUrl = AppUtils.LIST_IMAGE_URL + item.images[0];
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(AppUtils.getDefaultImageOptions());
        builder.into(image);
        title.setText(item.title);

        if (item.price > 0) {
            // Example: currency "Rp" and price 162000 show as "Rp 162,000" under an English
            // default locale; the digit grouping follows Locale.getDefault().
            detail.setText(String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        } else {
            // Clearing the text matters for recycled cells, which would otherwise keep an earlier
            // item's price.
            detail.setText("");
        }

        // A fresh listener on each bind holds this position's item and replaces the one a recycled
        // cell carried.
        convertView.setOnClickListener(new GridItemClickListener(this, item));
        return convertView;
    }
}
