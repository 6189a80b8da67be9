package app.order.detail;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to an order action sent from a button. Success toasts the message, sets RESULT_OK
 * for the activity and reloads the order; an error answer or a failed request toasts the reason.
 * Both give the button back: the reload hides it when it no longer applies.
 */
final class ActionListener implements Response.Listener<String>, Response.ErrorListener {
    private final OrderDetailFragment fragment;
    private final View button;

    ActionListener(OrderDetailFragment fragment, View button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.ERROR_EXTRA)) {
                showAnswer(json.getString(AppUtils.ERROR_MESSAGE_EXTRA));
                return;
            }
            showAnswer(json.getString(AppUtils.MESSAGE_EXTRA));
            fragment.getActivity().setResult(Activity.RESULT_OK);
            // the same reload as when a screen opened from here comes back with RESULT_OK
            fragment.onActivityResult(AppUtils.ORDER_DETAIL_REQUEST_CODE, Activity.RESULT_OK, null);
        } catch (JSONException e) {
            showAnswer(fragment.getString(R.string.order_detail_bad_answer));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showAnswer(fragment.getString(R.string.no_connection_error));
    }

    private void showAnswer(String message) {
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        button.setEnabled(true);
    }
}
