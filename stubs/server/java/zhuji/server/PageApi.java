/*
 * Answers the page-version forum calls by name: register fills the given map with one handler per
 * call, and each handler reads the request's parameters, files and token header, looks up or
 * changes rows of the shared State tables, and builds its reply with the J helpers. Most handlers
 * first resolve the caller from the token and return J.outdated() when none is found. List calls
 * also accept a missing token, and then report no like by the viewer and the plain "关注" follow
 * state. Thread and reply lists are ordered newest-first or in pid order before page() cuts out
 * one page; a page number below 1 gives the first page, and a page past the end gives an empty
 * list.
 */
package zhuji.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.ok;
import static zhuji.server.J.res;
import static zhuji.server.J.s;

/**
 * The older "page" version (remotecall/HttpRemoteCall, xUtils): the Discuz-style mapi_* calls of
 * bbs.forum.example. Its forum (groups, forums, threads, replies, likes, private messages, uploaded
 * pictures: data.json keys "pg*") stands beside the current one; users, tokens, SMS codes, follows and
 * system messages are the ones the current version uses. Answers are {code, msg, data}; code 100 when
 * the token is stale, 20 rows a page.
 */
final class PageApi {
    private static final int SIZE = 20;
    private final State st;

    PageApi(State st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("mapi_get_cat", q -> ok(navigation()));
        r.put("mapi_get_thread_jh", this::recommend);
        r.put("mapi_get_thread_hd", q -> ok(o("activity", page(threads(q, null), q).stream().map(this::activity).toList())));
        r.put("mapi_get_thread_ms", this::threadList);
        r.put("mapi_search_sort", this::dating);
        r.put("mapi_get_post", this::detail);
        r.put("mapi_loadreply", this::replies);
        r.put("mapi_newpost", this::newPost);
        r.put("mapi_uploadimage", this::upload);
        r.put("mapi_uploadavatar", this::avatar);
        r.put("mapi_login", this::login);
        r.put("mapi_sms", q -> sms(q, u -> u == null, "该手机号已注册"));
        r.put("mapi_sms_lostpasswd", q -> sms(q, u -> u != null, "该手机号未注册"));
        r.put("mapi_edit_mobile_send", q -> me(q) == null ? J.outdated() : sms(q, u -> u == null || u == me(q), "该手机号已被绑定"));
        r.put("mapi_checkregverifycode", this::checkCode);
        r.put("mapi_checklostpasswdifycode", this::checkCode);
        r.put("mapi_register", this::registerUser);
        r.put("mapi_lostpasswd", this::lostPassword);
        r.put("mapi_edit_mobile", this::editMobile);
        r.put("mapi_userinfo", q -> me(q) == null ? J.outdated() : ok(profile(me(q))));
        r.put("mapi_userinfo_save", this::saveInfo);
        r.put("mapi_friend", this::friends);
        r.put("mapi_follow_list", q -> people(q, true));
        r.put("mapi_myfollow_list", q -> people(q, false));
        r.put("mapi_follow", this::follow);
        r.put("mapi_follow_del", this::unfollow);
        r.put("mapi_friend_del", this::unfollow);
        r.put("mapi_system_pm", this::systemMessages);
        r.put("mapi_mythread", this::myThreads);
        r.put("mapi_friend_thread", q -> ok(o("forumlist", items(page(byAuthor(q.i("touid", 0)), q), who(q)))));
        r.put("mapi_recommend_add", this::like);
        r.put("mapi_pm_showmsg", this::chat);
        r.put("mapi_pm_send", this::sendMessage);
        r.put("mapi_get_startpage", q -> ok(st.t("pgAds")));
        r.put("mapi_search_user", this::searchUsers);
        r.put("mapi_search_forum", q -> ok(items(page(newest(st.where("pgThreads", t -> !q.p("keywords").isEmpty()
                && (s(t, "subject").contains(q.p("keywords")) || s(t, "message").contains(q.p("keywords"))))), q), who(q))));
        r.put("mapi_appreg", q -> {
            st.insert("pgDevices", "id", o("uid", q.p("uid"), "deviceid", q.p("deviceid"), "jphsh_regid", q.p("jphsh_regid"),
                    "clienttype", q.p("clienttype"), "dateline", State.now()));
            return res(0, "注册成功", null);
        });
        r.put("mapi_viewsadd", q -> {
            JsonObject t = st.find("pgThreads", "tid", q.p("id"));
            if (t == null) return res(-1, "帖子不存在", null);
            t.addProperty("views", i(t, "views") + 1);
            return res(0, "成功", null);
        });
        r.put("mapi_report", this::report);
        r.put("mapi_version_check", q -> {
            JsonObject v = st.site.getAsJsonObject("version");
            return ok(o("latestver", s(v, "version"), "url", s(v, "addr"), "forceStatus", "0", "updatemsg", s(v, "remark")));
        });
        // the test calls of HttpRemoteCall (test.forum.example) answer what they were sent
        r.put("mapi/test/posttest.html", q -> res(0, q.p("msg"), q.p("msg")));
        r.put("mapi/test/testmsg.php", q -> res(0, q.p("msg"), q.p("msg")));
    }

