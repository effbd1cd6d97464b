/*
 * Puts the account handlers into a route map keyed by Req.route() and answers each one from the
 * in-memory State. Login and registration issue tokens through State.newToken. Later calls find
 * the user from the token header, or, on the api/user routes, from the session State last saw.
 * Picture and SMS codes are checked against State's maps, and the imapi.php routes imitate an IM
 * gateway's account calls.
 */
package zhuji.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static zhuji.server.J.i;
import static zhuji.server.J.o;
import static zhuji.server.J.ok;
import static zhuji.server.J.res;
import static zhuji.server.J.s;

/** Accounts: login, captcha, SMS codes, register, passwords, phone, profile, invite codes, follows, IM accounts. */
final class UserApi {
    private final State st;

    UserApi(State st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("zjapp/json/login", this::login);
        r.put("zjapp/json/imgcode", this::captcha);
        r.put("app/json/imgcode", this::captcha);
        r.put("zjapp/json/sms", this::sms);
        r.put("index/json/sendcode", this::sendCode);
        r.put("zjapp/json/checkregverifycode", q -> st.checkSms(q.p("mobile"), q.p("verifycode"), false)
                ? res(0, "验证成功", null) : res(-1, "短信验证码错误", null));
        r.put("zjapp/json/register", this::registerUser);
        r.put("zjapp/json/lostpasswd", this::lostPassword);
        r.put("zjapp/json/userinfo", this::userInfo);
        r.put("zjapp/json/userinfo_update", this::update);
        r.put("zjapp/json/edit_mobile", this::editMobile);
        r.put("zjapp/json/upload_avatar", this::avatar);
        r.put("index/json/getInviteCodeByUUID", q -> ok(deviceInvite(q.p("uuid"))));
        r.put("index/json/add_invitecode", this::addInvite);
        r.put("zjapp/json/follow_add", q -> follow(q, q.p("fuid"), true, false));
        r.put("zjapp/json/follow_del", q -> follow(q, q.p("fuid"), false, false));
        r.put("zjapp/json/follow_user", this::myFollows);
        r.put("api/user/addInterest", q -> follow(q, q.p("followed_uid"), true, true));
        r.put("api/user/cancelInterest", q -> follow(q, q.p("followed_uid"), false, true));
        r.put("api/user/fansOfUid", q -> ok(people(q, "fuid", "uid", "uid")));
        r.put("api/user/interestOfUid", q -> ok(people(q, "uid", "fuid", "followed_uid")));
        r.put("api/user/getUserinfoOfUid", this::personInfo);
        r.put("imapi.php:user_import", this::imImport);
        // An IM service's real user signatures are signed and expire. This stub answers with the
        // text "sig-" plus the uid once that uid has been imported.
        r.put("imapi.php:user_sig", q -> imUser(q.p("uid")) == null ? imFail("用户未导入")
                : o("ActionStatus", "OK", "ErrorCode", 0, "ErrorInfo", "", "usersig", "sig-" + q.p("uid")));
        r.put("imapi.php:user_check", q -> o("ActionStatus", "OK", "ErrorCode", 0, "ErrorInfo", "", "ResultItem",
                List.of(o("UserID", q.p("uid"), "AccountStatus", imUser(q.p("uid")) == null ? "NotImported" : "Imported",
                        "ResultCode", 0, "ResultInfo", ""))));
    }

    /** The logged-in user of the request's token header, null when stale or absent. */
    JsonObject me(Req q) {
        return st.userByToken(q.header("token"));
    }

    /** Adds forum credits (posting earns them); every 50 credits is a level. */
    void credit(JsonObject u, int n) {
        u.addProperty("credits", i(u, "credits") + n);
        u.addProperty("level", 1 + i(u, "credits") / 50);
    }

    private Object login(Req q) {
        JsonObject u = st.find("users", "username", q.p("username"));
        if (u == null && !q.p("username").isEmpty()) u = st.find("users", "mobile", q.p("username"));
        if (u == null) return res(-1, "用户不存在", new JsonObject());
        if (!s(u, "password").equals(q.p("password"))) return res(-1, "密码错误", new JsonObject());
        return ok(session(u, st.newToken(u)));
    }

