package zhuji.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.ok;
import static zhuji.server.J.res;
import static zhuji.server.J.s;

/**
 * Threads and replies: forum sections and lists, thread detail with replies, likes, posting (threads,
 * replies, images), rewards, search, a user's posts, the circle feed and the shop lists.
 * Forum kinds in data.json: "bbs" sections, "circle" circles, "topic" topics, "shop" shop categories.
 */
final class ForumApi {
    private final State st;
    private final UserApi users;

    ForumApi(State st) {
        this.st = st;
        this.users = new UserApi(st);
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("index/json/bbs_forum", q -> ok(groups()));
        r.put("index/json/bbs_thread", q -> list(q, false));
        r.put("index/json/bbs_thread2", q -> list(q, true));
        r.put("index/json/replay", this::detail);
        r.put("index/json/replay_recommend", q -> ok(likers(q.i("tid", 0))));
        r.put("zjapp/json/recommend_add", this::like);
        r.put("zjapp/json/recommend_cancel", this::unlike);
        r.put("zjapp/json/newpost", this::newPost);
        r.put("zjapp/json/upload_image", this::uploadImage);
        r.put("zjapp/json/reward_add", this::reward);
        r.put("index/json/reward_list", this::rewardList);
        r.put("index/json/search", this::search);
        r.put("zjapp/json/otherthread", this::userThreads);
        r.put("zjapp/json/mythread", this::myThreads);
        r.put("index/json/circle_nav", q -> ok(forums("circle")));
        r.put("index/json/circle_forum", q -> ok(forums("topic")));
        r.put("index/json/circle_hot", this::hotTopics);
        r.put("index/json/circle_post", q -> circle(q, "circle".equals(kind(q.i("fid", 0))) ? q.i("fid", 0) : 0, false));
        r.put("index/json/follow_post", q -> circle(q, 0, true));
        r.put("index/json/shop_forum", q -> ok(forums("shop")));
        r.put("index/json/shop_post", q -> J.page(items(where(t -> "shop".equals(kind(i(t, "fid"))))), q.i("page", 1), 15));
    }

    // ---- views of threads shared with HomeApi ----

    static List<JsonObject> newest(List<JsonObject> threads) {
        List<JsonObject> l = new ArrayList<>(threads);
        l.sort(Comparator.comparingInt((JsonObject t) -> i(t, "tid")).reversed());
        return l;
    }

    static List<JsonObject> replies(State st, int tid) {
        return st.where("posts", p -> i(p, "tid") == tid);
    }

    static int likeCount(State st, int tid, int pid) {
        return st.where("likes", l -> i(l, "tid") == tid && i(l, "pid") == pid).size();
    }

    /** A thread as the lists read it (home news, forum, shop, search). */
    static JsonObject item(State st, JsonObject t) {
        JsonObject a = st.user(i(t, "authorid")), f = st.find("forums", "fid", i(t, "fid"));
        List<String> imgs = J.strings(t, "images");
        return o("tid", s(t, "tid"), "title", s(t, "subject"), "author", s(a, "username"), "avatar", s(a, "avatar"),
                "forumname", s(f, "name"), "dateline", s(t, "dateline"), "hits", i(t, "hits"),
                "replies", replies(st, i(t, "tid")).size(), "imgnum", imgs.size(), "imglist", imgs,
                "contmode", i(t, "contmode"), "dmode", i(t, "dmode"), "url", s(t, "url"), "flag", s(t, "flag"),
                "flagcolor", s(t, "flagcolor"), "typename", s(t, "typename"),
                "recommend_add", likeCount(st, i(t, "tid"), 0), "videourl", s(t, "videourl"),
                "videocover", s(t, "videocover"), "videotime", s(t, "videotime"), "status", s(t, "status"));
    }

