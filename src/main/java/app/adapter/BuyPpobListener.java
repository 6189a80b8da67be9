package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

/**
 * Buy button of a PPOB item (top-up, bill): after login, asks the customer number in a dialog,
 * orders the item for that number and opens the new order. An empty number is refused.
 */
class BuyPpobListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final ItemAdapter adapter;
    final ProductItem item;
    EditText numberInput;

    BuyPpobListener(ItemAdapter itemAdapter, ProductItem product) {
        adapter = itemAdapter;
        item = product;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.loginSession.isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LgnAct.class));
            return;
        }

        numberInput = new EditText(adapter.context);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        numberInput.setHint(R.string.cart_ppob_number_hint);

        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setTitle(item.title)
                .setView(numberInput)
                .setPositiveButton(R.string.item_view_button_buy_ppob, this)
                .setNegativeButton(R.string.cart_cancel, null)
                .create();
        dialog.setOnShowListener(AppUtils.createDialogShowListener(adapter.context, dialog));
        dialog.show();
    }

    /** The dialog's buy button. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = numberInput.getText().toString().trim();
        if (number.isEmpty()) {
            Toast.makeText(adapter.context, R.string.cart_ppob_number_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        CheckoutRequest request = new CheckoutRequest(adapter, AppUtils.ORDER_CHECKOUT_PPOB_URL, item);
        request.params.put("number", number);
        request.send();
    }

}
