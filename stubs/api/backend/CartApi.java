// STAND-IN: part of the backend replacement (see StubBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Endpoints: item/add_bulk_cart.php, order/checkout_service.php, order/checkout_ppob.php.
 */
final class CartApi {
    private CartApi() {
    }

    static void register(StubBackend backend) {
        backend.route("item/add_bulk_cart.php", call -> {
            JSONObject user = call.user();
            JSONArray lines = new JSONArray(call.param("items"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                String itemId = line.getString("id");
                backend.get("items", itemId, "Barang");
                int quantity = line.getInt("quantity");
                if (quantity <= 0) {
                    throw new StubBackend.ApiError("Jumlah barang tidak valid");
                }
                backend.addToCart(user.getString("id"), itemId, null, quantity);
            }
            return StubBackend.ok().put("message", "Barang masuk ke keranjang");
        });
        backend.route("order/checkout_service.php", call -> checkout(backend, call, 1, 1, ""));
        backend.route("order/checkout_ppob.php", call -> checkout(backend, call, 5, 6, call.param("number")));
    }

    /**
     * Creates a status 0 order of orderType for one item of itemType, bought by the token's user;
     * ppobNumber is the customer number of a PPOB order ("" for a service).
     */
    private static JSONObject checkout(StubBackend backend, StubBackend.Call call, int itemType, int orderType, String ppobNumber) throws Exception {
        JSONObject user = call.user();
        JSONObject item = backend.get("items", call.param("id"), "Barang");
        if (item.optInt("type") != itemType || !item.optBoolean("buyEnabled")) {
            throw new StubBackend.ApiError("Barang ini tidak bisa dipesan di sini");
        }
        JSONObject seller = backend.get("users", item.getString("sellerId"), "Penjual");
        JSONObject sellerApp = backend.find("apps", "name", seller.getString("name"));
        Calendar now = Calendar.getInstance();

        String id = backend.newId("orders");
        JSONObject order = new JSONObject()
                .put("id", id)
                .put("orderNumber", String.format(Locale.ROOT, "JJ%07d", Long.parseLong(id)))
                .put("userId", user.getString("id"))
                .put("supplierId", seller.getString("id"))
                .put("supplierAppId", sellerApp == null ? JSONObject.NULL : sellerApp.getString("uid"))
                .put("type", orderType)
                .put("status", 0)
                .put("currency", item.getString("currency"))
                .put("totalPrice", item.getInt("price"))
                .put("supplierName", seller.getString("name"))
                .put("supplierImage", seller.optString("photo"))
                .put("photo", JSONObject.NULL)
                .put("paymentType", 0)
                .put("rejectNote", JSONObject.NULL)
                .put("ppobNumber", ppobNumber)
                .put("ppobFlag", orderType == 6 ? 1 : 0)
                .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now.getTime()))
                .put("hour", now.get(Calendar.HOUR_OF_DAY))
                .put("minute", now.get(Calendar.MINUTE))
                .put("phone", user.optString("phone"))
                .put("courierFlag", 0)
                .put("supplierFlag", 0)
                .put("dropshipFlag", 0)
                .put("driverFlag", 0)
                .put("driverId", JSONObject.NULL)
                .put("confirmFlag", 0)
                .put("emergencyContact", JSONObject.NULL)
                .put("items", new JSONArray().put(new JSONObject()
                        .put("id", item.getString("id"))
                        .put("type", item.getInt("type"))
                        .put("title", item.getString("title"))
                        .put("quantity", 1)
                        .put("price", item.getInt("price"))))
                .put("tracks", new JSONArray())
                .put("payments", new JSONArray().put("Total: " + item.getString("currency") + " " + item.getInt("price")));
        backend.list("orders").put(order);
        return StubBackend.ok().put("order_id", id).put("message", "Pesanan " + order.getString("orderNumber") + " dibuat");
    }
}