    // ---- who asks ----

    /** The user of the token header; null when stale or absent. */
    private JsonObject me(Req q) {
        return st.userByToken(q.header("token"));
    }

    /** The user of a call whose token is optional (lists): null without a valid one. */
    private JsonObject who(Req q) {
        return q.header("token").isEmpty() ? null : me(q);
    }

    private boolean follows(int uid, int fuid) {
        for (JsonObject f : st.t("follows")) if (i(f, "uid") == uid && i(f, "fuid") == fuid) return true;
        return false;
    }

    // ---- forum ----

    private List<JsonObject> navigation() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.where("pgGroups", g -> i(g, "nav") == 1)) {
            List<JsonObject> forums = new ArrayList<>();
            for (JsonObject f : st.where("pgForums", f -> i(f, "gid") == i(g, "gid"))) {
                int fid = i(f, "fid");
                List<JsonObject> ts = st.where("pgThreads", t -> i(t, "fid") == fid);
                int posts = ts.size();
                for (JsonObject t : ts) posts += postsOf(i(t, "tid")).size();
                forums.add(o("fid", fid, "name", s(f, "name"), "threads", ts.size(), "posts", posts));
            }
            out.add(o("fid", i(g, "gid"), "name", s(g, "name"), "type", s(g, "type"), "fourumlist", forums));
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> i(b, "tid") - i(a, "tid"));
        return l;
    }

    /** Threads of a forum (fid) or of every forum of a group (gid), newest first. */
    private List<JsonObject> threads(Req q, Predicate<JsonObject> more) {
        Set<Integer> fids = new LinkedHashSet<>();
        if (!q.p("fid").isEmpty()) fids.add(q.i("fid", -1));
        else for (JsonObject f : st.where("pgForums", f -> s(f, "gid").equals(q.p("gid")))) fids.add(i(f, "fid"));
        return newest(st.where("pgThreads", t -> fids.contains(i(t, "fid")) && (more == null || more.test(t))));
    }

    private List<JsonObject> byAuthor(int uid) {
        return newest(st.where("pgThreads", t -> i(t, "authorid") == uid));
    }

    private static <T> List<T> page(List<T> l, Req q) {
        int from = (Math.max(1, q.i("page", 1)) - 1) * SIZE;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + SIZE, l.size())));
    }

    private List<JsonObject> postsOf(int tid) {
        List<JsonObject> l = st.where("pgPosts", p -> i(p, "tid") == tid);
        l.sort((a, b) -> i(a, "pid") - i(b, "pid"));
        return l;
    }

    /** A new post's id: a thread's first post (its "pid") and the replies are numbered together, so a pid names one post. */
    private int nextPid() {
        int max = 0;
        for (JsonObject t : st.t("pgThreads")) max = Math.max(max, i(t, "pid"));
        for (JsonObject p : st.t("pgPosts")) max = Math.max(max, i(p, "pid"));
        return max + 1;
    }

    private int likes(int tid) {
        return st.where("pgLikes", l -> i(l, "tid") == tid).size();
    }

    private boolean liked(JsonObject me, int tid) {
        return me != null && !st.where("pgLikes", l -> i(l, "tid") == tid && i(l, "uid") == i(me, "uid")).isEmpty();
    }

    /** "聊天" when both follow each other, "已关注" when the viewer follows the author, else "关注". */
    private String follow(JsonObject me, int uid) {
        if (me == null || !follows(i(me, "uid"), uid)) return "关注";
        return follows(uid, i(me, "uid")) ? "聊天" : "已关注";
    }

    private static final Map<String, Map<String, String>> LABELS = Map.of(
            "xb", Map.of("1", "男", "2", "女"),
            "xl", Map.of("1", "大专以下", "2", "大专", "3", "本科", "4", "硕士", "5", "博士"),
            "nx", Map.of("1", "3万以下", "2", "3-5万", "3", "6-9万", "4", "10-15万", "5", "16-20万", "6", "21-30万",
                    "7", "31-50万", "8", "50万以上"));

    private static int age(String birthday) {
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A thread as the list parsers read it (LifeInfo, MakingFriendsInfo). */
    private JsonObject item(JsonObject t, JsonObject me) {
        int tid = i(t, "tid");
        JsonObject a = st.user(i(t, "authorid"));
        JsonObject f = st.find("pgForums", "fid", i(t, "fid"));
        List<JsonObject> posts = postsOf(tid);
        List<String> comments = new ArrayList<>();
        for (int k = posts.size() - 1; k >= 0 && comments.size() < 2; k--)
            comments.add(s(st.user(i(posts.get(k), "authorid")), "username") + ":" + s(posts.get(k), "message"));
        List<String> images = J.strings(t, "images");
        JsonObject v = o("tid", tid, "pid", i(t, "pid"), "fid", i(t, "fid"), "author", s(a, "username"), "authorid", i(t, "authorid"),
                "displayorder", 0, "subject", s(t, "subject"), "message", s(t, "message"), "dateline", s(t, "dateline"),
                "lastpost", posts.isEmpty() ? s(t, "dateline") : s(posts.get(posts.size() - 1), "dateline"),
                "views", i(t, "views"), "replies", posts.size(), "digest", i(t, "digest"), "sharetimes", i(t, "sharetimes"),
                "attachment", images.isEmpty() ? 0 : 1, "avatar", s(a, "avatar"), "attachments", images.size(), "attachlist", "",
                "imagelink", images.isEmpty() ? "" : images.get(0), "imagelist", images, "comment", comments,
                "name", s(f, "name"), "recommend_add", likes(tid), "recommend_duplicate", liked(me, tid) ? 1 : 0,
                "follow", follow(me, i(t, "authorid")));
        if (t.has("sort")) {
            JsonObject sort = t.getAsJsonObject("sort"), labels = new JsonObject();
            for (String k : new String[]{"xb", "xl", "nx"}) labels.addProperty(k, LABELS.get(k).getOrDefault(s(sort, k), s(sort, k)));
            int age = age(s(sort, "sr"));
            labels.addProperty("nl", age < 0 ? "" : age + "岁");
            v.addProperty("sortid", 1);
            v.add("sort", labels);
        }
        return v;
    }

    private List<JsonObject> items(List<JsonObject> ts, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ts) out.add(item(t, me));
        return out;
    }

    /** A thread as ActivityInfo / Recommend read it. */
    private JsonObject activity(JsonObject t) {
        List<String> images = J.strings(t, "images");
        JsonObject f = st.find("pgForums", "fid", i(t, "fid"));
        return o("id", i(t, "tid"), "tid", i(t, "tid"), "title", s(t, "subject"), "imageurl", images.isEmpty() ? "" : images.get(0),
                "imagelink", "", "type", "1", "class", s(f, "name"), "category", s(f, "name"), "views", i(t, "views"),
                "dateline", s(t, "dateline"), "starttime", s(t, "starttime"), "endtime", s(t, "endtime"),
                "sharetimes", i(t, "sharetimes"), "replies", postsOf(i(t, "tid")).size());
    }

    /** Recommend page: banner threads (first page) and digest threads. */
    private Object recommend(Req q) {
        List<JsonObject> banner = new ArrayList<>();
        if (q.i("page", 1) <= 1)
            for (JsonObject t : newest(st.where("pgThreads", t -> i(t, "banner") == 1))) banner.add(activity(t));
        List<JsonObject> digest = new ArrayList<>();
        for (JsonObject t : page(newest(st.where("pgThreads", t -> i(t, "digest") == 1)), q)) digest.add(activity(t));
        return ok(o("bannar", banner, "digest", digest));
    }

    /** A group's or forum's threads, with the group's forums (catlist) for the type bar. */
    private Object threadList(Req q) {
        String gid = q.p("gid");
        if (gid.isEmpty()) {
            JsonObject f = st.find("pgForums", "fid", q.p("fid"));
            gid = f == null ? "" : s(f, "gid");
        }
        List<JsonObject> cats = new ArrayList<>();
        for (JsonObject f : st.t("pgForums"))
            if (s(f, "gid").equals(gid)) cats.add(o("fid", i(f, "fid"), "name", s(f, "name"), "icon", s(f, "icon")));
        return ok(o("catlist", cats, "forumlist", items(page(threads(q, null), q), who(q))));
    }

    /** Dating search: the dating forum's profiles matching every condition given (nl/sg as "a|b", "d|a", "u|b"). */
    private Object dating(Req q) {
        Predicate<JsonObject> match = t -> {
            JsonObject sort = t.has("sort") ? t.getAsJsonObject("sort") : new JsonObject();
            for (String k : new String[]{"xb", "xl", "szd", "nx", "zy", "hyzk", "szdzf", "gc"})
                if (!q.p(k).isEmpty() && !q.p(k).equals(s(sort, k))) return false;
            return within(q.p("nl"), age(s(sort, "sr"))) && within(q.p("sg"), (int) OldApi.num(s(sort, "sg")));
        };
        return ok(o("forumlist", items(page(threads(q, match), q), who(q))));
    }

    private static boolean within(String range, int v) {
        if (range.isEmpty()) return true;
        String[] p = range.split("\\|");
        if (p.length != 2 || v < 0) return false;
        if (p[0].equals("d")) return v < Integer.parseInt(p[1]);
        if (p[0].equals("u")) return v > Integer.parseInt(p[1]);
        return v >= Integer.parseInt(p[0]) && v <= Integer.parseInt(p[1]);
    }

    private Object detail(Req q) {
        JsonObject t = st.find("pgThreads", "tid", q.p("tid"));
        if (t == null) return res(-1, "帖子不存在或已被删除", null);
        JsonObject me = who(q), v = item(t, me);
        v.addProperty("follow", me != null && follows(i(me, "uid"), i(t, "authorid")) ? "已关注" : "+关注");
        return ok(v);
    }

    private JsonObject reply(JsonObject p, int floor) {
        JsonObject a = st.user(i(p, "authorid"));
        JsonObject quote = i(p, "quote") == 0 ? null : st.find("pgPosts", "pid", i(p, "quote"));
        return o("pid", i(p, "pid"), "tid", i(p, "tid"), "message", s(p, "message"), "author", s(a, "username"),
                "authorid", i(p, "authorid"), "dateline", s(p, "dateline"), "lcid", floor, "avatar", s(a, "avatar"),
                "quote_content", quote == null ? "" : s(st.user(i(quote, "authorid")), "username") + ":" + s(quote, "message"),
                "quote_date", quote == null ? "" : s(quote, "dateline"), "imagelist", J.a(p, "images"));
    }

    private Object replies(Req q) {
        List<JsonObject> posts = postsOf(q.i("tid", 0)), out = new ArrayList<>();
        for (int k = 0; k < posts.size(); k++) out.add(reply(posts.get(k), k + 1));
        return ok(o("reply", page(out, q)));
    }

    /** The URLs of uploaded picture ids ("12,15" or "12|15"). */
    private List<String> images(String ids) {
        List<String> urls = new ArrayList<>();
        for (String id : ids.split("[,|]")) {
            JsonObject img = st.find("pgImages", "imgid", id.trim());
            if (img != null) urls.add(s(img, "url"));
        }
        return urls;
    }

    /** New thread (action=newthread; dating fields go to its profile "sort") or reply (action=reply, repquote). */
    private Object newPost(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if ("reply".equals(q.p("action"))) {
            JsonObject t = st.find("pgThreads", "tid", q.p("tid"));
            if (t == null) return res(-1, "帖子不存在或已被删除", null);
            if (q.p("message").trim().isEmpty() && q.p("images").isEmpty()) return res(1, "回复内容不能为空", null);
            JsonObject p = o("pid", nextPid(), "tid", i(t, "tid"), "authorid", i(me, "uid"), "message", q.p("message").trim(),
                    "images", images(q.p("images")), "quote", q.i("repquote", 0), "dateline", State.now());
            st.t("pgPosts").add(p);
            return ok(o("reply", List.of(reply(p, postsOf(i(t, "tid")).size()))));
        }
        if (st.find("pgForums", "fid", q.p("fid")) == null) return res(1, "请选择版块", null);
        if (q.p("subject").trim().isEmpty()) return res(1, "标题不能为空", null);
        JsonObject t = o("pid", nextPid(), "fid", q.i("fid", 0), "authorid", i(me, "uid"), "subject", q.p("subject").trim(),
                "message", q.p("message").trim(), "images", images(q.p("images")), "views", 0, "digest", 0,
                "dateline", State.now());
        if (!q.p("xb").isEmpty()) {
            JsonObject sort = new JsonObject();
            for (String k : new String[]{"xb", "sg", "sr", "xl", "szd", "nx", "zy", "hyzk", "szdzf", "gc", "jsyq"})
                sort.addProperty(k, q.p(k));
            t.add("sort", sort);
        }
        st.insert("pgThreads", "tid", t);
        return ok(o("reply", List.of(o("tid", i(t, "tid"), "pid", 0, "subject", s(t, "subject"), "message", s(t, "message"),
                "author", s(me, "username"), "authorid", i(me, "uid"), "dateline", s(t, "dateline"), "imagelist", t.get("images")))));
    }

    private Object upload(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if (q.files.isEmpty()) return res(1, "请选择图片", null);
        JsonObject img = st.insert("pgImages", "imgid", o("uid", i(me, "uid"), "url", State.fileUrl(st.store(q.files.get(0)))));
        return ok(o("imgid", i(img, "imgid"), "imgurl", s(img, "url")));
    }

    private Object avatar(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if (q.files.isEmpty()) return res(1, "请选择图片", null);
        me.addProperty("avatar", State.fileUrl(st.store(q.files.get(0))));
        return ok(o("imgurl", s(me, "avatar")));
    }

    private Object like(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        JsonObject t = st.find("pgThreads", "tid", q.p("tid"));
        if (t == null) return res(-1, "帖子不存在或已被删除", null);
        if (liked(me, i(t, "tid"))) return res(1, "您已经赞过了", null);
        st.insert("pgLikes", "id", o("uid", i(me, "uid"), "tid", i(t, "tid"), "dateline", State.now()));
        return res(0, "收藏成功", String.valueOf(likes(i(t, "tid"))));
    }

    private Object myThreads(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if (!"reply".equals(q.p("type"))) return ok(items(page(byAuthor(i(me, "uid")), q), me));
        List<JsonObject> mine = st.where("pgPosts", p -> i(p, "authorid") == i(me, "uid"));
        mine.sort((a, b) -> i(b, "pid") - i(a, "pid"));
        Set<Integer> tids = new LinkedHashSet<>();
        for (JsonObject p : mine) tids.add(i(p, "tid"));
        List<JsonObject> ts = new ArrayList<>();
        for (int tid : tids) ts.add(st.find("pgThreads", "tid", tid));
        ts.removeIf(java.util.Objects::isNull);
        return ok(items(page(ts, q), me));
    }

    private Object report(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if (st.find("pgPosts", "pid", q.p("rid")) == null && st.find("pgThreads", "pid", q.p("rid")) == null)
            return res(-1, "举报的内容不存在", null);
        st.insert("pgReports", "id", o("uid", i(me, "uid"), "rid", q.p("rid"), "aid", q.p("aid"), "dateline", State.now()));
        return res(0, "举报成功", null);
    }

    // ---- accounts ----

    private JsonObject session(JsonObject u) {
        return o("uname", s(u, "username"), "uid", i(u, "uid"), "avatar", s(u, "avatar"), "token", st.newToken(u));
    }

    private JsonObject profile(JsonObject u) {
        return o("uid", i(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "credits", s(u, "credits"),
                "group", s(u, "group"), "mobile", s(u, "mobile"), "gender", s(u, "gender"), "birth", s(u, "birth"));
    }

    /** Login by user name or mobile with the plain password the page version sends. */
    private Object login(Req q) {
        JsonObject u = st.find("users", "username", q.p("username").trim());
        if (u == null && !q.p("username").trim().isEmpty()) u = st.find("users", "mobile", q.p("username").trim());
        if (u == null || q.p("password").isEmpty() || !s(u, "password").equals(q.p("password"))) return res(-1, "用户名或密码错误", null);
        return ok(session(u));
    }

    /** An SMS code for a number the check accepts (the server stands in for the SMS gateway). */
    private Object sms(Req q, Predicate<JsonObject> allowed, String refusal) {
        String mobile = q.p("mobile").trim();
        if (!mobile.matches("1\\d{10}")) return res(-1, "请输入正确的手机号码", null);
        if (!allowed.test(st.find("users", "mobile", mobile))) return res(-1, refusal, null);
        st.sendSms(mobile);
        return res(0, "验证码已发送", null);
    }

    private Object checkCode(Req q) {
        return st.checkSms(q.p("mobile").trim(), q.p("verifycode").trim(), false) ? res(0, "验证成功", null) : res(-1, "验证码错误", null);
    }

    private Object registerUser(Req q) {
        String name = q.p("username").trim(), mobile = q.p("mobile").trim();
        if (name.isEmpty() || q.p("password").isEmpty()) return res(-1, "用户名和密码不能为空", null);
        if (st.find("users", "username", name) != null) return res(-1, "用户名已存在", null);
        if (st.find("users", "mobile", mobile) != null) return res(-1, "该手机号已注册", null);
        if (!st.checkSms(mobile, q.p("verifycode").trim(), true)) return res(-1, "验证码错误", null);
        return ok(session(OldApi.newUser(st, name, q.p("password"), mobile)));
    }

    private Object lostPassword(Req q) {
        JsonObject u = st.find("users", "mobile", q.p("mobile").trim());
        if (u == null) return res(-1, "该手机号未注册", null);
        if (q.p("password").isEmpty()) return res(-1, "新密码不能为空", null);
        if (!st.checkSms(q.p("mobile").trim(), q.p("verifycode").trim(), true)) return res(-1, "验证码错误", null);
        u.addProperty("password", q.p("password"));
        return ok(session(u));
    }

    private Object editMobile(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        JsonObject other = st.find("users", "mobile", q.p("mobile").trim());
        if (other != null && other != me) return res(-1, "该手机号已被绑定", null);
        if (!st.checkSms(q.p("mobile").trim(), q.p("verifycode").trim(), true)) return res(-1, "验证码错误", null);
        me.addProperty("mobile", q.p("mobile").trim());
        return res(0, "绑定成功", null);
    }

    private Object saveInfo(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        if (q.p("gender").isEmpty()) return res(-1, "没有要修改的资料", null);
        me.addProperty("gender", q.p("gender"));
        return ok(profile(me));
    }

    // ---- people ----

    private JsonObject person(JsonObject u) {
        return o("uid", i(u, "uid"), "fuid", i(u, "uid"), "fusername", s(u, "username"), "avatar", s(u, "avatar"));
    }

    /** Whom I follow (mine) or who follows me. */
    private Object people(Req q, boolean mine) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : HomeApi.sorted(st.where("follows", f -> i(f, mine ? "uid" : "fuid") == i(me, "uid")), "id")) {
            JsonObject u = st.user(i(f, mine ? "fuid" : "uid"));
            if (u != null) out.add(person(u));
        }
        return ok(page(out, q));
    }

    /** Friends: people who follow each other, with the last private message between us. */
    private Object friends(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.t("users")) {
            if (u == me || !follows(i(me, "uid"), i(u, "uid")) || !follows(i(u, "uid"), i(me, "uid"))) continue;
            List<JsonObject> pms = talk(i(me, "uid"), i(u, "uid"));
            JsonObject last = pms.isEmpty() ? null : pms.get(pms.size() - 1);
            JsonObject v = person(u);
            v.addProperty("pm_dateline", last == null ? "" : s(last, "dateline"));
            v.addProperty("pm_message", last == null ? "" : s(last, "message"));
            out.add(v);
        }
        return ok(page(out, q));
    }

    private Object follow(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        JsonObject u = st.user(q.i("uid", 0));
        if (u == null) return res(-1, "用户不存在", null);
        if (u == me) return res(-1, "不能关注自己", null);
        if (!follows(i(me, "uid"), i(u, "uid")))
            st.insert("follows", "id", o("uid", i(me, "uid"), "fuid", i(u, "uid"), "dateline", State.now()));
        return res(0, "关注成功", follows(i(u, "uid"), i(me, "uid")) ? "2" : "1");
    }

    private Object unfollow(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        int fuid = q.i("fuid", 0);
        // a friend request's "取消关注" (ConcernMeActivity) sends the same call for one who follows me: that follow goes
        if (!st.t("follows").removeIf(f -> i(f, "uid") == i(me, "uid") && i(f, "fuid") == fuid)
                && !st.t("follows").removeIf(f -> i(f, "uid") == fuid && i(f, "fuid") == i(me, "uid"))) return res(-1, "没有关注该用户", null);
        return res(0, "已取消关注", null);
    }

    private Object searchUsers(Req q) {
        JsonObject me = who(q);
        String k = q.p("keywords").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.t("users"))
            if (!k.isEmpty() && s(u, "username").contains(k))
                out.add(o("fuid", i(u, "uid"), "fuername", s(u, "username"), "avatar", s(u, "avatar"),
                        "follow", me != null && follows(i(me, "uid"), i(u, "uid")) ? "1" : "0"));
        return ok(page(out, q));
    }

    private Object systemMessages(Req q) {
        if (me(q) == null) return J.outdated();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : HomeApi.sorted(st.t("sysinfo"), "id"))
            out.add(o("id", i(m, "id"), "authorid", 0, "author", "系统消息", "dateline", s(m, "dateline"),
                    "message", s(m, "title") + "：" + s(m, "message"), "numbers", 1));
        return ok(page(out, q));
    }

    // ---- private messages ----

    private List<JsonObject> talk(int a, int b) {
        List<JsonObject> l = st.where("pgPms", m -> i(m, "from") == a && i(m, "to") == b || i(m, "from") == b && i(m, "to") == a);
        l.sort((x, y) -> i(x, "id") - i(y, "id"));
        return l;
    }

    private Object chat(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : talk(i(me, "uid"), q.i("touid", 0))) {
            JsonObject from = st.user(i(m, "from")), to = st.user(i(m, "to"));
            out.add(o("author", s(from, "username"), "avatar", s(from, "avatar"), "message", s(m, "message"),
                    "dateline", s(m, "dateline"), "subject", "", "touser", s(to, "username")));
        }
        return ok(out);
    }

    private Object sendMessage(Req q) {
        JsonObject me = me(q);
        if (me == null) return J.outdated();
        JsonObject to = st.user(q.i("touid", 0));
        if (to == null) return res(-1, "用户不存在", null);
        if (q.p("message").trim().isEmpty()) return res(-1, "消息不能为空", null);
        st.insert("pgPms", "id", o("from", i(me, "uid"), "to", i(to, "uid"), "message", q.p("message").trim(), "dateline", State.now()));
        return res(0, "发送成功", null);
    }
}
