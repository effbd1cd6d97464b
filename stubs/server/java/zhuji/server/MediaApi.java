package zhuji.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.ok;
import static zhuji.server.J.res;
import static zhuji.server.J.s;

/**
 * Videos and files: the video cloud (signature, upload), video threads, the community video board
 * (api/shop), the dealers' videos and comments (new4sshopV5.0), job videos, vote uploads, and every
 * file, picture and page the app loads by URL.
 */
final class MediaApi {
    private final State st;

    MediaApi(State st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("zjapp/json/vod_signature", this::signature);
        r.put("vod/upload", this::vodUpload);
        r.put("zjapp/json/video_circle", this::videoThread);
        r.put("index/json/upload_activity", this::vote);
        r.put("api/shop/channel", q -> ok(st.t("shopChannels")));
        r.put("api/shop/news", q -> ok(board(q, n -> q.i("cid", 0) == 0 || i(n, "cid") == q.i("cid", 0))));
        r.put("api/shop/personNews", q -> ok(board(q, n -> i(n, "uid") == q.i("userid", -1))));
        r.put("api/shop/postList", this::boardPosts);
        r.put("api/shop/setLike", this::boardLike);
        r.put("api/shop/addPost", this::boardPost);
        r.put("api/shop/addNews", this::boardNews);
        r.put("api/shop/deleteNews", this::boardDelete);
        r.put("new4sshopV5.0/getVideoPlayList", q -> ok(feed(q, "dealerVideos", q.i("limit", 20), this::dealerVideo)));
        r.put("new4sshopV5.0/getVideoMessageAndReplyByVid", this::dealerMessages);
        r.put("new4sshopV5.0/addMessage", this::dealerMessage);
        r.put("new4sshopV5.0/addReply", this::dealerReply);
        r.put("api/getNpostVideoList", q -> ok(feed(q, "jobVideos", q.i("limit", 20), v -> v)));
    }

    // ---- video cloud (stands in for the cloud the TXUGCPublish stand-in uploads to) ----

    /** An upload signature: zjapp callers send their token (code 100 when stale), the board sends none. */
    private Object signature(Req q) {
        if (!q.header("token").isEmpty() && st.userByToken(q.header("token")) == null) return J.outdated();
        // The signature is only "sig" plus sixteen digits, with no signed fields or expiry;
        // vodUpload checks just that it is still in the signatures table, whereas a video cloud's
        // upload signature is a keyed hash that the cloud verifies.
        String sig = "sig" + st.digits(16);
        st.t("signatures").add(o("signature", sig, "dateline", State.now()));
        return ok(sig);
    }

    /**
     * POST http://pics.example/vod/upload, multipart: signature, a video file part and optionally a
     * cover part. Answers {code:0,data:{videoId,videoURL,coverURL}}; the signature is used up.
     */
    private Object vodUpload(Req q) {
        JsonObject sig = st.find("signatures", "signature", q.p("signature"));
        if (sig == null) return res(-1, "签名无效", null);
        Req.Part video = null, cover = null;
        for (Req.Part p : q.files) {
            if (p.type.startsWith("image") || "cover".equals(p.name)) cover = p;
            else video = p;
        }
        if (video == null) return res(-1, "缺少视频文件", null);
        st.t("signatures").remove(sig);
        String vid = st.store(video);
        JsonObject v = st.insert("vodFiles", "id", o("file", vid, "cover", cover == null ? "" : State.fileUrl(st.store(cover))));
        return ok(o("videoId", "vod" + s(v, "id"), "videoURL", State.fileUrl(vid), "coverURL", s(v, "cover")));
    }

    /** Links the uploaded video to the thread created for it. */
    private Object videoThread(Req q) {
        JsonObject me = st.userByToken(q.header("token"));
        if (me == null) return J.outdated();
        JsonObject t = st.find("threads", "tid", q.p("tid"));
        if (t == null || i(t, "authorid") != i(me, "uid")) return res(-1, "帖子不存在", null);
        t.addProperty("videoid", q.p("video_id"));
        t.addProperty("videourl", q.p("video_url"));
        t.addProperty("videocover", q.p("video_cover"));
        if (i(t, "contmode") != 5) t.addProperty("contmode", 2);
        return res(0, "视频发布成功", null);
    }

