package app.adapter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of AddBulkRequest: re-enables the summary bar and toasts the answer's message. When the
 * cart was taken, the list's quantities go back to 0 and the bar hides.
 */
class AddBulkSuccessListener implements Response.Listener<String> {

    final ItemAdapter adapter;

    AddBulkSuccessListener(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemAdapter.getTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppUtils.RESPONSE_EXTRA, response));
        adapter.container.setEnabled(true);

        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean(AppUtils.ERROR_EXTRA);

            if (!error) {
                Toast.makeText(adapter.context, jObj.getString(AppUtils.MESSAGE_EXTRA), Toast.LENGTH_SHORT).show();
                for (ProductItem item : adapter.items) {
                    item.cartQuantity = 0;
                }
                adapter.notifyDataSetChanged();
                adapter.refreshCartSummary();
            } else {
                Toast.makeText(adapter.context, jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, R.string.cart_request_error, Toast.LENGTH_SHORT).show();
        }
    }
}
