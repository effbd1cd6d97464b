package zhuji.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.s;

/**
 * The oldest version (oldZJ, Apache HttpClient in MyHttpUtil / BaseHttpActivity): the Struts-style
 * "*.action" calls of its many hosts (ads, jobs, dating, used goods and cars, houses, stores, mutual help,
 * phones, traffic, group buying, information, logins) and the "api?params={biz,data}" calls, plus the XML
 * web services it queries (flights, trains, traffic violations, cinema). Every answer has
 * {code, succ, message, data}; lists are the rows of a table (data.json keys "oz*") filtered by the
 * request's fields, newest first, paged.
 */
final class OldApi {
    private final State st;

    OldApi(State st) {
        this.st = st;
    }

    /** The context roots the old .action paths sit under on the various hosts (project, zhuji, app, ...). */
    private static final String[] ROOTS = {"project/", "zhuji/", "app/", "portal/", "talents/"};
    /** The biz gateways: the same "params" call on many hosts and paths. */
    private static final String[] APIS = {"app/api", "newapp/api", "news/api", "portal/api", "newzhuji/api",
            "newportal/api", "newsapp/api", "newsite/api", "newsapi/api", "service/api"};
    private static final Set<String> PAGING = Set.of("page", "pageNum", "pagenum", "pagecount", "limit",
            "firstResult", "maxResults", "params");
    private static final Set<String> KEYWORDS = Set.of("key", "keywords", "keyword", "string");
    private static final Pattern RANGE = Pattern.compile("(begin|min|end|max)_(\\w+)");
    private static final String[] HOUSES = {"zfcz", "zfqz", "zfcs", "zfqg", "qtcz", "qtqz", "qtcs", "qtqg", "cf", "tdcs"};

    private Map<String, Function<Req, Object>> routes;

