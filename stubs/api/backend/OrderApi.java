// STAND-IN: part of the backend replacement (see StubBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints: order/* of the order detail screen, message/send.php,
 * basic/location_update_order.php. Each action checks who asks and the order's state, then
 * moves the stored order.
 */
final class OrderApi {
    private OrderApi() {
    }

    /** An action on an order that has already passed its checks. */
    private interface Change {
        void apply(JSONObject order, StubBackend.Call call) throws Exception;
    }

    static void register(StubBackend backend) {
        backend.route("order/view_detail.php", call ->
                detail(backend, customerOrder(backend, call)));
        backend.route("order/view_detail_driver.php", call -> {
            JSONObject driver = driverUser(call);
            JSONObject order = backend.get("orders", call.param("id"), "Pesanan");
            if (order.optInt("driverFlag") != 1
                    || !(order.isNull("driverId") || order.getString("driverId").equals(driver.getString("id")))) {
                throw new StubBackend.ApiError("Pesanan tidak ditemukan");
            }
            return detail(backend, order);
        });

        customerAction(backend, "order/cancel.php", "Pesanan dibatalkan", (order, call) -> {
            requireStatus(order, 0, "Pesanan tidak dapat dibatalkan lagi");
            order.put("status", -2);
        });
        customerAction(backend, "order/receive.php", "Pesanan sudah diterima", (order, call) -> {
            requireStatus(order, 3, "Pesanan belum dikirim");
            order.put("status", 4);
        });
        customerAction(backend, "order/confirm_payment.php", "Pembayaran dikonfirmasi", (order, call) -> {
            requireStatus(order, 1, "Pesanan ini tidak menunggu pembayaran");
            order.put("status", 2);
        });
        customerAction(backend, "order/driver_find.php", "Driver ditemukan", (order, call) -> {
            if (order.optInt("driverFlag") != 1 || !order.isNull("driverId")) {
                throw new StubBackend.ApiError("Pesanan ini tidak mencari driver");
            }
            JSONObject driver = firstDriver(backend);
            if (driver == null) {
                throw new StubBackend.ApiError("Belum ada driver yang tersedia");
            }
            order.put("driverId", driver.getString("id"));
            order.put("confirmFlag", 0);
        });
        customerAction(backend, "order/give_review.php", "Terima kasih atas ulasan Anda", (order, call) -> {
            int rating = Integer.parseInt(call.param("rating"));
            if (rating < 1 || rating > 5) {
                throw new StubBackend.ApiError("Nilai ulasan harus 1 sampai 5");
            }
            order.put("rating", rating);
            order.put("review", call.param("review"));
        });
        customerAction(backend, "order/give_complain.php", "Komplain terkirim", (order, call) ->
                order.put("complain", call.param("complain")));
        backend.route("order/view_track.php", call ->
                StubBackend.ok().put("lines", customerOrder(backend, call).optJSONArray("tracks")));
        backend.route("order/view_detail_payment.php", call ->
                StubBackend.ok().put("lines", customerOrder(backend, call).optJSONArray("payments")));

        backend.route("order/confirm_driver.php", call -> {
            JSONObject driver = driverUser(call);
            JSONObject order = backend.get("orders", call.param("id"), "Pesanan");
            if (order.optInt("driverFlag") != 1 || !order.isNull("driverId") || order.optInt("status") != 0) {
                throw new StubBackend.ApiError("Pesanan sudah diambil driver lain");
            }
            order.put("driverId", driver.getString("id"));
            order.put("confirmFlag", 1);
            return StubBackend.ok().put("message", "Pesanan diambil");
        });
        backend.route("order/driver_done.php", call -> {
            JSONObject order = driverOrder(backend, call);
            order.put("status", 4);
            return StubBackend.ok().put("message", "Pesanan selesai");
        });
        backend.route("order/driver_cancel.php", call -> {
            JSONObject order = driverOrder(backend, call);
            order.put("driverId", JSONObject.NULL);
            order.put("confirmFlag", 0);
            return StubBackend.ok().put("message", "Pesanan dilepas");
        });

        backend.route("message/send.php", call -> {
            JSONObject user = call.user();
            JSONObject to = backend.get("users", call.param("to"), "Penerima");
            String content = call.opt("content", "").trim();
            if (content.isEmpty()) {
                throw new StubBackend.ApiError("Pesan tidak boleh kosong");
            }
            backend.list("messages").put(new JSONObject()
                    .put("id", backend.newId("messages"))
                    .put("from", user.getString("id"))
                    .put("to", to.getString("id"))
                    .put("content", content));
            return StubBackend.ok().put("message", "Pesan terkirim");
        });
        backend.route("basic/location_update_order.php", call -> {
            JSONObject user = call.user();
            JSONObject order = backend.get("orders", call.param("id"), "Pesanan");
            String userId = user.getString("id");
            if (!order.getString("userId").equals(userId) && !userId.equals(order.optString("driverId"))) {
                throw new StubBackend.ApiError("Pesanan tidak ditemukan");
            }
            order.put("lastLatitude", Double.parseDouble(call.param("latitude")));
            order.put("lastLongitude", Double.parseDouble(call.param("longitude")));
            return StubBackend.ok();
        });
    }

