/*
 * Binds ProductItem rows in a list and keeps a cart summary bar in step with them. Each item's
 * quantity lives in its cartQuantity field. refreshCartSummary sums those fields into the bar
 * inside the container passed to the constructor, and hides the bar when nothing is in the cart.
 * getView shows a quantity stepper, a buy button or neither, depending on item.type, buyEnabled
 * and hasVariant, and attaches listeners that receive this adapter and the item. A tap on the bar
 * goes to CartClickListener; onCartClick checks the network and the login state before
 * addBulkToCart posts the cart through the shared request queue.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ItemAdapter extends ArrayAdapter<ProductItem> {

    private static final String TAG = "N";
    Context context;
    AppPreferences loginSession;
    RelativeLayout container;
    private int layoutResId;
    /**
     * Holds the same list object the caller passed in, so cartQuantity changes on these items are
     * seen by the sums below.
     */
    ArrayList<ProductItem> items;
    /**
     * Index into AppUtils.ColorTheme.values(); getView uses it for the price color, so it must lie
     * within that enum's range.
     */
    private int colorIndex;
    private TextView numItem, totalCart, seeCart;

    public ItemAdapter(Context context, int layoutResourceId, ArrayList<ProductItem> items, int colorIndex, RelativeLayout container) {
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
        this.colorIndex = colorIndex;
        this.container = container;

        // container must already contain num_item, total_cart and see_cart, since they are looked
        // up once here and reused by refreshCartSummary.
        numItem = container.findViewById(R.id.num_item);
        totalCart = container.findViewById(R.id.total_cart);
        seeCart = container.findViewById(R.id.see_cart);
        AppUtils.applySecondaryTextColor(context, numItem);
        AppUtils.applySecondaryTextColor(context, totalCart);
        AppUtils.applySecondaryTextColor(context, seeCart);

        loginSession = new AppPreferences(context);
        // Taps anywhere on the summary bar go through CartClickListener with this adapter.
        container.setOnClickListener(new CartClickListener(this));
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns false as soon as an item already in the cart (cartQuantity above zero) has a seller
     * id that differs from item's, and true when the cart is empty. A null id on either side
     * counts as "-1", so two null ids match. Example: the cart holds an item from seller "7"; a
     * candidate with a null seller compares "7" to "-1" and gives false.
     */
    final boolean isSameSeller(ProductItem item) {
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (items.get(i).cartQuantity > 0) {
                String vendorId = items.get(i).sellerId == null ? "-1" : items.get(i).sellerId;
                String itemVendorId = item.sellerId == null ? "-1" : item.sellerId;
                if (!vendorId.equals(itemVendorId)) return false;
            }
        }
        return true;
    }

    /**
     * The cast needs context to be an Activity; any other Context type throws ClassCastException
     * here. Offline, only a toast is shown. A logged-out user is sent to LgnAct instead of
     * submitting the cart.
     */
    final void onCartClick() {
        if (AppUtils.isNetworkConnected((Activity) context)) {
            if (loginSession.isLoggedIn()) {
                addBulkToCart();
            } else {
                Intent intent = new Intent(getContext(), LgnAct.class);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void addBulkToCart() {
        // Disabling the bar stops further taps from firing CartClickListener while the request is
        // outstanding; this method does not enable it again.
        container.setEnabled(false);
        // The request and both result listeners all get this adapter. The "add_bulk_cart" tag lets
        // Volley cancel the request by that name.
        AddBulkRequest addBulkRequest = new AddBulkRequest(this, Request.Method.POST, AppUtils.ITEM_ADD_BULK_CART_URL, new AddBulkSuccessListener(this), new AddBulkErrorListener(this));
        AppController.getInstance().addToRequestQueue(addBulkRequest, "add_bulk_cart");
    }

    /**
     * Sums price times cartQuantity over the items that are in the cart, in int arithmetic.
     * Example: 2 units at 15000 and 1 at 5000 give totalQuantity 3 and totalPrice 35000. The
     * currency shown is that of the last item with a quantity, in list order.
     */
    final void refreshCartSummary() {
        String currency = "";
        int totalPrice = 0;
        int totalQuantity = 0;
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (items.get(i).cartQuantity > 0) {
                totalPrice += items.get(i).cartQuantity * items.get(i).price;
                totalQuantity += items.get(i).cartQuantity;
                currency = items.get(i).currency;
            }
        }

        // The bar is shown only when at least one unit is in the cart. The app_view_list_num_item
        // format receives the unit count, and the total is grouped with the default locale's
        // separators.
        if (totalQuantity > 0) {
            container.setVisibility(View.VISIBLE);
            numItem.setText(String.format(Locale.getDefault(), context.getString(R.string.app_view_list_num_item), totalQuantity));
            totalCart.setText(String.format(Locale.getDefault(), "%s %s", currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(totalPrice)));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row gets a new ItemViewHolder; a reused row gets back the holder stored in its tag
        // when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // A reused row is bound anew and, like a fresh one, starts without the click listeners
        // that the branches below gave an earlier item's row, image, title and detail.
        for (View clickable : new View[]{convertView, holder.image, holder.title, holder.detail}) {
            clickable.setOnClickListener(null);
            clickable.setClickable(false);
        }

        ProductItem item = items.get(position);

        // Only the first entry of images is shown, prefixed with the list image base URL. Glide
        // replaces any earlier load on the same ImageView, so a recycled row does not keep the
        // previous item's picture.
        String imageUrl = AppUtils.LIST_IMAGE_URL + item.images[0];
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(AppUtils.getDefaultImageOptions());
        builder.into(holder.image);
        holder.title.setText(item.title);

        // A price of zero or below blanks the detail line. Type 3 items blank it even with a
        // positive price, though the theme color is still applied.
        if (item.price > 0) {
            if (item.type == 3) {
                holder.detail.setText("");
            } else {
                holder.detail.setText(String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
            }
            holder.detail.setTextColor(ContextCompat.getColor(context, AppUtils.ColorTheme.values()[colorIndex].getColorResId()));
        } else {
            holder.detail.setText("");
        }
        holder.content.setText(item.content);

        // One listener instance is shared by every view below that opens the item detail.
        View.OnClickListener detailClick = new ItemDetailClickListener(this, item);
        AppUtils.applyThemeBackground(context, holder.buyButton);

        // Branches are tested in order and each needs buyEnabled. Every branch that shows
        // cartLayout sets the visibility of the buy button, the count and both steppers, so
        // nothing carries over from the row's previous item.
        if(item.type == 0 && item.buyEnabled) {
            // Items with variants get a buy button that opens the detail screen, and the stepper
            // is hidden.
            if (item.hasVariant) {
                holder.cartLayout.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(context.getString(R.string.item_view_button_buy_variant));
                holder.quantity.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);
                holder.buyButton.setOnClickListener(detailClick);
            } else {
                holder.cartLayout.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.GONE);
                holder.quantity.setVisibility(View.VISIBLE);
                holder.minusButton.setVisibility(View.VISIBLE);
                holder.plusButton.setVisibility(View.VISIBLE);
                // The count comes from item.cartQuantity. The minus and plus listeners also
                // receive this row's holder.
                holder.quantity.setText(String.valueOf(item.cartQuantity));
                holder.minusButton.setOnClickListener(new MinusClickListener(this, item, holder));
                holder.plusButton.setOnClickListener(new PlusClickListener(this, item, holder));
            }
            // Image, title and detail open the detail screen only for type 0; for types 1, 5 and 3
            // they stay cleared and not clickable.
            holder.image.setOnClickListener(detailClick);
            holder.title.setOnClickListener(detailClick);
            holder.detail.setOnClickListener(detailClick);
        } else if(item.type == 1 && item.buyEnabled) {
            holder.cartLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setText(context.getString(R.string.item_view_service_button_buy));
            holder.quantity.setVisibility(View.GONE);
            holder.minusButton.setVisibility(View.GONE);
            holder.plusButton.setVisibility(View.GONE);
            // Type 1 hands the buy button to BuyServiceListener.
            holder.buyButton.setOnClickListener(new BuyServiceListener(this, item));
        } else if (item.type == 5 && item.buyEnabled) {
            holder.cartLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setText(context.getString(R.string.item_view_button_buy_ppob));
            holder.quantity.setVisibility(View.GONE);
            holder.minusButton.setVisibility(View.GONE);
            holder.plusButton.setVisibility(View.GONE);
            // Type 5 hands the buy button to BuyPpobListener.
            holder.buyButton.setOnClickListener(new BuyPpobListener(this, item));
        } else if(item.type == 3 && item.buyEnabled) {
            holder.cartLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setText(context.getString(R.string.item_view_button_buy_courier));
            holder.quantity.setVisibility(View.GONE);
            holder.minusButton.setVisibility(View.GONE);
            holder.plusButton.setVisibility(View.GONE);
            // Type 3 buy button opens the detail screen, like a variant item.
            holder.buyButton.setOnClickListener(detailClick);
        } else {
            // Any other type, or any item with buyEnabled false, drops the cart controls, and the
            // whole row opens the detail screen instead.
            holder.cartLayout.setVisibility(View.GONE);
            convertView.setOnClickListener(detailClick);
        }
        return convertView;
    }

    /**
     * The row layout must contain all nine ids looked up here. minus, plus and buy_button must be
     * Button views, or the assignment throws a ClassCastException.
     */
    public static class ItemViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;
        public final TextView content;
        public final RelativeLayout cartLayout;
        public final TextView quantity;
        public final Button minusButton;
        public final Button plusButton;
        public final Button buyButton;

        public ItemViewHolder(View v) {
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            detail = v.findViewById(R.id.detail);
            content = v.findViewById(R.id.content);
            cartLayout = v.findViewById(R.id.cart_layout);
            quantity = v.findViewById(R.id.quantity);
            minusButton = v.findViewById(R.id.minus);
            plusButton = v.findViewById(R.id.plus);
            buyButton = v.findViewById(R.id.buy_button);
        }
    }
}
