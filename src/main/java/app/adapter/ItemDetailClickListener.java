package app.adapter;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.itm.ItmVActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

/**
 * Opens ItmVActivity for one item, passing item.id under SELECTED_LIST_VIEW_ID_KEY.
 */
class ItemDetailClickListener implements View.OnClickListener {

    final ItemAdapter list;
    final ProductItem item;

    ItemDetailClickListener(ItemAdapter itemList, ProductItem event) {
        this.list = itemList;
        this.item = event;
    }

    @Override
    public void onClick(View view) {
        // list.context should be an Activity. Starting from another context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        Intent intent = new Intent(list.context, ItmVActivity.class);
        intent.putExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY, item.id);
        list.context.startActivity(intent);
    }
}