    /** The order of the id parameter, when it belongs to the token's user. */
    private static JSONObject customerOrder(StubBackend backend, StubBackend.Call call) throws Exception {
        JSONObject user = call.user();
        JSONObject order = backend.get("orders", call.param("id"), "Pesanan");
        if (!order.getString("userId").equals(user.getString("id"))) {
            throw new StubBackend.ApiError("Pesanan tidak ditemukan");
        }
        return order;
    }

    private static void customerAction(StubBackend backend, String path, String message, Change change) {
        backend.route(path, call -> {
            JSONObject order = customerOrder(backend, call);
            change.apply(order, call);
            return StubBackend.ok().put("message", message);
        });
    }

    /** The token's user, when he has a driver profile. */
    private static JSONObject driverUser(StubBackend.Call call) throws Exception {
        JSONObject user = call.user();
        if (user.optJSONObject("driver") == null) {
            throw new StubBackend.ApiError("Akun ini bukan driver");
        }
        return user;
    }

    /** The order of the id parameter, when the token's user is its driver. */
    private static JSONObject driverOrder(StubBackend backend, StubBackend.Call call) throws Exception {
        JSONObject driver = driverUser(call);
        JSONObject order = backend.get("orders", call.param("id"), "Pesanan");
        if (!driver.getString("id").equals(order.optString("driverId"))) {
            throw new StubBackend.ApiError("Pesanan ini bukan milik Anda");
        }
        return order;
    }

    private static void requireStatus(JSONObject order, int status, String message) throws Exception {
        if (order.optInt("status") != status) {
            throw new StubBackend.ApiError(message);
        }
    }

    private static JSONObject firstDriver(StubBackend backend) throws Exception {
        JSONArray users = backend.list("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optJSONObject("driver") != null) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The answer of a detail endpoint: the stored order, its driver (with his vehicle) when one
     * is assigned, and the customer's name, photo and phone.
     */
    private static JSONObject detail(StubBackend backend, JSONObject stored) throws Exception {
        JSONObject order = new JSONObject(stored.toString());
        if (!order.isNull("driverId")) {
            JSONObject user = backend.get("users", order.getString("driverId"), "Driver");
            JSONObject vehicle = user.getJSONObject("driver");
            order.put("driver", new JSONObject()
                    .put("id", user.getString("id"))
                    .put("name", user.getString("name"))
                    .put("photo", user.optString("photo"))
                    .put("phone", user.optString("phone"))
                    .put("model", vehicle.optString("model"))
                    .put("licensePlate", vehicle.optString("licensePlate")));
        }
        JSONObject customer = backend.get("users", order.getString("userId"), "Pelanggan");
        order.put("customerName", customer.getString("name"));
        order.put("customerPhoto", customer.optString("photo"));
        order.put("customerPhone", customer.optString("phone"));
        return StubBackend.ok().put("order", order);
    }
}
