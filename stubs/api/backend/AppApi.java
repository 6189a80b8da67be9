// STAND-IN: part of the backend replacement (see StubBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints: app/view.php, app/view_list.php. A list page in the data holds "list" (item ids)
 * and "pageSize"; it is answered one page of items at a time.
 */
final class AppApi {
    private AppApi() {
    }

    static void register(StubBackend backend) {
        backend.route("app/view.php", call -> {
            JSONObject stored = backend.find("apps", "uid", call.param("appuid"));
            if (stored == null) {
                throw new StubBackend.ApiError("Aplikasi tidak ditemukan");
            }
            JSONObject app = new JSONObject(stored.toString());
            JSONArray pages = app.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (page.has("list")) {
                    JSONArray list = (JSONArray) page.remove("list");
                    int pageSize = (Integer) page.remove("pageSize");
                    page.put("items", items(backend, list, pageSize, 1));
                    page.put("currentPage", 1);
                    page.put("numPage", numPage(list, pageSize));
                }
            }
            return StubBackend.ok().put("app", app);
        });
        backend.route("app/view_list.php", call -> {
            JSONObject page = listPage(backend, call.param("id"));
            JSONArray list = page.getJSONArray("list");
            int pageSize = page.getInt("pageSize");
            int number = Integer.parseInt(call.param("page"));
            int numPage = numPage(list, pageSize);
            if (number < 1 || number > numPage) {
                throw new StubBackend.ApiError("Halaman daftar tidak ada");
            }
            JSONObject lists = new JSONObject()
                    .put("list", items(backend, list, pageSize, number))
                    .put("currentPage", number)
                    .put("numPage", numPage);
            return StubBackend.ok().put("lists", lists);
        });
    }

    /** The list page with this component id, in any app. */
    private static JSONObject listPage(StubBackend backend, String id) throws Exception {
        JSONArray apps = backend.list("apps");
        for (int a = 0; a < apps.length(); a++) {
            JSONArray pages = apps.getJSONObject(a).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (page.getString("id").equals(id) && page.has("list")) {
                    return page;
                }
            }
        }
        throw new StubBackend.ApiError("Daftar tidak ditemukan");
    }

    private static int numPage(JSONArray list, int pageSize) {
        return Math.max(1, (list.length() + pageSize - 1) / pageSize);
    }

    /** The items of page number (from 1) of list. */
    private static JSONArray items(StubBackend backend, JSONArray list, int pageSize, int number) throws Exception {
        JSONArray items = new JSONArray();
        int end = Math.min(list.length(), number * pageSize);
        for (int i = (number - 1) * pageSize; i < end; i++) {
            items.put(backend.get("items", list.getString(i), "Barang"));
        }
        return items;
    }
}
