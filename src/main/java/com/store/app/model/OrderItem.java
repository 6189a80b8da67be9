/*
 * Reads one element of an order's items array into an OrderItem. It reuses Order.text, so missing
 * or JSON-null strings stay null, while quantity, price and coordinates fall back to 0.
 */
package com.store.app.model;

import org.json.JSONObject;

/**
 * One line of an order. A courier line (type 2) also carries its route: the place names, the
 * distance text and both coordinates.
 */
public class OrderItem {
    public String id;
    public int type;
    public String title;
    public int quantity;
    public double price;
    public String origin;
    public String destination;
    public String distance;
    public double originLat;
    public double originLng;
    public double destinationLat;
    public double destinationLng;

    public static OrderItem fromJson(JSONObject json) {
        OrderItem item = new OrderItem();
        item.id = Order.text(json, "id");
        item.type = json.optInt("type");
        item.title = Order.text(json, "title");
        item.quantity = json.optInt("quantity");
        item.price = json.optDouble("price", 0);
        item.origin = Order.text(json, "origin");
        item.destination = Order.text(json, "destination");
        item.distance = Order.text(json, "distance");
        // A missing coordinate reads as 0.0, so a line with no route carries the point 0,0 rather
        // than an empty value.
        item.originLat = json.optDouble("originLat", 0);
        item.originLng = json.optDouble("originLng", 0);
        item.destinationLat = json.optDouble("destinationLat", 0);
        item.destinationLng = json.optDouble("destinationLng", 0);
        return item;
    }
}