    private Object vote(Req q) {
        if (q.p("auid").isEmpty()) return res(-1, "缺少活动编号", null);
        List<String> pics = new ArrayList<>();
        String cover = "", poster = "", video = "";
        for (Req.Part p : q.files) {
            String url = State.fileUrl(st.store(p));
            if (p.name.startsWith("image")) pics.add(url);
            else if ("cover".equals(p.name)) cover = url;
            else if ("poster".equals(p.name)) poster = url;
            else video = url;
        }
        JsonObject v = st.insert("votes", "id", o("auid", q.p("auid"), "cover", cover, "images", pics, "poster", poster,
                "video", video, "dateline", State.now()));
        return res(0, "提交成功", o("id", i(v, "id")));
    }

    // ---- feeds paged around a current item (upordown 1: the items before it, nearest first) ----

    private List<JsonObject> feed(Req q, String table, int limit, Function<JsonObject, JsonObject> view) {
        List<JsonObject> rows = new ArrayList<>(st.t(table));
        rows.sort((a, b) -> i(b, "id") - i(a, "id"));
        return window(rows, q, limit, r -> i(r, "id"), view);
    }

    private static List<JsonObject> window(List<JsonObject> newestFirst, Req q, int limit, ToIntFunction<JsonObject> id,
                                           Function<JsonObject, JsonObject> view) {
        String cur = q.p("currentId").isEmpty() ? q.p("nid") : q.p("currentId");
        List<JsonObject> sel = new ArrayList<>();
        if (cur.isEmpty()) {
            int from = (Math.max(1, q.i("page", 1)) - 1) * limit;
            sel = newestFirst.subList(Math.min(from, newestFirst.size()), Math.min(from + limit, newestFirst.size()));
        } else {
            int c = Integer.parseInt(cur.trim());
            boolean before = q.i("upordown", q.i("next", 0)) == 1;
            for (JsonObject r : newestFirst) if (before ? id.applyAsInt(r) > c : id.applyAsInt(r) < c) sel.add(r);
            if (before) Collections.reverse(sel);
            sel = sel.subList(0, Math.min(limit, sel.size()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : sel) out.add(view.apply(r));
        return out;
    }

    // ---- community video board (api/shop) ----

    private List<JsonObject> board(Req q, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> rows = st.where("shopNews", p);
        rows.sort((a, b) -> i(b, "nid") - i(a, "nid"));
        JsonObject me = st.sessionUser(q);
        return window(rows, q, 10, r -> i(r, "nid"), n -> boardItem(n, me));
    }

    static int likeCount(State st, int nid, int pid) {
        return st.where("shopLikes", l -> i(l, "nid") == nid && i(l, "pid") == pid).size();
    }

    private JsonObject boardItem(JsonObject n, JsonObject me) {
        JsonObject u = st.user(i(n, "uid"));
        int nid = i(n, "nid");
        return o("nid", nid, "cid", i(n, "cid"), "title", s(n, "title"), "cover", s(n, "cover"), "video", s(n, "video"),
                "like_num", likeCount(st, nid, 0), "post_num", st.where("shopPosts", p -> i(p, "nid") == nid && i(p, "parent") == 0).size(),
                "author", s(u, "username"), "dateline", s(n, "dateline"), "uid", i(n, "uid"), "avatar", s(u, "avatar"),
                "mylike", me != null && likeRow(i(me, "uid"), nid, 0) != null ? 1 : 0);
    }

    private JsonObject likeRow(int uid, int nid, int pid) {
        for (JsonObject l : st.t("shopLikes"))
            if (i(l, "uid") == uid && i(l, "nid") == nid && i(l, "pid") == pid) return l;
        return null;
    }

    /** Comments of a board video (pid 0) or the answers to one comment (pid). */
    private Object boardPosts(Req q) {
        int nid = q.i("nid", 0), pid = q.i("pid", 0);
        JsonObject me = st.sessionUser(q);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : HomeApi.sorted(st.where("shopPosts", p -> i(p, "nid") == nid && i(p, "parent") == pid), "pid")) {
            JsonObject u = st.user(i(p, "uid"));
            int id = i(p, "pid");
            out.add(o("nid", nid, "pid", id, "uid", i(p, "uid"), "username", u == null ? "游客" : s(u, "username"),
                    "message", s(p, "message"), "mylike", me != null && likeRow(i(me, "uid"), nid, id) != null ? 1 : 0,
                    "post_num", st.where("shopPosts", c -> i(c, "parent") == id).size(), "like_num", likeCount(st, nid, id),
                    "dateline", s(p, "dateline"), "avatar", u == null ? "" : s(u, "avatar")));
        }
        return ok(out);
    }

    private Object boardLike(Req q) {
        JsonObject me = st.sessionUser(q);
        if (me == null) return res(201, "exam_token_failure", null);
        int nid = q.i("nid", 0), pid = q.i("pid", 0);
        if (st.find("shopNews", "nid", nid) == null) return res(1, "内容不存在", null);
        JsonObject l = likeRow(i(me, "uid"), nid, pid);
        if (q.i("add", 1) == 1 && l == null) st.insert("shopLikes", "id", o("uid", i(me, "uid"), "nid", nid, "pid", pid));
        if (q.i("add", 1) != 1 && l != null) st.t("shopLikes").remove(l);
        return ok(String.valueOf(likeCount(st, nid, pid)));
    }

    private Object boardPost(Req q) {
        JsonObject me = st.sessionUser(q);
        if (me == null) return res(201, "exam_token_failure", null);
        if (st.find("shopNews", "nid", q.i("nid", 0)) == null) return res(1, "内容不存在", null);
        if (q.p("message").trim().isEmpty()) return res(1, "评论内容不能为空", null);
        st.insert("shopPosts", "pid", o("nid", q.i("nid", 0), "parent", q.i("pid", 0), "uid", i(me, "uid"),
                "message", q.p("message").trim(), "dateline", State.now()));
        return ok("评论成功");
    }

    private Object boardNews(Req q) {
        JsonObject me = st.sessionUser(q);
        if (me == null) return res(201, "exam_token_failure", null);
        if (q.p("title").trim().isEmpty() || q.p("video").isEmpty()) return res(1, "标题和视频不能为空", null);
        st.insert("shopNews", "nid", o("cid", q.i("cid", 0), "uid", i(me, "uid"), "title", q.p("title").trim(),
                "cover", q.p("cover"), "video", q.p("video"), "file_id", q.p("file_id"), "dateline", State.now()));
        return ok("发布成功");
    }

    private Object boardDelete(Req q) {
        JsonObject me = st.sessionUser(q);
        if (me == null) return res(201, "exam_token_failure", null);
        JsonObject n = st.find("shopNews", "nid", q.p("nid"));
        if (n == null || i(n, "uid") != i(me, "uid")) return res(1, "只能删除自己发布的内容", null);
        st.t("shopNews").remove(n);
        return ok("删除成功");
    }

    // ---- dealers' videos with comments (new4sshopV5.0 on m.forum.example:9201) ----

    private JsonObject dealerVideo(JsonObject v) {
        String base = "http://m.forum.example:9201/new4sshopV5.0/";
        int id = i(v, "id");
        JsonObject out = v.deepCopy();
        out.addProperty("lyCount", st.where("dealerMessages", m -> i(m, "vid") == id).size());
        out.addProperty("getVideolistUrl", base + "getVideoPlayList");
        out.addProperty("detailsUrl", base + "videoDetail?vid=" + id);
        out.addProperty("updateVideoDJ", base + "updateVideoDJ?vid=" + id);
        out.addProperty("addLy", base + "addMessage");
        out.addProperty("addHf", base + "addReply");
        out.addProperty("getLyAndHf", base + "getVideoMessageAndReplyByVid?vid=" + id);
        return out;
    }

    private Object dealerMessages(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : HomeApi.sorted(st.where("dealerMessages", m -> s(m, "vid").equals(q.p("vid"))), "id")) {
            JsonObject u = st.user(i(m, "userid"));
            List<JsonObject> hf = new ArrayList<>();
            for (JsonObject h : st.where("dealerReplies", h -> i(h, "mid") == i(m, "id"))) {
                JsonObject hu = st.user(i(h, "userid"));
                hf.add(o("id", s(h, "id"), "userid", s(h, "userid"), "username", hu == null ? "游客" : s(hu, "username"),
                        "avatar", s(hu, "avatar"), "createtime", s(h, "createtime"), "hfcontent", s(h, "hfcontent"), "mid", s(h, "mid")));
            }
            out.add(o("id", s(m, "id"), "vid", s(m, "vid"), "dpid", s(m, "dpid"), "lycontent", s(m, "lycontent"),
                    "username", u == null ? "游客" : s(u, "username"), "avatar", s(u, "avatar"),
                    "createtime", s(m, "createtime"), "hf", hf));
        }
        return ok(out);
    }

