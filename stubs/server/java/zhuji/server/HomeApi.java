package zhuji.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.ok;
import static zhuji.server.J.res;
import static zhuji.server.J.s;

/** Start and home tab: launch ad, version, privacy info, channels, channel news, banners, weather, domains, menus. */
final class HomeApi {
    private final State st;

    HomeApi(State st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("index/json/launch", this::launch);
        r.put("index/json/app_veraddr", q -> ok(st.site.get("version")));
        r.put("api/appapi/sysinfo", q -> ok(st.site.get("sysinfo")));
        r.put("index/json/channel", this::channels);
        r.put("index/json/thread", this::channelThreads);
        r.put("index/json/slider", this::slider);
        r.put("WeatherReport/getWeatherInfo", this::weather);
        r.put("index/json/domain_inout", q -> ok(J.a(st.site.getAsJsonObject("domains"), q.p("type"))));
        r.put("index/json/sysinfo_list", q -> J.page(sorted(st.t("sysinfo"), "id"), q.i("page", 1), 20));
        r.put("api/appapi/personalMenu", q -> ok(st.t("menus")));
        r.put("api/appapi/complaintType", q -> ok(st.t("complaintTypes")));
        r.put("api/appapi/complaintAdd", this::complaint);
        r.put("index/json/add_report", this::report);
    }

    /** Splash ad: code 0 with image and url while an ad is set, code 1 otherwise. */
    private Object launch(Req q) {
        JsonObject ad = st.site.getAsJsonObject("launch");
        return ad == null || s(ad, "image").isEmpty() ? res(1, "暂无广告", null) : ok(ad);
    }

    private Object channels(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.t("channels")) {
            JsonObject f = st.find("forums", "fid", i(c, "subfid"));
            JsonObject v = c.deepCopy();
            v.add("subfid", o("fid", i(c, "subfid"), "name", f == null ? "" : s(f, "name")));
            out.add(v);
        }
        return ok(out);
    }

    /** A channel's news: threads placed in the channel or posted in the channel's section, newest first. */
    private Object channelThreads(Req q) {
        int ch = q.i("channel", 0);
        JsonObject c = st.find("channels", "id", ch);
        int subfid = c == null ? -1 : i(c, "subfid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : ForumApi.newest(st.where("threads",
                t -> J.strings(t, "channels").contains(String.valueOf(ch)) || i(t, "fid") == subfid))) {
            items.add(ForumApi.item(st, t));
        }
        return J.page(items, q.i("page", 1), 15);
    }

    /** Banners (stype 1) or the channel grid (stype 2) of a channel. */
    private Object slider(Req q) {
        return ok(st.where("sliders", b -> s(b, "channel").equals(q.p("channel")) && s(b, "stype").equals(q.p("stype"))));
    }

    /** Today's and tomorrow's weather; the date fields come from the calendar. */
    private Object weather(Req q) {
        JsonObject w = st.site.getAsJsonObject("weather").deepCopy();
        Calendar cal = Calendar.getInstance();
        w.addProperty("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        w.addProperty("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        w.addProperty("week", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(cal.getTime()));
        return w;
    }

    private Object report(Req q) {
        if (q.p("report").trim().isEmpty()) return res(1, "举报内容不能为空", null);
        st.insert("reports", "id", o("content", q.p("report"), "dateline", State.now()));
        return res(0, "举报成功，我们会尽快处理", "");
    }

    private Object complaint(Req q) {
        if (st.find("complaintTypes", "id", q.p("type_id")) == null) return res(1, "请选择投诉类型", null);
        if (q.p("content").trim().isEmpty()) return res(1, "投诉内容不能为空", null);
        st.insert("reports", "id", o("type_id", q.i("type_id", 0), "url", q.p("url"), "content", q.p("content"),
                "dateline", State.now()));
        return res(0, "投诉成功", "投诉成功");
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingInt((JsonObject r) -> i(r, key)).reversed());
        return l;
    }
}
