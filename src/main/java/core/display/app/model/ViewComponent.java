/*
 * Builds one app-view page from its JSON object and fills a default for every key except id. Its
 * product items and contact buttons go into lists that start empty. webView and loadingLayout are
 * never read from JSON; they stay null until the screen sets them.
 */
package core.display.app.model;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.model.ContactItem;
import app.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of an app view. type: 0 text, 1 product list (content is the ListStyle index), 2 map
 * (latitude, longitude), 3 web page (content is the URL), 4 contact buttons, 5 HTML content.
 * items hold the list pages loaded so far (currentPage of numPage); webView and loadingLayout are
 * set while a web page is shown.
 */
public class ViewComponent {
    public String id;
    public int type;
    public String title;
    public String content;
    public String background;
    public int backgroundOpacity;
    public String zoomMode;
    public double latitude;
    public double longitude;
    public int currentPage;
    public int numPage;
    public ArrayList<ProductItem> items = new ArrayList<>();
    public ArrayList<ContactItem> ctaItems = new ArrayList<>();
    public WebView webView;
    public RelativeLayout loadingLayout;

    public static ViewComponent fromJson(JSONObject json) throws JSONException {
        ViewComponent component = new ViewComponent();
        // getString makes id mandatory: a missing id throws JSONException and no page is built.
        component.id = json.getString("id");
        component.type = json.optInt("type");
        component.title = json.optString("title");
        component.content = json.optString("content");
        component.background = json.isNull("background") ? null : json.getString("background");
        // Keys that are not set take page defaults: opacity 100, zoom mode "0", and page 1 of 1,
        // so with no paging data currentPage equals numPage.
        component.backgroundOpacity = json.optInt("backgroundOpacity", 100);
        component.zoomMode = json.optString("zoomMode", "0");
        component.latitude = json.optDouble("latitude", 0);
        component.longitude = json.optDouble("longitude", 0);
        component.currentPage = json.optInt("currentPage", 1);
        component.numPage = json.optInt("numPage", 1);
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            // The whole array goes to ProductItem.addFromJson, which fills component.items in
            // place.
            ProductItem.addFromJson(component.items, items);
        }
        JSONArray ctaItems = json.optJSONArray("ctaItems");
        for (int i = 0; ctaItems != null && i < ctaItems.length(); i++) {
            component.ctaItems.add(ContactItem.fromJson(ctaItems.getJSONObject(i)));
        }
        return component;
    }
}
