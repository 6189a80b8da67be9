/*
 * Starts the item detail activity for the item captured when the cell was bound. It uses the
 * adapter's context, so no view lookup is needed at click time.
 */
package core.display.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.itm.ItmVActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

/**
 * Opens ItmVActivity for one grid cell's item, passing item.id under SELECTED_LIST_VIEW_ID_KEY.
 */
class GridItemClickListener implements View.OnClickListener {

    final GridAdapter adapter;
    final ProductItem item;

    GridItemClickListener(GridAdapter gridAdapter, ProductItem item) {
        this.adapter = gridAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ItmVActivity.class);
        // item.id is passed as is; a null id still starts the activity, with a null extra.
        intent.putExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY, item.id);
        adapter.context.startActivity(intent);
    }
}