    private JsonObject session(JsonObject u, String token) {
        return o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "token", token,
                "mobile", s(u, "mobile"), "rcid", s(u, "rcid"), "zxid", s(u, "zxid"));
    }

    /** The picture captcha: a new 4-digit code for this mask on every request, drawn as a PNG. */
    private Object captcha(Req q) {
        return new ZjServer.Res(200, "image/png", Img.digits(st.newCaptcha(q.p("mask"))));
    }

    /** SMS code after the picture captcha; changemobile=1 (bind/change phone) needs a number nobody uses. */
    private Object sms(Req q) {
        String mobile = q.p("mobile");
        if (!mobile.matches("1\\d{10}")) return res(-1, "请输入正确的手机号码", null);
        String expect = st.captcha.get(q.p("mask"));
        if (expect == null || !expect.equalsIgnoreCase(q.p("imgcode"))) return res(-1, "图片验证码错误", null);
        st.captcha.remove(q.p("mask"));
        if ("1".equals(q.p("changemobile")) && st.find("users", "mobile", mobile) != null)
            return res(-1, "该手机号已被绑定", null);
        // No SMS is sent here: State.sendSms stores the six-digit code under the number and writes
        // it to the server log.
        st.sendSms(mobile);
        return res(0, "验证码已发送", null);
    }

    /** SMS code for the invite dialog: a reply without "msg" means sent. */
    private Object sendCode(Req q) {
        if (!q.p("mobile").matches("1\\d{10}")) return res(-1, "请输入正确的手机号码", null);
        // As with the sms route, the code is only stored and logged, never delivered to the phone.
        st.sendSms(q.p("mobile"));
        return o("code", 0);
    }

    private Object registerUser(Req q) {
        String name = q.p("username").trim(), mobile = q.p("mobile");
        if (name.isEmpty() || q.p("password").isEmpty()) return res(-1, "用户名和密码不能为空", null);
        if (st.find("users", "username", name) != null) return res(-1, "用户名已存在", null);
        if (st.find("users", "mobile", mobile) != null) return res(-1, "该手机号已注册", null);
        if (!st.checkSms(mobile, q.p("verifycode"), true)) return res(-1, "短信验证码错误", null);
        JsonObject u = st.insert("users", "uid", o("username", name, "password", q.p("password"), "mobile", mobile,
                "avatar", "http://pics.example/img/avatar.png", "level", 1, "group", "新手上路", "gender", "0",
                "area", "", "sightml", "", "birth", "", "credits", 0, "gold", 10, "invitecode", "",
                "regdate", State.now()));
        u.addProperty("mycode", "ZJ" + (1000 + i(u, "uid")));
        u.addProperty("rcid", "rc" + i(u, "uid"));
        u.addProperty("zxid", "zx" + i(u, "uid"));
        return ok(session(u, st.newToken(u)));
    }

    private Object lostPassword(Req q) {
        JsonObject u = st.find("users", "mobile", q.p("mobile"));
        if (u == null) return res(-1, "该手机号未注册", null);
        if (q.p("newpasswd").isEmpty()) return res(-1, "新密码不能为空", null);
        if (!st.checkSms(q.p("mobile"), q.p("verifycode"), true)) return res(-1, "短信验证码错误", null);
        u.addProperty("password", q.p("newpasswd"));
        return res(0, "密码已重置，请重新登录", null);
    }

    /** With a token: the user's profile (code 100 when stale). Without: what is known of the device (uuid). */
    private Object userInfo(Req q) {
        if (q.header("token").isEmpty()) return ok(o("invitecode", deviceInvite(q.p("uuid"))));
        JsonObject u = me(q);
        return u == null ? J.outdated() : ok(profile(u, q.p("uuid")));
    }

    private JsonObject profile(JsonObject u, String uuid) {
        String invite = s(u, "invitecode").isEmpty() ? deviceInvite(uuid) : s(u, "invitecode");
        return o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "level", s(u, "level"),
                "group", s(u, "group"), "mobile", s(u, "mobile"), "tnum", st.where("threads", t -> i(t, "authorid") == i(u, "uid")).size(),
                "credits", s(u, "credits"), "gold", s(u, "gold"), "rcid", s(u, "rcid"), "zxid", s(u, "zxid"),
                "rctype", "0", "zxtype", "0", "zxviptype", "0", "area", s(u, "area"), "gender", gender(s(u, "gender")),
                "sightml", s(u, "sightml"), "birth", s(u, "birth"), "invitecode", invite);
    }

    static String gender(String g) {
        return "1".equals(g) ? "男" : "2".equals(g) ? "女" : "保密";
    }

    /** Profile edits by type: changepwd, gender, birth, area, sightml. */
    private Object update(Req q) {
        JsonObject u = me(q);
        if (u == null) return J.outdated();
        switch (q.p("type")) {
            case "changepwd":
                if (!s(u, "password").equals(q.p("oldpwd"))) return res(-1, "原密码错误", null);
                if (q.p("newpwd").isEmpty()) return res(-1, "新密码不能为空", null);
                u.addProperty("password", q.p("newpwd"));
                return res(0, "密码修改成功", null);
            case "gender":
                u.addProperty("gender", q.p("gender"));
                break;
            case "birth":
                u.addProperty("birth", q.p("birthyear") + "-" + q.p("birthmonth") + "-" + q.p("birthday"));
                break;
            case "area":
                u.addProperty("area", q.p("area"));
                break;
            case "sightml":
                u.addProperty("sightml", q.p("sightml"));
                break;
            default:
                return res(-1, "未知的修改类型", null);
        }
        return res(0, "修改成功", profile(u, ""));
    }

    private Object editMobile(Req q) {
        JsonObject u = me(q);
        if (u == null) return J.outdated();
        JsonObject other = st.find("users", "mobile", q.p("mobile"));
        if (other != null && other != u) return res(-1, "该手机号已被绑定", null);
        if (!st.checkSms(q.p("mobile"), q.p("verifycode"), true)) return res(-1, "短信验证码错误", null);
        u.addProperty("mobile", q.p("mobile"));
        return res(0, "绑定成功", null);
    }

    private Object avatar(Req q) {
        JsonObject u = me(q);
        if (u == null) return J.outdated();
        if (q.files.isEmpty()) return res(-1, "请选择图片", null);
        u.addProperty("avatar", State.fileUrl(st.store(q.files.get(0))));
        return res(0, "头像上传成功", o("avatar", s(u, "avatar")));
    }

    /** The invite code a device has entered, "" if none. */
    private String deviceInvite(String uuid) {
        JsonObject d = st.find("invites", "uuid", uuid);
        return d == null ? "" : s(d, "invitecode");
    }

    /** Enters an inviter's code for this device (and the logged-in user); needs the SMS code when a mobile is given. */
    private Object addInvite(Req q) {
        String code = q.p("invitecode").trim();
        JsonObject inviter = st.find("users", "mycode", code);
        if (inviter == null) return res(-1, "邀请码不存在", null);
        JsonObject u = q.header("token").isEmpty() ? null : me(q);
        if (!q.header("token").isEmpty() && u == null) return J.outdated();
        if (u != null && !s(u, "invitecode").isEmpty()) return res(-1, "您已填写过邀请码", null);
        if (!q.p("uuid").isEmpty() && !deviceInvite(q.p("uuid")).isEmpty()) return res(-1, "该设备已填写过邀请码", null);
        if (!q.p("mobile").isEmpty() && !st.checkSms(q.p("mobile"), q.p("verifycode"), true))
            return res(-1, "短信验证码错误", null);
        if (u != null && i(u, "uid") == i(inviter, "uid")) return res(-1, "不能填写自己的邀请码", null);
        if (u != null) u.addProperty("invitecode", code);
        if (!q.p("uuid").isEmpty())
            st.insert("invites", "id", o("uuid", q.p("uuid"), "invitecode", code, "mobile", q.p("mobile"),
                    "os", q.p("os"), "mtype", q.p("mtype"), "dateline", State.now()));
        inviter.addProperty("gold", i(inviter, "gold") + 10);
        return res(0, "邀请成功", code);
    }

    /** Follow or unfollow; zjapp answers code/msg (100 when stale), the api/user variant a BaseResult (201). */
    private Object follow(Req q, String fuid, boolean add, boolean base) {
        JsonObject u = base ? st.sessionUser(q) : me(q);
        if (u == null) return base ? res(201, "exam_token_failure", null) : J.outdated();
        JsonObject other = st.user(Integer.parseInt("0" + fuid.replaceAll("\\D", "")));
        if (other == null) return res(-1, "用户不存在", null);
        if (other == u) return res(-1, "不能关注自己", null);
        JsonObject f = followRow(i(u, "uid"), i(other, "uid"));
        if (add && f == null) st.insert("follows", "id", o("uid", i(u, "uid"), "fuid", i(other, "uid"), "dateline", State.now()));
        if (!add && f != null) st.t("follows").remove(f);
        return res(0, add ? "关注成功" : "已取消关注", add ? "关注成功" : "已取消关注");
    }

    JsonObject followRow(int uid, int fuid) {
        for (JsonObject f : st.t("follows")) if (i(f, "uid") == uid && i(f, "fuid") == fuid) return f;
        return null;
    }

    private Object myFollows(Req q) {
        JsonObject u = me(q);
        if (u == null) return J.outdated();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : HomeApi.sorted(st.where("follows", f -> i(f, "uid") == i(u, "uid")), "id")) {
            JsonObject o = st.user(i(f, "fuid"));
            out.add(o("followuid", i(f, "fuid"), "username", s(o, "username"), "avatar", s(o, "avatar"),
                    "sightml", s(o, "sightml"), "dateline", s(f, "dateline")));
        }
        return ok(out);
    }

    /** Fans (who follow uid) or interests (whom uid follows), with whether the viewer follows each. */
    private List<JsonObject> people(Req q, String matchKey, String otherKey, String idName) {
        int uid = q.i("uid", 0);
        JsonObject viewer = st.sessionUser(q);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : HomeApi.sorted(st.where("follows", f -> i(f, matchKey) == uid), "id")) {
            JsonObject o = st.user(i(f, otherKey));
            int id = i(f, otherKey);
            out.add(o(idName, id, "username", s(o, "username"), "avatar", s(o, "avatar"), "create_time", s(f, "dateline"),
                    "interested", viewer != null && followRow(i(viewer, "uid"), id) != null ? 1 : 0));
        }
        return out;
    }

    private Object personInfo(Req q) {
        JsonObject u = st.user(q.i("uid", 0));
        if (u == null) return res(1, "用户不存在", null);
        int uid = i(u, "uid");
        JsonObject viewer = st.sessionUser(q);
        int likes = 0;
        for (JsonObject n : st.where("shopNews", n -> i(n, "uid") == uid)) likes += MediaApi.likeCount(st, i(n, "nid"), 0);
        return ok(o("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "level", s(u, "level"),
                "group", s(u, "group"), "area", s(u, "area"), "gender", gender(s(u, "gender")), "sightml", s(u, "sightml"),
                "birth", s(u, "birth"), "like_num", String.valueOf(likes),
                "fans_num", String.valueOf(st.where("follows", f -> i(f, "fuid") == uid).size()),
                "interest_num", String.valueOf(st.where("follows", f -> i(f, "uid") == uid).size()),
                "interested", viewer != null && followRow(i(viewer, "uid"), uid) != null ? 1 : 0));
    }

    private JsonObject imUser(String uid) {
        return st.find("imUsers", "uid", uid);
    }

    private Object imImport(Req q) {
        if (st.user(q.i("uid", 0)) == null) return imFail("用户不存在");
        if (imUser(q.p("uid")) == null) st.t("imUsers").add(o("uid", q.p("uid"), "uname", q.p("uname"), "avatar", q.p("avatar")));
        return o("ActionStatus", "OK", "ErrorCode", 0, "ErrorInfo", "", "usersig", "sig-" + q.p("uid"));
    }

    private static JsonObject imFail(String why) {
        return o("ActionStatus", "FAIL", "ErrorCode", 70107, "ErrorInfo", why);
    }
}
