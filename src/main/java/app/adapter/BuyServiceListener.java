package app.adapter;

import android.content.Intent;
import android.view.View;

import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

/**
 * Buy button of a service item: orders it at once (login first) and opens the new order.
 */
class BuyServiceListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final ProductItem item;

    BuyServiceListener(ItemAdapter itemAdapter, ProductItem product) {
        adapter = itemAdapter;
        item = product;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.loginSession.isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LgnAct.class));
            return;
        }
        new CheckoutRequest(adapter, AppUtils.ORDER_CHECKOUT_SERVICE_URL, item).send();
    }

}
