package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item of a list page, as the backend sends it. cartQuantity is local: the count chosen in
 * the list before the cart is sent.
 */
public class ProductItem {
    public String id;
    public String title;
    public String content;
    public String currency;
    public String sellerId;
    public String[] images;
    public int price;
    public int type;
    public int cartQuantity;
    public boolean buyEnabled;
    public boolean hasVariant;

    public static ProductItem fromJson(JSONObject json) throws JSONException {
        ProductItem item = new ProductItem();
        item.id = json.getString("id");
        item.title = json.optString("title");
        item.content = json.optString("content");
        item.currency = json.optString("currency");
        item.sellerId = json.isNull("sellerId") ? null : json.getString("sellerId");
        JSONArray images = json.optJSONArray("images");
        item.images = new String[images == null ? 0 : images.length()];
        for (int i = 0; i < item.images.length; i++) {
            item.images[i] = images.getString(i);
        }
        item.price = json.optInt("price");
        item.type = json.optInt("type");
        item.buyEnabled = json.optBoolean("buyEnabled");
        item.hasVariant = json.optBoolean("hasVariant");
        return item;
    }

    /**
     * Appends every entry of list; an entry that cannot be read is logged and skipped.
     */
    public static void addFromJson(ArrayList<ProductItem> items, JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            try {
                items.add(fromJson(list.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