    private Object dealerMessage(Req q) {
        if (st.find("dealerVideos", "id", q.p("vid")) == null) return res(1, "视频不存在", null);
        if (q.p("lycontent").trim().isEmpty()) return res(1, "留言内容不能为空", null);
        JsonObject me = st.sessionUser(q);
        st.insert("dealerMessages", "id", o("vid", q.i("vid", 0), "dpid", q.p("dpid"), "userid", me == null ? 0 : i(me, "uid"),
                "lycontent", q.p("lycontent").trim(), "createtime", State.now()));
        return ok("留言成功");
    }

    private Object dealerReply(Req q) {
        if (st.find("dealerMessages", "id", q.p("mid")) == null) return res(1, "留言不存在", null);
        if (q.p("hfcontent").trim().isEmpty()) return res(1, "回复内容不能为空", null);
        JsonObject me = st.sessionUser(q);
        st.insert("dealerReplies", "id", o("mid", q.i("mid", 0), "dpid", q.p("dpid"), "userid", me == null ? 0 : i(me, "uid"),
                "hfcontent", q.p("hfcontent").trim(), "createtime", State.now()));
        return ok("回复成功");
    }

    // ---- everything loaded by URL: uploaded files, pictures, videos, the update package, web pages ----

    static Object fallback(State st, Req q) {
        String path = q.route();
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase() : "";
        if (path.startsWith("upload/")) {
            Req.Part f = st.files.get(path.substring(7));
            return f == null ? notFound() : new ZjServer.Res(200, f.type, f.data);
        }
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "gif": case "webp": case "bmp":
                // Every image extension gets a picture generated by Img.solid from the path text
                // and is always labelled image/png, so a .jpg or .gif comes back as PNG data and
                // no stored picture is looked up; an ordinary file host returns the named file's
                // own bytes and type, or 404.
                return new ZjServer.Res(200, "image/png", Img.solid(path));
            case "mp4": case "m3u8": case "flv":
                // Video and update-package paths answer with a short UTF-8 text naming the path,
                // not playable media or an installable package, even though the headers claim
                // video/mp4 or the Android package type.
                return new ZjServer.Res(200, "video/mp4", ("video " + path).getBytes(StandardCharsets.UTF_8));
            case "apk":
                return new ZjServer.Res(200, "application/vnd.android.package-archive",
                        ("update package " + path).getBytes(StandardCharsets.UTF_8));
            default:
        }
        if (!"GET".equals(q.method)) return notFound();
        return Pages.page(st, q);
    }

    static ZjServer.Res notFound() {
        return new ZjServer.Res(404, "application/json; charset=utf-8",
                "{\"code\":404,\"msg\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
    }
}
