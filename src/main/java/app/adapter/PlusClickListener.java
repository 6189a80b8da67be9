package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.norberen.registrasiolymptrade.R;

import app.model.ProductItem;

/**
 * Adds one to the row's cart quantity and refreshes the summary bar. A cart holds one seller's
 * items only, so an item of another seller is refused with a toast.
 */
class PlusClickListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final ProductItem item;
    final ItemAdapter.ItemViewHolder holder;

    PlusClickListener(ItemAdapter itemAdapter, ProductItem product, ItemAdapter.ItemViewHolder viewHolder) {
        adapter = itemAdapter;
        item = product;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.isSameSeller(item)) {
            Toast.makeText(adapter.context, R.string.cart_other_seller_error, Toast.LENGTH_SHORT).show();
            return;
        }
        item.cartQuantity++;
        holder.quantity.setText(String.valueOf(item.cartQuantity));
        adapter.refreshCartSummary();
    }

}