    void register(Map<String, Function<Req, Object>> r) {
        routes = r;
        for (String api : APIS) r.put(api, this::api);
        // lists: path | table | key under data | rules (a>b field a is column b, ~ keyword, - ignored; c=v fixed; asc)
        String[][] lists = {
                {"getAdvertList.action", "ozAds", "d", "asc"},
                {"jsonAction!selectjzclass.action", "ozJobClass", "listclassname", "kind=jz asc"},
                {"jsonAction!selectjobclass.action", "ozJobClass", "listclassname", "kind=job1 asc"},
                {"jsonAction!selectjobclass2.action", "ozJobClass", "listclassname", "kind=job2 asc"},
                {"jsonAction!selectjob.action", "ozJobClass", "listclassname", "kind=edu asc"},
                {"zhaopingAction!selectAddress.action", "ozJobClass", "listclassname", "kind=addr asc"},
                {"zhaopingAction!selectproperty.action", "ozJobClass", "listclassname", "kind=prop asc"},
                {"jsonAction!likefindjob.action", "ozFindjob", "selectFinduser", ""},
                {"zhaopingAction!listzp.action", "ozZhaopin", "listclassname", ""},
                {"zhaopingAction!likeZp.action", "ozZhaopin", "listclassname", ""},
                {"zhaopingAction!selectZp.action", "ozZhaopin", "listclassname", "address>classname"},
                {"zhaopingAction!listfingzp.action", "ozZhaopin", "listclassname", ""},
                {"jsonAction!adverts.action", "pgAdverts", "listclassname", "string>- asc"},
                {"jsonZjused!getRsly.action", "ozUsedReply", "listWebRsly", "id>rid asc"},
                {"jsonZjusedcar!searchUsedcar.action", "ozUsedCars", "listWebUsedcar", "title>~ priceStr>-"},
                {"jsonZjusedcar!queryUsedcar.action", "ozUsedCars", "listUsedcar", ""},
                {"getConditionUser.action", "ozFriends", "d", "type>- provinceId>workProvince.id cityId>workCity.id"},
                {"getUserInfo.action", "ozFriends", "d", ""},
                {"getSearchTj.action", "ozFriendReq", "d", "id>userId"},
                {"getMsgList.action", "ozFriendMsgs", "d", "id>lookfor"},
                {"getHzClassList.action", "ozHelpClass", "d", "asc"},
                {"getConditionHz.action", "ozHelp", "d", "type>- categoryId>category.id"},
                {"getHZCallbackList.action", "ozHelpReply", "d", "asc"},
                {"getCategoryList.action", "ozLifeClass", "d", "fid=0 asc"},
                {"getSubCategoryList.action", "ozLifeClass", "d", "parentCategory>fid asc"},
                {"getConditionLife.action", "ozStores", "d", "type>- categoryId>lifeClass.id|lifeClass.fid"},
                {"queryLifeSX.action", "ozLifeSX", "d", ""},
                {"getLifeSX.action", "ozLifeSX", "d", ""},
                {"queryLifeReply.action", "ozLifeLy", "d", ""},
                {"phoneAction!selectPhone.action", "ozPhones", "listPhone", "kind=dish asc"},
                {"phoneAction!select4S.action", "ozPhones", "listPhone", "kind=4s asc"},
                {"phoneAction!selectloupan.action", "ozPhones", "listPhone", "kind=loupan asc"},
                {"gjcList.action", "ozBusLines", "d", "asc"},
                {"kcList.action", "ozCoaches", "d", "asc"},
                {"getInformation.action", "ozInfo", "d", ""},
                {"jsonZjtogo/jsonZjtogoAction!sellOrder.action", "ozTuanClass", "listclassname", "asc"},
                {"jsonZjtogo/jsonZjtogoAction!findgoods.action", "ozTuanGoods", "list", "condition>- number>-"},
        };
        for (String[] l : lists) on(l[0], q -> list(l[1], fields(q.params), l[2], l[3], null));
        on("jsonAction!likezjob.action", q -> list("ozFindjob", fields(q.params), "listclassname",
                "userWantjob1>userWantJob1? userWantjob2>userWantjob2?", row -> {
            row.add("userId", row.get("id")); // the list's userId is what the detail call is given
            return row;
        }));
        on("jsonZjused!searchRs.action", q -> list("ozUsed", fields(q.params), "listWebRs", "title>~", row -> {
            row.addProperty("degreeAddress", s(row, "degree") + " " + s(row, "address"));
            return row;
        }));
        on("phoneAction!selectPhone2.action", q -> {
            JsonObject out = list("ozPhones", fields(q.params), "listPhone2", "kind=service type2>type asc", null);
            out.getAsJsonObject("data").add("listType2", J.el(types("service")));
            return out;
        });
        on("phoneAction!selectPhoneType.action", q -> ok(o("listtype", types("dish"))));
        on("getMyPublishList.action", q -> {
            Map<String, String> f = fields(q.params);
            f.put("kind", "1".equals(f.remove("type")) ? "zfcs" : "zfcz"); // saveHouseInfo: type 0 rent, 1 sale
            return list("ozHouses", f, "d", "userId>userid", null);
        });
        on("jsonZjtogo/jsonZjtogoAction!myGroupon.action", this::myGroupon);

        // details
        on("jsonAction!selectzjob.action", q -> detail("ozFindjob", q.p("id"), row -> row));
        on("zhaopingAction!selectzp.action", q -> detail("ozZhaopin", q.p("id"), row -> o("zp", List.of(row))));
        on("getInformationDetail.action", q -> detail("ozInfo", q.p("id"), row -> o("d", row)));
        on("jsonZjusedcar!getUsedcarjbxx.action", q -> detail("ozUsedCars", q.p("id"), row -> o("usedcarjbxx", row)));
        on("jsonZjusedcar!getUsedcarfjxx.action", q -> detail("ozUsedCars", q.p("id"), row -> o("usedcarfjxx", row)));
        on("jsonZjusedcar!getUsedcarlxfs.action", q -> detail("ozUsedCars", q.p("id"), row -> o("usedcarlxfs", row)));
        on("jsonZjused!getRsInfo.action", q -> {
            JsonObject out = detail("ozUsed", q.p("id"), row -> o("webRs", row));
            if (i(out, "code") == 0) out.addProperty("id", q.p("id")); // the parser reads the id at the top
            return out;
        });
        on("jsonZjtogo/jsonZjtogoAction!findOnlyOneGoods.action", q -> detail("ozTuanGoods", q.p("teamId"), g -> o(
                "title", s(g, "title"), "detail", s(g, "detail"), "phone", s(g, "phone"), "image", s(g, "image"),
                "Team_price", s(g, "teamPrice"), "Market_price", s(g, "marketPrice"))));
        on("phoneAction!selectgjj.action", this::gjj);

        // posts
        on("jsonAction!addqiuzhi.action", q -> add("ozFindjob", q, "userDt", "发布成功"));
        on("saveHouseInfo.action", this::saveHouse);
        on("jsonZjaddused!addUsed.action", q -> {
            JsonObject row = addRow("ozUsed", q, "dt");
            row.add("rsclass", o("classname", s(row, "classname")));
            row.addProperty("dj", 0);
            return ok("发布成功", o("id", i(row, "id")));
        });
        on("jsonZjaddusedcar!addUsedcar.action", q -> add("ozUsedCars", q, "dt", "发布成功"));
        on("jsonZjused!reply.action", q -> {
            if (st.find("ozUsed", "id", q.p("id")) == null) return fail(1, "信息不存在");
            if (q.p("content").trim().isEmpty()) return fail(1, "回复内容不能为空");
            st.insert("ozUsedReply", "id", o("rid", q.p("id"), "name", "网友", "content", q.p("content").trim(), "dt", State.now()));
            return ok("回复成功", new JsonObject());
        });
        on("addliuyan.action", this::friendMessage);
        on("callBack.action", q -> {
            Map<String, String> f = fields(q.params);
            if (st.find("ozHelp", "id", f.get("hid")) == null) return fail(1, "信息不存在");
            if (f.getOrDefault("content", "").trim().isEmpty()) return fail(1, "回复内容不能为空");
            return add("ozHelpReply", q, "dt", "回复成功");
        });
        on("addHZ.action", q -> {
            Map<String, String> f = fields(q.params);
            JsonObject c = st.find("ozHelpClass", "id", f.get("category.id"));
            if (c == null) return fail(1, "请选择类别");
            JsonObject row = addRow("ozHelp", q, "dt");
            row.add("category", c.deepCopy());
            row.addProperty("dj", 0);
            return ok("发布成功", o("id", i(row, "id")));
        });
        on("addLifeReply.action", q -> {
            Map<String, String> f = fields(q.params);
            if (st.find("ozStores", "id", f.get("classId")) == null) return fail(1, "商家不存在");
            if (f.getOrDefault("ly", "").trim().isEmpty()) return fail(1, "评论内容不能为空");
            return add("ozLifeLy", q, "lydt", "评论成功");
        });
        on("updateLifeReply.action", q -> {
            Map<String, String> f = fields(q.params);
            JsonObject ly = st.find("ozLifeLy", "id", f.get("id"));
            if (ly == null) return fail(1, "评论不存在");
            ly.addProperty("df", f.getOrDefault("df", ""));
            ly.addProperty("dfUser", f.getOrDefault("dfUser", ""));
            return ok("回复成功", new JsonObject());
        });
        on("infoAction!selectInfo.action", q -> ok(o("listinfo", st.t("ozAbout"))));
        on("infoAction!selectFeedback.action", q -> q.p("content").trim().isEmpty() ? fail(1, "请填写反馈内容")
                : add("ozFeedback", q, "dt", "感谢您的反馈"));
        on("uploadFile.action", q -> q.files.isEmpty() ? fail(1, "请选择图片")
                : ok("上传成功", o("url", st.store(q.files.get(0)))));
        on("register.action", this::friendRegister);
        on("jsonZjtogo/jsonZjtogoAction!rSATrade.action", this::trade);

        // accounts: every login checks the users of data.json; each part answers with its own code
        on("login/jsonZjlogin!login.action", q -> login(q, 0, u -> o("tbuser", o("userId", i(u, "uid"), "userName", s(u, "username")))));
        on("jsonAction!login.action", q -> login(q, 1000, u -> o("id", i(u, "uid"), "vip", i(acc(u), "vip"),
                "userType", i(acc(u), "jobType"))));
        on("login.action", q -> login(q, 1, u -> o("id", i(u, "uid"))));
        on("tbUser_login.action", q -> login(q, 1, u -> o("id", i(u, "uid"))));
        on("jsonZjtogo/jsonZjtogoAction!login.action", q -> login(q, 0, u -> o("userId", i(u, "uid"))));
        for (String reg : new String[]{"jsonZjlogin!register.action", "jsonAction!zhuce.action", "tbUserRegist.action",
                "jsonZjtogo/jsonZjtogoAction!register.action"})
            on(reg, q -> {
                Object u = register(q);
                return u instanceof JsonObject nu && nu.has("uid")
                        ? o("code", 0, "succ", true, "message", "注册成功", "useId", i(nu, "uid"), "data", o("id", i(nu, "uid"))) : u;
            });
        on("jsonZjlogin!retrievePassword.action", this::mailPassword);
        on("jsonZjtogo/jsonZjtogoAction!retrievePassword.action", this::mailPassword);
        on("jsonAction!newpassword.action", this::newPassword);

        // outside web services the old screens query (XML)
        r.put("webservices/DomesticAirline.asmx/getDomesticAirlinesTime", this::flights);
        r.put("WebServices/TrainTimeWebService.asmx/getStationAndTimeByStationName", this::trains);
        r.put("WebServices/TrainTimeWebService.asmx/getDetailInfoByTrainCode", this::trainStops);
        r.put("SXViolationSelApi", this::violations);
        r.put("getdata.asp", this::movies);
    }

