package com.norberen.registrasiolymptrade.act.itm;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.PostRequest;

import app.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One product, loaded from ITEM_VIEW_URL for the id under SELECTED_LIST_VIEW_ID_KEY: image, title,
 * price, content and its variants. Add to cart sends one piece (of the checked variant, when the
 * item has variants); a logged-out user is sent to LgnAct instead.
 */
public class ItmVActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener {

    private static final String TAG = "ItmVActivity";
    private String itemId;
    private ImageView image;
    private TextView title, price, content;
    private RadioGroup variantGroup;
    private Button addCartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_view);
        setTitle(R.string.item_detail_title);

        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        price = findViewById(R.id.item_detail_price);
        content = findViewById(R.id.content);
        variantGroup = findViewById(R.id.item_detail_variants);
        addCartButton = findViewById(R.id.item_detail_add_cart);
        AppUtils.applyThemeBackground(this, addCartButton);
        // Enabled once the item has loaded.
        addCartButton.setEnabled(false);
        addCartButton.setOnClickListener(this);

        itemId = getIntent().getStringExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY);
        Map<String, String> params = new HashMap<>();
        params.put("id", itemId);
        post(AppUtils.ITEM_VIEW_URL, params, "item_view", new ItemResponseListener(this));
    }

    void onItemResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getBoolean(AppUtils.ERROR_EXTRA)) {
                showMessage(jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA));
                return;
            }
            JSONObject itemObj = jObj.getJSONObject("item");
            bindItem(ProductItem.fromJson(itemObj), itemObj.optJSONArray("variants"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindItem(ProductItem item, JSONArray variants) throws JSONException {
        title.setText(item.title);
        price.setText(formatPrice(item.currency, item.price));
        content.setText(item.content);

        // As in the lists, the first image is the one shown.
        RequestBuilder<Drawable> builder = Glide.with(this).load(AppUtils.LIST_IMAGE_URL + item.images[0]);
        builder.apply(AppUtils.getDefaultImageOptions());
        builder.into(image);

        variantGroup.removeAllViews();
        for (int i = 0; variants != null && i < variants.length(); i++) {
            JSONObject variant = variants.getJSONObject(i);
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(variant.getString("id"));
            button.setText(getString(R.string.item_detail_variant_format, variant.getString("name"),
                    formatPrice(item.currency, variant.getInt("price"))));
            variantGroup.addView(button);
            if (i == 0) {
                variantGroup.check(button.getId());
            }
        }
        variantGroup.setVisibility(variantGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        addCartButton.setVisibility(item.buyEnabled ? View.VISIBLE : View.GONE);
        addCartButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        AppPreferences preferences = new AppPreferences(this);
        if (!preferences.isLoggedIn()) {
            startActivity(new Intent(this, LgnAct.class));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.TOKEN_EXTRA, preferences.getToken());
        params.put("id", itemId);
        params.put("quantity", "1");
        String url = AppUtils.ITEM_ADD_CART_URL;
        View checked = variantGroup.findViewById(variantGroup.getCheckedRadioButtonId());
        if (checked != null) {
            url = AppUtils.ITEM_ADD_CART_VARIANT_URL;
            params.put("variant", (String) checked.getTag());
        }
        post(url, params, "add_cart", new AddCartResponseListener(this));
    }

    void onAddCartResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            showMessage(jObj.getBoolean(AppUtils.ERROR_EXTRA)
                    ? jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA)
                    : jObj.getString(AppUtils.MESSAGE_EXTRA));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(String url, Map<String, String> params, String tag, Response.Listener<String> listener) {
        AppController.getInstance().addToRequestQueue(new PostRequest(url, params, listener, this), tag);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, String.format("[%s] %s", AppUtils.ERROR_STATUS, error));
        Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Currency, then the amount grouped for the default locale, as the lists show prices. */
    private static String formatPrice(String currency, int amount) {
        return String.format(Locale.getDefault(), "%s %s", currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(amount));
    }
}
