package zhuji.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Everything the server knows, in memory: the tables of data.json (users, channels, forums, threads,
 * posts, likes, follows, rewards, ...) as JSON objects, plus what requests create (tokens, codes, files).
 * Handlers lock on this object; tests may read it the same way.
 */
public final class State {
    /** Table name -> rows, as seeded from data.json and changed by requests. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Single values of data.json ("site": launch ad, version, privacy version, weather, domains, ...). */
    public final JsonObject site;
    /** token -> uid of a logged-in user. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** mobile -> last SMS code sent; mask -> picture captcha. */
    public final Map<String, String> sms = new HashMap<>(), captcha = new HashMap<>();
    /** Uploaded files by id (served back on http://pics.example/upload/{id}). */
    final Map<String, Req.Part> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastToken;

    State(File data) throws IOException {
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        site = db.has("site") ? db.getAsJsonObject("site") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    public JsonObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject r : t(table)) if (J.s(r, key).equals(v)) return r;
        return null;
    }

    /** Adds a row with the next free number in its id column and returns it. */
    JsonObject insert(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonObject r : t(table)) max = Math.max(max, J.i(r, idKey));
        row.addProperty(idKey, max + 1);
        t(table).add(row);
        return row;
    }

    public JsonObject user(int uid) {
        return find("users", "uid", uid);
    }

    /** The user a token belongs to, null for a stale or absent token. A valid token becomes the device's session. */
    public JsonObject userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        if (uid != null) lastToken = token;
        return uid == null ? null : user(uid);
    }

    /**
     * The user of a request that may carry no token (the app's api/shop, api/user and 4S calls send none):
     * the token header when present, else the device's session, i.e. the last token issued or used.
     */
    JsonObject sessionUser(Req q) {
        String token = q.header("token");
        return userByToken(token.isEmpty() ? lastToken : token);
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, J.i(user, "uid"));
        lastToken = token;
        return token;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** Generates and logs an SMS code (the server stands in for the SMS gateway). */
    String sendSms(String mobile) {
        String code = digits(6);
        sms.put(mobile, code);
        ZjServer.log("SMS to " + mobile + ": verification code " + code);
        return code;
    }

    /** A new 4-digit picture captcha for a mask (logged). */
    String newCaptcha(String mask) {
        String code = digits(4);
        captcha.put(mask, code);
        ZjServer.log("picture captcha for mask " + mask + ": " + code);
        return code;
    }

    /** Checks an SMS code and uses it up. */
    boolean checkSms(String mobile, String code, boolean consume) {
        boolean ok = !code.isEmpty() && code.equals(sms.get(mobile));
        if (ok && consume) sms.remove(mobile);
        return ok;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Stores an uploaded file and returns its id. */
    String store(Req.Part part) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext(part);
        files.put(id, part);
        return id;
    }

    private static String ext(Req.Part p) {
        int dot = p.filename.lastIndexOf('.');
        if (dot >= 0 && p.filename.length() - dot <= 5) return p.filename.substring(dot).toLowerCase();
        return p.type.startsWith("video") ? ".mp4" : ".jpg";
    }

    static String fileUrl(String id) {
        return "http://pics.example/upload/" + id;
    }

    static JsonArray toArray(List<String> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
