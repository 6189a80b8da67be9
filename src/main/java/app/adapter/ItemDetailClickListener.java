/*
 * Opens ItmVActivity for one product when a view bound to it is clicked.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.itm.ItmVActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

class ItemDetailClickListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final ProductItem item;

    ItemDetailClickListener(ItemAdapter itemAdapter, ProductItem product) {
        this.adapter = itemAdapter;
        this.item = product;
    }

    @Override
    public void onClick(View view) {
        // adapter.context should be an Activity. Starting from another context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        Intent intent = new Intent(adapter.context, ItmVActivity.class);
        // Only the product id goes into the intent, under AppUtils.SELECTED_LIST_VIEW_ID_KEY, not
        // the ProductItem itself.
        intent.putExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY, item.id);
        adapter.context.startActivity(intent);
    }
}
