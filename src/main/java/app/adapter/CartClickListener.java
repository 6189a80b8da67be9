package app.adapter;

import android.view.View;

/**
 * A tap on the cart summary bar: hands over to ItemAdapter.onCartClick.
 */
class CartClickListener implements View.OnClickListener {

    final ItemAdapter adapter;

    CartClickListener(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onCartClick();
    }

}
