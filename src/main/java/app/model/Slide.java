package app.model;

import org.json.JSONObject;

/**
 * One slider image; target is the id of the page a tap opens, or null.
 */
public class Slide {
    public String image;
    public String target;

    public static Slide fromJson(JSONObject json) {
        Slide slide = new Slide();
        slide.image = json.optString("image");
        slide.target = json.isNull("target") ? null : json.optString("target");
        return slide;
    }
}