    private List<JsonObject> items(List<JsonObject> threads) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newest(threads)) out.add(item(st, t));
        return out;
    }

    private List<JsonObject> where(java.util.function.Predicate<JsonObject> p) {
        return st.where("threads", p);
    }

    private String kind(int fid) {
        return s(st.find("forums", "fid", fid), "kind");
    }

    private List<JsonObject> forums(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.where("forums", f -> kind.equals(s(f, "kind"))))
            out.add(o("fid", i(f, "fid"), "name", s(f, "name"), "image", s(f, "image"),
                    "threads", where(t -> i(t, "fid") == i(f, "fid")).size()));
        return out;
    }

    /** The section groups: each with its sections (sublist). */
    private List<JsonObject> groups() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.t("forumGroups")) {
            List<JsonObject> sub = new ArrayList<>();
            for (String fid : J.strings(g, "forums")) {
                JsonObject f = st.find("forums", "fid", fid);
                if (f != null) sub.add(o("fid", s(f, "fid"), "name", s(f, "name"), "image", s(f, "image")));
            }
            out.add(o("fid", i(g, "fid"), "name", s(g, "name"), "sublist", sub));
        }
        return out;
    }

    /** Forum lists: fid 0 all sections' latest, (bbs_thread2) 1 reporters' threads, 2 replied threads; else one section. */
    private Object list(Req q, boolean second) {
        int fid = q.i("fid", 0);
        List<JsonObject> threads;
        if (fid == 0) threads = where(t -> "bbs".equals(kind(i(t, "fid"))));
        else if (second && fid == 1) threads = where(t -> "bbs".equals(kind(i(t, "fid"))) && isReporter(i(t, "authorid")));
        else if (second && fid == 2) {
            threads = where(t -> "bbs".equals(kind(i(t, "fid"))) && !replies(st, i(t, "tid")).isEmpty());
            threads.sort(Comparator.comparingInt((JsonObject t) -> lastReply(i(t, "tid"))).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : threads) out.add(item(st, t));
            return J.page(out, q.i("page", 1), 15);
        } else threads = where(t -> i(t, "fid") == fid);
        return J.page(items(threads), q.i("page", 1), 15);
    }

    private boolean isReporter(int uid) {
        return "记者".equals(s(st.user(uid), "group"));
    }

    private int lastReply(int tid) {
        int max = 0;
        for (JsonObject p : replies(st, tid)) max = Math.max(max, i(p, "pid"));
        return max;
    }

    /** Thread detail with one page of replies (newest first); page 1 counts a view. */
    private Object detail(Req q) {
        JsonObject t = st.find("threads", "tid", q.p("tid"));
        if (t == null) return res(-1, "指定的主题不存在或已被删除或正在被审核", null);
        int tid = i(t, "tid"), page = q.i("page", 1);
        if (page <= 1) t.addProperty("hits", i(t, "hits") + 1);
        JsonObject me = users.me(q), a = st.user(i(t, "authorid"));
        List<JsonObject> reps = new ArrayList<>();
        for (JsonObject p : HomeApi.sorted(replies(st, tid), "pid")) reps.add(reply(p, me));
        JsonObject pg = J.page(reps, page, 15);
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject o : newest(where(o -> i(o, "tid") != tid && (i(o, "fid") == i(t, "fid")
                || J.strings(o, "channels").stream().anyMatch(J.strings(t, "channels")::contains))))) {
            if (news.size() < 3) news.add(item(st, o));
        }
        List<String> imgs = J.strings(t, "images");
        JsonObject data = o("tid", s(t, "tid"), "title", s(t, "subject"), "message", s(t, "message"),
                "author", s(a, "username"), "authorid", s(a, "uid"), "avatar", s(a, "avatar"), "level", s(a, "level"),
                "dateline", s(t, "dateline"), "source", s(t, "source"), "hits", i(t, "hits"), "imglist", imgs,
                "img_width", imgs.isEmpty() ? 0 : 120, "img_height", imgs.isEmpty() ? 0 : 120,
                "videourl", s(t, "videourl"), "videocover", s(t, "videocover"), "videotime", s(t, "videotime"),
                "shareurl", "http://app.newsportal.example/content/news/" + tid + ".html",
                "sharepic", imgs.isEmpty() ? "" : imgs.get(0),
                "isfollow", me != null && users.followRow(i(me, "uid"), i(t, "authorid")) != null ? 1 : 0,
                "isreward", me != null && !st.where("rewards", w -> i(w, "tid") == tid && i(w, "uid") == i(me, "uid")).isEmpty() ? 1 : 0,
                "replaynum", reps.size(), "news", news, "replay", pg.get("data"));
        pg.add("data", data);
        return pg;
    }

    private JsonObject reply(JsonObject p, JsonObject me) {
        JsonObject a = st.user(i(p, "authorid"));
        int pid = i(p, "pid");
        return o("pid", s(p, "pid"), "author", s(a, "username"), "authorid", s(a, "uid"), "avatar", s(a, "avatar"),
                "level", s(a, "level"), "area", s(a, "area"), "dateline", s(p, "dateline"), "message", s(p, "message"),
                "quote", s(p, "quote"), "imglist", J.a(p, "images"), "likenum", likeCount(st, i(p, "tid"), pid),
                "islike", me != null && likeRow(i(me, "uid"), i(p, "tid"), pid) != null ? 1 : 0);
    }

    private JsonObject likeRow(int uid, int tid, int pid) {
        for (JsonObject l : st.t("likes"))
            if (i(l, "uid") == uid && i(l, "tid") == tid && i(l, "pid") == pid) return l;
        return null;
    }

    private List<JsonObject> likers(int tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : HomeApi.sorted(st.where("likes", l -> i(l, "tid") == tid && i(l, "pid") == 0), "id")) {
            JsonObject u = st.user(i(l, "uid"));
            out.add(o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar")));
        }
        return out;
    }

    /** Likes a thread (or, with pid, a reply) once per user. */
    private Object like(Req q) {
        JsonObject me = users.me(q);
        if (me == null) return J.outdated();
        int tid = q.i("tid", 0), pid = q.i("pid", 0);
        if (st.find("threads", "tid", tid) == null) return res(-1, "帖子不存在", null);
        if (pid != 0 && st.find("posts", "pid", pid) == null) return res(-1, "回复不存在", null);
        if (likeRow(i(me, "uid"), tid, pid) != null) return res(-1, "您已经赞过了", null);
        st.insert("likes", "id", o("uid", i(me, "uid"), "tid", tid, "pid", pid, "dateline", State.now()));
        return res(0, "点赞成功", o("count", likeCount(st, tid, pid)));
    }

    /** Withdraws the session user's like (BaseResult; 201 without a session). */
    private Object unlike(Req q) {
        JsonObject me = st.sessionUser(q);
        if (me == null) return res(201, "exam_token_failure", null);
        JsonObject l = likeRow(i(me, "uid"), q.i("tid", 0), q.i("pid", 0));
        if (l == null) return res(1, "您还没有点赞", null);
        st.t("likes").remove(l);
        return res(0, "已取消", "已取消");
    }

    /** Uploads one picture for a post; its imgid goes into newpost's "images" (joined with "|"). */
    private Object uploadImage(Req q) {
        // every answer has a data object: the upload screens read data.imgid before they look at the code
        if (users.me(q) == null) return res(100, "登录已过期，请重新登录", o());
        if (q.files.isEmpty()) return res(-1, "请选择图片", o());
        String id = st.store(q.files.get(0));
        return res(0, "上传成功", o("imgid", id, "url", State.fileUrl(id)));
    }

    /** newthread (fid, subject, message, images|videourl) or reply (tid, message, images, repquote). */
    private Object newPost(Req q) {
        JsonObject me = users.me(q);
        if (me == null) return J.outdated();
        int uid = i(me, "uid");
        if (!q.p("queryid").isEmpty()) {
            JsonObject seen = st.find("threads", "queryid", q.p("queryid"));
            if (seen == null) seen = st.find("posts", "queryid", q.p("queryid"));
            if (seen != null) return res(0, "发布成功", o("reply", List.of(seen.has("pid")
                    ? o("tid", s(seen, "tid"), "pid", s(seen, "pid")) : o("tid", s(seen, "tid")))));
        }
        List<String> images = new ArrayList<>();
        for (String id : q.p("images").split("\\|")) {
            if (id.isEmpty()) continue;
            if (!st.files.containsKey(id)) return res(-1, "图片不存在，请重新上传", null);
            images.add(State.fileUrl(id));
        }
        if ("reply".equals(q.p("action"))) {
            JsonObject t = st.find("threads", "tid", q.p("tid"));
            if (t == null) return res(-1, "帖子不存在", null);
            if (q.p("message").trim().isEmpty() && images.isEmpty()) return res(-1, "回复内容不能为空", null);
            String quote = "";
            JsonObject quoted = st.find("posts", "pid", q.p("repquote"));
            if (quoted != null) quote = "回复 " + s(st.user(i(quoted, "authorid")), "username") + "：" + s(quoted, "message");
            JsonObject p = st.insert("posts", "pid", o("tid", i(t, "tid"), "authorid", uid, "message", q.p("message").trim(),
                    "images", images, "quote", quote, "dateline", State.now(), "queryid", q.p("queryid")));
            users.credit(me, 1);
            return res(0, "回复成功", o("reply", List.of(o("tid", s(t, "tid"), "pid", s(p, "pid")))));
        }
        if (!"newthread".equals(q.p("action"))) return res(-1, "未知操作", null);
        JsonObject f = st.find("forums", "fid", q.p("fid"));
        if (f == null) return res(-1, "请选择发帖版块", null);
        boolean circle = "circle".equals(s(f, "kind")) || "topic".equals(s(f, "kind"));
        if (q.p("subject").trim().isEmpty() && !circle) return res(-1, "标题不能为空", null);
        if (q.p("subject").trim().isEmpty() && q.p("message").trim().isEmpty() && images.isEmpty() && q.p("videourl").isEmpty())
            return res(-1, "内容不能为空", null);
        JsonObject t = st.insert("threads", "tid", o("fid", i(f, "fid"), "authorid", uid, "subject", q.p("subject").trim(),
                "message", q.p("message").trim(), "images", images, "videourl", q.p("videourl"), "dateline", State.now(),
                "hits", 0, "contmode", circle ? 5 : q.p("videourl").isEmpty() ? 1 : 2, "dmode", 0, "status", "已发布",
                "queryid", q.p("queryid")));
        users.credit(me, 2);
        return res(0, "发布成功", o("reply", List.of(o("tid", s(t, "tid")))));
    }

    /** Tips coins from the user's gold to the thread's author. */
    private Object reward(Req q) {
        JsonObject me = users.me(q);
        if (me == null) return J.outdated();
        int credit = q.i("credit", 0), tid = q.i("tid", 0);
        JsonObject t = st.find("threads", "tid", tid), to = st.user(q.i("aid", 0));
        if (t == null || to == null) return res(-1, "打赏对象不存在", null);
        if (to == me) return res(-1, "不能打赏自己", null);
        if (credit <= 0) return res(-1, "打赏的金币不能小于1", null);
        if (i(me, "gold") < credit) return res(-1, "金币不足，当前金币" + i(me, "gold"), null);
        me.addProperty("gold", i(me, "gold") - credit);
        to.addProperty("gold", i(to, "gold") + credit);
        st.insert("rewards", "id", o("tid", tid, "uid", i(me, "uid"), "aid", i(to, "uid"), "credit", credit,
                "message", q.p("creditMsg"), "dateline", State.now()));
        return res(0, "打赏成功", "打赏成功，已打赏" + credit + "金币");
    }

    private Object rewardList(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : HomeApi.sorted(st.where("rewards", w -> i(w, "tid") == q.i("tid", 0)), "id")) {
            JsonObject u = st.user(i(w, "uid"));
            out.add(o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "credit", s(w, "credit"),
                    "message", s(w, "message"), "creditMsg", s(w, "message"), "dateline", s(w, "dateline")));
        }
        JsonObject pg = J.page(out, q.i("page", 1), 15);
        pg.addProperty("success", 0);
        return pg;
    }

    /** type 2: threads (and, on page 1, users) matching; type 1: users matching, paged. */
    private Object search(Req q) {
        String key = q.p("search").trim().toLowerCase();
        List<JsonObject> news = new ArrayList<>(), people = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject t : newest(where(t -> (s(t, "subject") + " " + s(t, "message")).toLowerCase().contains(key)))) {
                JsonObject v = item(st, t);
                news.add(o("tid", s(v, "tid"), "title", s(v, "title"), "author", s(v, "author"), "forumname", s(v, "forumname"),
                        "dateline", s(v, "dateline"), "contmode", i(v, "contmode"), "url", s(v, "url")));
            }
            for (JsonObject u : st.where("users", u -> s(u, "username").toLowerCase().contains(key)))
                people.add(o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar")));
        }
        boolean users = "1".equals(q.p("type"));
        JsonObject pg = J.page(users ? people : news, q.i("page", 1), 15);
        pg.add("data", users ? o("news", List.of(), "users", pg.get("data"))
                : o("news", pg.get("data"), "users", q.i("page", 1) <= 1 ? people.subList(0, Math.min(5, people.size())) : List.of()));
        return pg;
    }

    private Object userThreads(Req q) {
        if (users.me(q) == null) return J.outdated();
        return J.page(items(where(t -> i(t, "authorid") == q.i("uid", 0))), q.i("page", 1), 20);
    }

    /** My threads, or (type=reply) the threads I replied to, newest reply first. */
    private Object myThreads(Req q) {
        JsonObject me = users.me(q);
        if (me == null) return J.outdated();
        int uid = i(me, "uid");
        if (!"reply".equals(q.p("type"))) return J.page(items(where(t -> i(t, "authorid") == uid)), q.i("page", 1), 20);
        List<JsonObject> out = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject p : HomeApi.sorted(st.where("posts", p -> i(p, "authorid") == uid), "pid")) {
            JsonObject t = st.find("threads", "tid", i(p, "tid"));
            if (t == null || seen.contains(i(t, "tid"))) continue;
            seen.add(i(t, "tid"));
            JsonObject v = item(st, t);
            v.addProperty("message", s(p, "message"));
            out.add(v);
        }
        return J.page(out, q.i("page", 1), 20);
    }

    // ---- circle ----

    /** A circle post as the circle feed reads it. */
    private JsonObject circleItem(JsonObject t) {
        JsonObject v = item(st, t);
        int tid = i(t, "tid");
        List<JsonObject> likes = new ArrayList<>(), posts = new ArrayList<>();
        for (JsonObject l : st.where("likes", l -> i(l, "tid") == tid && i(l, "pid") == 0))
            likes.add(o("uid", s(l, "uid"), "username", s(st.user(i(l, "uid")), "username")));
        List<JsonObject> reps = replies(st, tid);
        for (JsonObject p : reps.subList(0, Math.min(4, reps.size())))
            posts.add(o("authorid", s(p, "authorid"), "username", s(st.user(i(p, "authorid")), "username"), "comment", s(p, "message")));
        JsonObject a = st.user(i(t, "authorid"));
        return o("tid", s(t, "tid"), "title", s(t, "subject").isEmpty() ? s(t, "message") : s(t, "subject"),
                "author", s(v, "author"), "authorid", s(t, "authorid"), "avatar", s(v, "avatar"), "level", s(a, "level"),
                "forumname", s(v, "forumname"), "dateline", s(v, "dateline"), "imglist", v.get("imglist"),
                "img_width", J.a(t, "images").size() == 0 ? 0 : 100, "img_height", J.a(t, "images").size() == 0 ? 0 : 100,
                "videourl", s(t, "videourl"), "videocover", s(t, "videocover"),
                "shareurl", "http://app.newsportal.example/content/news/" + tid + ".html",
                "postnum", reps.size(), "likenum", likes.size(), "likelist", likes, "postlist", posts);
    }

    /** The circle feed: all circles, one circle (fid), or (friends) the posts of people the user follows. */
    private Object circle(Req q, int fid, boolean friends) {
        List<Integer> followed = new ArrayList<>();
        if (friends) {
            JsonObject me = users.me(q);
            if (me == null) return res(100, "登录已过期，请重新登录", List.of()); // the feed reads data without a code check
            for (JsonObject f : st.where("follows", f -> i(f, "uid") == i(me, "uid"))) followed.add(i(f, "fuid"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newest(where(t -> ("circle".equals(kind(i(t, "fid"))) || "topic".equals(kind(i(t, "fid"))))
                && (fid == 0 || i(t, "fid") == fid) && (!friends || followed.contains(i(t, "authorid"))))))
            out.add(circleItem(t));
        return J.page(out, q.i("page", 1), 15);
    }

    /** Hot topics: topic posts by likes, with whether the viewer liked each. */
    private Object hotTopics(Req q) {
        JsonObject me = users.me(q);
        List<JsonObject> ts = where(t -> "topic".equals(kind(i(t, "fid"))));
        ts.sort(Comparator.comparingInt((JsonObject t) -> likeCount(st, i(t, "tid"), 0)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ts) {
            JsonObject v = circleItem(t);
            v.addProperty("islike", me != null && likeRow(i(me, "uid"), i(t, "tid"), 0) != null ? 1 : 0);
            out.add(v);
        }
        return ok(out);
    }
}
