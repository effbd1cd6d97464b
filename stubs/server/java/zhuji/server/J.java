/*
 * Builds JSON replies in the app's code/msg/data envelope and reads request fields leniently, so
 * absent or malformed values come back as an empty string, zero or an empty array.
 */
package zhuji.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

/** Small JSON helpers shared by the handlers. */
final class J {
    static final Gson GSON = new Gson();

    private J() {
    }

    /** An object from key/value pairs; values may be JSON elements, strings, numbers, booleans or collections. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(List<?> items) {
        return (JsonArray) el(items);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new java.util.ArrayList<>();
        for (JsonElement e : a(o, k)) l.add(e.getAsString());
        return l;
    }

    /** The app's usual envelope: {"code":code,"msg":msg[,"data":data]}. */
    static JsonObject res(int code, String msg, Object data) {
        JsonObject o = o("code", code, "msg", msg);
        if (data != null) o.add("data", el(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return res(0, "成功", data);
    }

    /** The stale/absent token answer every token-checking screen reads: code 100. */
    static JsonObject outdated() {
        return res(100, "登录已过期，请重新登录", null);
    }

    /** A page of a list: data, page, pagecount (at least 1, so page == pagecount marks the end). */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        int count = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return o("code", 0, "msg", "成功", "data", all.subList(from, Math.min(all.size(), from + size)),
                "page", Math.max(page, 1), "pagecount", count);
    }
}