    private void on(String path, Function<Req, Object> h) {
        for (String root : ROOTS) routes.put(root + path, h);
    }

    // ---- answers ----

    static JsonObject ok(String msg, Object data) {
        return o("code", 0, "succ", true, "message", msg, "data", data);
    }

    static JsonObject ok(Object data) {
        return ok("成功", data);
    }

    static JsonObject fail(int code, String msg) {
        return o("code", code, "succ", false, "message", msg, "data", new JsonObject());
    }

    // ---- the table engine ----

    /** The request's fields with the entity prefix dropped: "hz.category.id" -> "category.id", "callback.hid" -> "hid". */
    static Map<String, String> fields(Map<String, String> params) {
        Map<String, String> f = new LinkedHashMap<>();
        params.forEach((k, v) -> f.put(k.contains(".") ? k.substring(k.indexOf('.') + 1) : k, v));
        return f;
    }

    /** A value of a row by a dotted path, keys matched without regard to case; null when absent. */
    static JsonElement at(JsonObject row, String path) {
        JsonElement e = row;
        for (String seg : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            JsonElement next = null;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (en.getKey().equalsIgnoreCase(seg)) next = en.getValue();
            e = next;
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject row, String path) {
        JsonElement e = at(row, path);
        return e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The leading number of a text ("120万" -> 120), NaN when there is none. */
    static double num(String v) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(v);
        return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
    }

    private static Map<String, String> rules(String spec) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String t : spec.trim().split("\\s+")) {
            if (t.isEmpty()) continue;
            int gt = t.indexOf('>'), eq = t.indexOf('=');
            if (gt > 0) r.put(t.substring(0, gt), t.substring(gt + 1));
            else if (eq > 0) r.put("=" + t.substring(0, eq), t.substring(eq + 1));
            else r.put(t, "");
        }
        return r;
    }

    /**
     * The rows of a table that match the request: a fixed rule (c=v) always; a request field with a value
     * when the table has that column (or the column a rule names); key/keywords/string (or a ~ rule) as
     * a text search; begin_x/min_x and end_x/max_x as a range on x; a rule ending in ? takes 0 as any.
     * Newest first unless "asc".
     */
    List<JsonObject> select(String table, Map<String, String> f, Map<String, String> rules) {
        List<JsonObject> all = st.t(table), rows = new ArrayList<>(all);
        rules.forEach((k, v) -> {
            if (k.startsWith("=")) rows.removeIf(row -> !str(row, k.substring(1)).equals(v));
        });
        for (Map.Entry<String, String> e : f.entrySet()) {
            String name = e.getKey(), v = e.getValue().trim(), target = rules.getOrDefault(name, name);
            if (v.isEmpty() || PAGING.contains(name) || target.equals("-")) continue;
            if (target.endsWith("?")) { // a rule "a>b?" : 0 means any
                if (v.equals("0")) continue;
                target = target.substring(0, target.length() - 1);
            }
            if (target.equals("~") || KEYWORDS.contains(name)) {
                rows.removeIf(row -> row.entrySet().stream().noneMatch(c -> c.getValue().isJsonPrimitive()
                        && c.getValue().getAsString().contains(v)));
                continue;
            }
            if (name.equals("hasPic")) {
                rows.removeIf(row -> str(row, "pic").isEmpty());
                continue;
            }
            Matcher m = RANGE.matcher(name);
            if (m.matches()) {
                String col = rules.getOrDefault(m.group(2), m.group(2));
                boolean low = m.group(1).equals("begin") || m.group(1).equals("min");
                double lim = num(v);
                rows.removeIf(row -> low ? num(str(row, col)) < lim : num(str(row, col)) > lim);
                continue;
            }
            String[] cols = target.split("\\|");
            if (all.stream().noneMatch(row -> Arrays.stream(cols).anyMatch(c -> at(row, c) != null))) continue;
            rows.removeIf(row -> Arrays.stream(cols).noneMatch(c -> str(row, c).equals(v)));
        }
        boolean asc = rules.containsKey("asc");
        rows.sort((a, b) -> asc ? i(a, "id") - i(b, "id") : i(b, "id") - i(a, "id"));
        return rows;
    }

    private static int first(Map<String, String> f, int dflt, String... names) {
        for (String n : names) {
            try {
                return Integer.parseInt(f.getOrDefault(n, "").trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return dflt;
    }

    /** A page of rows under data.key, with data.total (rows) and data.pagecount (pages). */
    JsonObject list(String table, Map<String, String> f, String key, String spec, Function<JsonObject, JsonObject> view) {
        List<JsonObject> rows = select(table, f, rules(spec));
        int page = Math.max(1, first(f, 1, "page", "pageNum", "pagenum", "firstResult"));
        boolean paged = f.keySet().stream().anyMatch(PAGING::contains);
        int size = Math.max(1, first(f, paged ? 10 : Math.max(1, rows.size()), "limit", "pagecount", "maxResults"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)))
            out.add(view == null ? row.deepCopy() : view.apply(row.deepCopy()));
        return ok(o(key, out, "total", rows.size(), "pagecount", Math.max(1, (rows.size() + size - 1) / size)));
    }

    private JsonObject detail(String table, String id, Function<JsonObject, JsonObject> view) {
        JsonObject row = st.find(table, "id", id.trim());
        return row == null ? fail(1, "信息不存在或已删除") : ok(view.apply(row.deepCopy()));
    }

    /** Sets a dotted path in a row, making the nested objects on the way. */
    static void put(JsonObject row, String path, String v) {
        String[] seg = path.split("\\.");
        JsonObject o = row;
        for (int k = 0; k < seg.length - 1; k++) {
            if (!o.has(seg[k]) || !o.get(seg[k]).isJsonObject()) o.add(seg[k], new JsonObject());
            o = o.getAsJsonObject(seg[k]);
        }
        o.addProperty(seg[seg.length - 1], v);
    }

    /** Stores the request's fields (and its picture) as a new row; timeCol gets the time. */
    private JsonObject addRow(String table, Req q, String timeCol) {
        JsonObject row = new JsonObject();
        fields(q.params).forEach((k, v) -> put(row, k, v.trim()));
        if (!q.files.isEmpty()) row.addProperty("pic", st.store(q.files.get(0)));
        row.addProperty(timeCol, State.now());
        return st.insert(table, "id", row);
    }

    private JsonObject add(String table, Req q, String timeCol, String msg) {
        return ok(msg, o("id", i(addRow(table, q, timeCol), "id")));
    }

    private List<JsonObject> types(String kind) {
        Set<String> t = new LinkedHashSet<>();
        for (JsonObject p : select("ozPhones", Map.of(), rules("kind=" + kind + " asc"))) t.add(s(p, "type"));
        List<JsonObject> out = new ArrayList<>();
        for (String x : t) out.add(o("type", x));
        return out;
    }

    // ---- api?params={"biz":"module.method","data":{...}} ----

    /** biz or module -> table and rules; the method name says list (getAll..), one row (..ById, getZbNew) or add. */
    private static final Map<String, String> BIZ = new LinkedHashMap<>();

    static {
        String[] m = {
                "bmnews=ozBmnews", "bmnews.getBmClazz=ozBmnewsClz asc", "bmdh=ozBmdh", "car=ozCars", "carnews=ozCarnews",
                "ckdh=ozCkdh asc", "cuser=ozCuser", "get=ozWeather asc", "hospital=ozHospital asc", "hospital.getWeek=ozWeek asc",
                "hospital.getProductClz=ozHospitalClz id>xq asc", "hospital.getDutyExport=ozDuty id>classid asc",
                "juser=ozJuser", "jzproduct=ozJzproduct", "lpjd=ozLpjd", "lptp=ozLptp", "lpxx=ozLpxx lppq>pq",
                "sjk=ozSjk", "sjk.getAllSjkClz=ozSjkClz asc", "tzgg=ozTzgg", "zb=ozZb", "zjnews=ozZjnews"};
        for (String e : m) BIZ.put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
        for (String k : new String[]{"carly", "lply", "jzly", "newsly", "tvly"}) BIZ.put(k, "ozLy kind=" + k);
        for (String k : HOUSES)
            BIZ.put(k, "ozHouses kind=" + k + " qy>area ly>zfly price>zj" + (k.equals("tdcs") ? "" : " mj>jzmj"));
        for (String t : new String[]{"bmdh", "zb"}) { // category trees: level 1, 2 (under Fclassid), 3 (under sclassid)
            String table = t.equals("bmdh") ? "ozBmdhClz" : "ozZbClz";
            BIZ.put(t + ".getAllNewClz", table + " fclassid=0 asc");
            BIZ.put(t + ".getAllNewClzes", table + " sclassid=0 asc");
            BIZ.put(t + ".getAllNewClzesTwo", table + " asc");
        }
    }

    private Object api(Req q) {
        JsonObject p;
        try {
            p = JsonParser.parseString(q.p("params")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(1, "参数错误");
        }
        String biz = s(p, "biz"), method = biz.substring(biz.indexOf('.') + 1);
        String spec = BIZ.getOrDefault(biz, BIZ.get(biz.contains(".") ? biz.substring(0, biz.indexOf('.')) : biz));
        if (spec == null) return fail(1, "未知的业务 " + biz);
        String table = spec.split(" ")[0], rules = spec.substring(table.length());
        Map<String, String> f = new LinkedHashMap<>();
        JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
        data.entrySet().forEach(e -> f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : ""));
        if (method.startsWith("add")) {
            JsonObject row = new JsonObject();
            f.forEach(row::addProperty);
            rules(rules).forEach((k, v) -> {
                if (k.startsWith("=")) row.addProperty(k.substring(1), v);
            });
            row.addProperty(table.equals("ozHouses") ? "updateTime" : "dt", State.now());
            if (table.equals("ozLy")) row.addProperty("xtsj", State.now());
            return ok("提交成功", o("id", i(st.insert(table, "id", row), "id")));
        }
        if (method.endsWith("ById") || method.equals("getZbNew")) return detail(table, f.getOrDefault("id", ""), row -> row);
        JsonObject out = list(table, f, "items", rules, null);
        return out;
    }

    // ---- special calls ----

    private Object saveHouse(Req q) {
        Map<String, String> f = fields(q.params);
        String[][] renames = {{"userId", "userid"}, {"tel", "lxfs"}, {"linkman", "lxr"}, {"indate", "yxq"}, {"remark", "content"}};
        JsonObject row = new JsonObject();
        f.forEach((k, v) -> {
            for (String[] rn : renames) if (rn[0].equals(k)) k = rn[1];
            if (!k.equals("type")) row.addProperty(k, v.trim());
        });
        if (s(row, "area").isEmpty() || s(row, "address").isEmpty()) return fail(1, "请填写区域和地址");
        row.addProperty("kind", "1".equals(f.get("type")) ? "zfcs" : "zfcz");
        row.addProperty("updateTime", State.now());
        return ok("发布成功", o("id", i(st.insert("ozHouses", "id", row), "id")));
    }

    private Object friendMessage(Req q) {
        Map<String, String> f = fields(q.params);
        if (st.find("ozFriends", "id", f.get("lookfor")) == null) return fail(1, "会员不存在");
        if (f.getOrDefault("lyContent", "").trim().isEmpty()) return fail(1, "留言内容不能为空");
        JsonObject from = st.find("ozFriends", "id", f.get("sendId"));
        JsonObject u = from != null ? null : st.user(Integer.parseInt("0" + f.getOrDefault("sendId", "").replaceAll("\\D", "")));
        st.insert("ozFriendMsgs", "id", o("lookfor", f.get("lookfor"), "sendId", f.get("sendId"),
                "userName", from != null ? s(from, "userName") : u != null ? s(u, "username") : "游客",
                "lyContent", f.get("lyContent").trim(), "lyDt", State.now()));
        return ok("留言成功", new JsonObject());
    }

    /** Dating registration: a new account (users) and its profile (ozFriends, id = uid). */
    private Object friendRegister(Req q) {
        Object r = register(q);
        if (!(r instanceof JsonObject u) || !u.has("uid")) return r;
        JsonObject p = new JsonObject();
        fields(q.params).forEach((k, v) -> {
            if (!k.equals("pass")) put(p, k, v.trim());
        });
        for (String place : new String[]{"workCity", "nativeCity", "workProvince", "nativeProvince"}) {
            JsonObject c = st.find(place.endsWith("City") ? "ozCities" : "ozProvinces", "id", str(p, place + ".id"));
            if (c != null) p.add(place, c.deepCopy());
        }
        p.addProperty("id", i(u, "uid"));
        p.addProperty("dt", State.now());
        p.addProperty("dj", 0);
        st.t("ozFriends").add(p);
        return o("code", 0, "succ", true, "message", "注册成功", "data", o("id", i(u, "uid")));
    }

    private JsonObject acc(JsonObject u) {
        JsonObject a = st.find("ozAccounts", "uid", i(u, "uid"));
        return a != null ? a : new JsonObject();
    }

    private static String firstOf(Map<String, String> f, String... names) {
        for (String n : names) if (!f.getOrDefault(n, "").trim().isEmpty()) return f.get(n).trim();
        return "";
    }

    private JsonObject user(String name) {
        JsonObject u = st.find("users", "username", name);
        return u != null || name.isEmpty() ? u : st.find("users", "mobile", name);
    }

    private Object login(Req q, int okCode, Function<JsonObject, JsonObject> data) {
        Map<String, String> f = fields(q.params);
        JsonObject u = user(firstOf(f, "username", "accout", "userName", "user_Accout"));
        String pwd = firstOf(f, "password", "user_Password", "pass");
        if (u == null || pwd.isEmpty() || !s(u, "password").equals(pwd)) return fail(-1, "用户名或密码错误");
        return o("code", okCode, "succ", true, "message", "登录成功", "data", data.apply(u));
    }

    /** A new account of any old part; answers the user row, or the refusal. */
    private Object register(Req q) {
        Map<String, String> f = fields(q.params);
        String name = firstOf(f, "username", "accout", "userName", "user_Accout");
        String pwd = firstOf(f, "password", "user_Password", "pass");
        if (name.isEmpty() || pwd.isEmpty()) return fail(-1, "用户名和密码不能为空");
        if (user(name) != null) return fail(-1, "用户名已存在");
        JsonObject u = newUser(st, name, pwd, firstOf(f, "phone", "mobile"));
        st.t("ozAccounts").add(o("uid", i(u, "uid"), "email", firstOf(f, "email", "user_Email"),
                "question", firstOf(f, "question", "user_PasswordProblem"), "answer", firstOf(f, "answer", "user_PasswordResult"),
                "jobType", firstOf(f, "userType", "user_Type").isEmpty() ? "1" : firstOf(f, "userType", "user_Type"), "vip", 0));
        return u;
    }

    /** A user as the current version's register makes it, so every version can log in with it. */
    static JsonObject newUser(State st, String name, String pwd, String mobile) {
        JsonObject u = st.insert("users", "uid", o("username", name, "password", pwd, "mobile", mobile,
                "avatar", "http://pics.example/img/avatar.png", "level", 1, "group", "新手上路", "gender", "0",
                "area", "", "sightml", "", "birth", "", "credits", 0, "gold", 10, "invitecode", "", "regdate", State.now()));
        u.addProperty("mycode", "ZJ" + (1000 + i(u, "uid")));
        u.addProperty("rcid", "rc" + i(u, "uid"));
        u.addProperty("zxid", "zx" + i(u, "uid"));
        return u;
    }

    /** Password recovery by mail: the server stands in for the mail gateway and logs the letter. */
    private Object mailPassword(Req q) {
        JsonObject u = user(q.p("username").trim());
        if (u == null) return fail(-1, "用户不存在");
        String mail = s(acc(u), "email");
        if (mail.isEmpty() || !mail.equalsIgnoreCase(q.p("email").trim())) return fail(-1, "邮箱与注册邮箱不符");
        ZjServer.log("mail to " + mail + ": password of " + s(u, "username") + " is " + s(u, "password"));
        return ok("密码已发送到您的注册邮箱", new JsonObject());
    }

    private Object newPassword(Req q) {
        JsonObject u = user(q.p("accout").trim());
        if (u == null) return fail(-1, "用户不存在");
        JsonObject a = acc(u);
        if (s(a, "answer").isEmpty() || !s(a, "question").equals(q.p("question").trim())
                || !s(a, "answer").equals(q.p("answer").trim())) return fail(-1, "密码问题或答案错误");
        if (q.p("newpassword").trim().isEmpty()) return fail(-1, "新密码不能为空");
        u.addProperty("password", q.p("newpassword").trim());
        return ok("密码修改成功", new JsonObject());
    }

    private Object gjj(Req q) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userName", q.p("username"));
        f.put("pidCard", q.p("pidCard"));
        f.put("bankAccount", q.p("bankAccount"));
        List<JsonObject> rows = select("ozGjj", f, rules(""));
        long given = f.values().stream().filter(v -> !v.trim().isEmpty()).count();
        return given < 2 || rows.isEmpty() ? fail(1, "未查询到公积金信息") : ok(rows.get(0).deepCopy());
    }

    /** Group-buy order: stored unpaid; the signed order string goes to the (stand-in) Alipay service. */
    private Object trade(Req q) {
        JsonObject g = st.find("ozTuanGoods", "id", q.p("teamId"));
        if (g == null) return fail(1, "商品不存在");
        if (st.user(q.i("createrId", 0)) == null) return fail(1, "请先登录");
        JsonObject order = q.p("orderId").isEmpty() ? null : st.find("ozTuanOrders", "id", q.p("orderId"));
        if (order == null) order = st.insert("ozTuanOrders", "id", o("createrId", q.p("createrId"), "teamId", q.p("teamId"),
                "number", q.p("number"), "totalFee", q.p("totalFee"), "express", "unpay", "dt", State.now()));
        String sign = "partner=\"zj\"&out_trade_no=\"" + i(order, "id") + "\"&subject=\"" + q.p("subject")
                + "\"&body=\"" + q.p("body") + "\"&total_fee=\"" + q.p("totalFee") + "\"";
        // orderSign is only the hex of String.hashCode over the order text, which anyone can
        // recompute, not a keyed or RSA signature as real payment order strings carry; signData is
        // that same text URL-encoded.
        return ok(o("orderSign", Integer.toHexString(sign.hashCode()),
                "signData", java.net.URLEncoder.encode(sign, StandardCharsets.UTF_8)));
    }

    private Object myGroupon(Req q) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("createrId", q.p("createrId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ord : select("ozTuanOrders", f, rules(""))) {
            String day = s(ord, "dt").length() >= 10 ? s(ord, "dt").substring(0, 10) : "";
            if (q.p("startDay").matches("\\d{4}-\\d{2}-\\d{2}") && day.compareTo(q.p("startDay")) < 0) continue;
            if (q.p("endDay").matches("\\d{4}-\\d{2}-\\d{2}") && day.compareTo(q.p("endDay")) > 0) continue;
            JsonObject g = st.find("ozTuanGoods", "id", s(ord, "teamId"));
            out.add(o("id", i(ord, "id"), "title", s(g, "title"), "image", s(g, "image"), "address", s(g, "address"),
                    "express", s(ord, "express"), "teamPrice", num(s(g, "teamPrice")), "marketPrice", (int) num(s(g, "marketPrice")),
                    "perNumber", i(ord, "number")));
        }
        int page = Math.max(1, q.i("firstResult", 1)), size = Math.max(1, q.i("maxResults", 10));
        return ok(o("list", out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size))));
    }

    // ---- XML web services ----

    private static ZjServer.Res xml(String root, List<String> items) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><").append(root).append('>');
        items.forEach(b::append);
        return new ZjServer.Res(200, "text/xml; charset=utf-8", b.append("</").append(root).append('>').toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String el(String tag, JsonObject row, String... cols) {
        StringBuilder b = new StringBuilder("<").append(tag).append('>');
        for (String c : cols) b.append('<').append(c).append('>').append(Pages.esc(s(row, c))).append("</").append(c).append('>');
        return b.append("</").append(tag).append('>').toString();
    }

    private Object flights(Req q) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : st.t("ozFlights"))
            if (s(f, "StartDrome").contains(q.p("startCity").trim()) && s(f, "ArriveDrome").contains(q.p("lastCity").trim()))
                out.add(el("AirlinesTime", f, "Company", "AirlineCode", "StartDrome", "ArriveDrome", "StartTime", "ArriveTime"));
        return xml("AirlinesTimeDataSet", out);
    }

    private Object trains(Req q) {
        List<String> out = new ArrayList<>();
        String from = q.p("StartStation").trim(), to = q.p("ArriveStation").trim();
        for (JsonObject t : st.t("ozTrains")) {
            List<JsonObject> stops = new ArrayList<>();
            J.a(t, "stops").forEach(e -> stops.add(e.getAsJsonObject()));
            int a = -1, b = -1;
            for (int k = 0; k < stops.size(); k++) {
                if (a < 0 && !from.isEmpty() && s(stops.get(k), "TrainStation").contains(from)) a = k;
                else if (a >= 0 && !to.isEmpty() && s(stops.get(k), "TrainStation").contains(to)) b = k;
            }
            if (a < 0 || b < 0) continue;
            JsonObject row = o("TrainCode", s(t, "TrainCode"), "FirstStation", s(t, "FirstStation"), "LastStation", s(t, "LastStation"),
                    "StartTime", s(stops.get(a), "StartTime"), "ArriveTime", s(stops.get(b), "ArriveTime"));
            out.add(el("TimeTable", row, "TrainCode", "FirstStation", "LastStation", "StartTime", "ArriveTime"));
        }
        return xml("DataSet", out);
    }

    private Object trainStops(Req q) {
        List<String> out = new ArrayList<>();
        JsonObject t = st.find("ozTrains", "TrainCode", q.p("TrainCode").trim().toUpperCase());
        if (t != null) J.a(t, "stops").forEach(e -> out.add(el("TrainDetailInfo", e.getAsJsonObject(), "TrainStation", "ArriveTime", "StartTime")));
        return xml("DataSet", out);
    }

    private Object violations(Req q) {
        List<String> out = new ArrayList<>();
        String plate = q.p("carplate").trim();
        for (JsonObject v : st.t("ozViolations")) // the screen shows the city's "浙D" before the number typed
            if ((s(v, "carplate").equalsIgnoreCase(plate) || s(v, "carplate").equalsIgnoreCase("浙D" + plate))
                    && !q.p("carframe").trim().isEmpty()
                    && s(v, "carframe").endsWith(q.p("carframe").trim()))
                out.add(el("violation", v, "addtime", "address", "action", "state"));
        return xml("result", out);
    }

    private Object movies(Req q) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : st.t("ozMovies")) out.add(el("coll", m, "NewsName", "Arrangements", "Price", "PriceVip", "DatePlay"));
        return xml("colls", out);
    }
}
