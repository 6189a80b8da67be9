package app.model;

import core.display.app.model.ViewComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A built app as the backend sends it: its pages (the components, in menu order) and slides.
 * featuresEnabled is the paid plan's flag that unlocks the contact and HTML pages and backgrounds.
 */
public class AppViewData {
    public String id;
    public String name;
    public boolean featuresEnabled;
    public ArrayList<ViewComponent> pages = new ArrayList<>();
    public ArrayList<Slide> slides = new ArrayList<>();

    public static AppViewData fromJson(JSONObject json) throws JSONException {
        AppViewData data = new AppViewData();
        data.id = json.optString("id");
        data.name = json.optString("name");
        data.featuresEnabled = json.optBoolean("featuresEnabled");
        JSONArray pages = json.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            data.pages.add(ViewComponent.fromJson(pages.getJSONObject(i)));
        }
        JSONArray slides = json.optJSONArray("slides");
        for (int i = 0; slides != null && i < slides.length(); i++) {
            data.slides.add(Slide.fromJson(slides.getJSONObject(i)));
        }
        return data;
    }
}
