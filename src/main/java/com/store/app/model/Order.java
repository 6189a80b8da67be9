/*
 * Turns one order object from a JSON response into an Order whose public fields the screens read
 * directly. fromJson copies each key of the same name: text keys go through text, which gives null
 * for an absent or JSON-null value, and numbers go through optInt and optDouble, which fall back
 * to 0. A nested driver object becomes a Driver and each element of items becomes an OrderItem,
 * which uses text for its own strings.
 */
package com.store.app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One order as the detail response gives it. A text that the response leaves out or sends as
 * null stays null, which is what the detail screen's null checks test.
 */
public class Order {
    public String orderNumber;
    public int type;
    public int status;
    public String currency;
    public double totalPrice;
    public double balance;
    public String supplierId;
    public String supplierAppId;
    public String supplierName;
    public String supplierImage;
    public String photo;
    public String partnerId;
    public int paymentType;
    public String rejectNote;
    public String ppobNumber;
    public int ppobFlag;
    public String date;
    public int hour;
    public int minute;
    public String name;
    public String address;
    public String phone;
    public String province;
    public String city;
    public String district;
    public int courierFlag;
    public String expedition;
    public String expeditionType;
    public String waybill;
    public double courierCost;
    public double shippingCost;
    public int supplierFlag;
    public int dropshipFlag;
    public String dropshipName;
    public String dropshipPhone;
    public int driverFlag;
    public String driverId;
    public int confirmFlag;
    public String emergencyContact;
    public String polyline;
    public String customerName;
    public String customerPhoto;
    public String customerPhone;
    public Driver driver;
    /**
     * Starts empty and is only appended to, so an order without items has an empty list, never
     * null.
     */
    public ArrayList<OrderItem> items = new ArrayList<>();

    public static Order fromJson(JSONObject json) throws JSONException {
        Order order = new Order();
        order.orderNumber = text(json, "orderNumber");
        // optInt gives 0 for a missing key or a value that is not a number; org.json also accepts
        // numeric text, so "3" reads as 3.
        order.type = json.optInt("type");
        order.status = json.optInt("status");
        order.currency = text(json, "currency");
        // A missing or non-numeric price reads as 0.0, the same as the int fields, so a 0 here
        // cannot tell a free order from one where the response left the key out.
        order.totalPrice = json.optDouble("totalPrice", 0);
        order.balance = json.optDouble("balance", 0);
        order.supplierId = text(json, "supplierId");
        order.supplierAppId = text(json, "supplierAppId");
        order.supplierName = text(json, "supplierName");
        order.supplierImage = text(json, "supplierImage");
        order.photo = text(json, "photo");
        order.partnerId = text(json, "partnerId");
        order.paymentType = json.optInt("paymentType");
        order.rejectNote = text(json, "rejectNote");
        order.ppobNumber = text(json, "ppobNumber");
        order.ppobFlag = json.optInt("ppobFlag");
        order.date = text(json, "date");
        order.hour = json.optInt("hour");
        order.minute = json.optInt("minute");
        order.name = text(json, "name");
        order.address = text(json, "address");
        order.phone = text(json, "phone");
        order.province = text(json, "province");
        order.city = text(json, "city");
        order.district = text(json, "district");
        order.courierFlag = json.optInt("courierFlag");
        order.expedition = text(json, "expedition");
        order.expeditionType = text(json, "expeditionType");
        order.waybill = text(json, "waybill");
        order.courierCost = json.optDouble("courierCost", 0);
        order.shippingCost = json.optDouble("shippingCost", 0);
        order.supplierFlag = json.optInt("supplierFlag");
        order.dropshipFlag = json.optInt("dropshipFlag");
        order.dropshipName = text(json, "dropshipName");
        order.dropshipPhone = text(json, "dropshipPhone");
        order.driverFlag = json.optInt("driverFlag");
        order.driverId = text(json, "driverId");
        order.confirmFlag = json.optInt("confirmFlag");
        order.emergencyContact = text(json, "emergencyContact");
        order.polyline = text(json, "polyline");
        order.customerName = text(json, "customerName");
        order.customerPhoto = text(json, "customerPhoto");
        order.customerPhone = text(json, "customerPhone");
        // driver stays null unless the key holds a JSON object; a string or JSON null there also
        // leaves it null.
        JSONObject driver = json.optJSONObject("driver");
        if (driver != null) {
            order.driver = Driver.fromJson(driver);
        }
        JSONArray items = json.optJSONArray("items");
        // The null test sits in the loop condition, so a missing or non-array items key runs no
        // pass and leaves the list empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, so one bad line
            // fails the whole parse rather than being skipped.
            order.items.add(OrderItem.fromJson(items.getJSONObject(i)));
        }
        return order;
    }

    /** The text at key, or null when it is missing or JSON null. */
    static String text(JSONObject json, String key) {
        // A number or boolean at key comes back as its text form, so 42 becomes "42".
        return json.isNull(key) ? null : json.optString(key);
    }
}
