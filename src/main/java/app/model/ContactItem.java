package app.model;

import org.json.JSONObject;

/**
 * One contact button of a contact page: type 0 WhatsApp, 1 LINE, 2 phone, 3 e-mail, 4 Facebook,
 * 5 Twitter, 6 Instagram, 7 link; value is the number, account, address or URL.
 */
public class ContactItem {
    public int type;
    public String description;
    public String value;

    public static ContactItem fromJson(JSONObject json) {
        ContactItem item = new ContactItem();
        item.type = json.optInt("type", -1);
        item.description = json.optString("description");
        item.value = json.optString("value");
        return item;
    }
}
