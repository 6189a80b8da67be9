// STAND-IN: part of the backend replacement (see StubBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints: basic/login.php, item/view.php, item/add_cart.php, item/add_cart_variant.php, search/product_app.php.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubBackend backend) {
        backend.route("basic/login.php", call -> {
            JSONObject user = backend.find("users", "email", call.param("email"));
            if (user == null || !user.getString("password").equals(call.param("password"))) {
                throw new StubBackend.ApiError("Email atau kata sandi salah");
            }
            JSONObject answerUser = new JSONObject()
                    .put("id", user.getString("id"))
                    .put("name", user.getString("name"))
                    .put("email", user.getString("email"));
            return StubBackend.ok()
                    .put("token", backend.issueToken(user.getString("id")))
                    .put("user", answerUser);
        });

        backend.route("item/view.php", call -> {
            JSONObject item = new JSONObject(backend.get("items", call.param("id"), "Produk").toString());
            if (!item.has("variants")) {
                item.put("variants", new JSONArray());
            }
            return StubBackend.ok().put("item", item);
        });

        backend.route("item/add_cart.php", call -> {
            JSONObject user = call.user();
            JSONObject item = backend.get("items", call.param("id"), "Produk");
            if (item.optBoolean("hasVariant")) {
                throw new StubBackend.ApiError("Pilih varian produk terlebih dahulu");
            }
            return addLine(backend, user, item, null, quantity(call));
        });

        backend.route("item/add_cart_variant.php", call -> {
            JSONObject user = call.user();
            JSONObject item = backend.get("items", call.param("id"), "Produk");
            String variantId = call.param("variant");
            JSONArray variants = item.optJSONArray("variants");
            boolean found = false;
            for (int i = 0; variants != null && i < variants.length(); i++) {
                found |= variants.getJSONObject(i).getString("id").equals(variantId);
            }
            if (!found) {
                throw new StubBackend.ApiError("Varian tidak ditemukan");
            }
            return addLine(backend, user, item, variantId, quantity(call));
        });

        backend.route("search/product_app.php", call -> {
            String query = call.param("query").toLowerCase(Locale.ROOT);
            JSONArray items = backend.list("items");
            List<JSONObject> matches = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.optString("title").toLowerCase(Locale.ROOT).contains(query)) {
                    matches.add(item);
                }
            }
            matches.sort(order(Integer.parseInt(call.opt("sort", "0"))));
            JSONObject lists = new JSONObject()
                    .put("list", new JSONArray(matches))
                    .put("currentPage", 1)
                    .put("numPage", 1);
            return StubBackend.ok().put("lists", lists);
        });
    }

    /** 0 popular (sold desc), 1 latest (created desc), 2 cheapest, 3 most expensive. */
    private static Comparator<JSONObject> order(int sort) throws StubBackend.ApiError {
        switch (sort) {
            case 0:
                return Comparator.comparingInt((JSONObject item) -> item.optInt("sold")).reversed();
            case 1:
                return Comparator.comparing((JSONObject item) -> item.optString("created")).reversed();
            case 2:
                return Comparator.comparingInt(item -> item.optInt("price"));
            case 3:
                return Comparator.comparingInt((JSONObject item) -> item.optInt("price")).reversed();
            default:
                throw new StubBackend.ApiError("Urutan tidak dikenal");
        }
    }

    private static int quantity(StubBackend.Call call) throws StubBackend.ApiError {
        int quantity = Integer.parseInt(call.param("quantity"));
        if (quantity < 1) {
            throw new StubBackend.ApiError("Jumlah tidak valid");
        }
        return quantity;
    }

    private static JSONObject addLine(StubBackend backend, JSONObject user, JSONObject item, String variantId,
                                      int quantity) throws JSONException {
        backend.addToCart(user.getString("id"), item.getString("id"), variantId, quantity);
        return StubBackend.ok().put("message", item.getString("title") + " ditambahkan ke keranjang");
    }
}
