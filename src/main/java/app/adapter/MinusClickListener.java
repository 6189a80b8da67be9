package app.adapter;

import android.view.View;

import app.model.ProductItem;

/**
 * Takes one from the row's cart quantity, never below 0, and refreshes the summary bar.
 */
class MinusClickListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final ProductItem item;
    final ItemAdapter.ItemViewHolder holder;

    MinusClickListener(ItemAdapter itemAdapter, ProductItem product, ItemAdapter.ItemViewHolder viewHolder) {
        adapter = itemAdapter;
        item = product;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (item.cartQuantity > 0) {
            item.cartQuantity--;
        }
        holder.quantity.setText(String.valueOf(item.cartQuantity));
        adapter.refreshCartSummary();
    }

}
