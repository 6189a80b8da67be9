package com.store.app.model;

import org.json.JSONObject;

/**
 * The driver assigned to an order: who he is, his vehicle and his phone.
 */
public class Driver {
    public String name;
    public String photo;
    public String model;
    public String licensePlate;
    public String phone;

    public static Driver fromJson(JSONObject json) {
        Driver driver = new Driver();
        driver.name = Order.text(json, "name");
        driver.photo = Order.text(json, "photo");
        driver.model = Order.text(json, "model");
        driver.licensePlate = Order.text(json, "licensePlate");
        driver.phone = Order.text(json, "phone");
        return driver;
    }
}
