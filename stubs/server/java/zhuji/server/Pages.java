/*
 * Renders each WebView page as a small HTML document from one of three sources: a thread from the
 * threads table, an entry under site.pages, or a placeholder naming the host and path.
 */
package zhuji.server;

import com.google.gson.JsonObject;

import static zhuji.server.J.i;
import static zhuji.server.J.s;

/**
 * The web pages the app opens in its WebViews: news/thread bodies, the agreement and privacy pages,
 * the login-sync pages (which define goLoginInit for the app's script call) and any other page.
 */
final class Pages {
    private Pages() {
    }

    static String page(State st, Req q) {
        String path = q.route();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*content/news/(\\d+)\\.html").matcher(path);
        if (m.matches()) return thread(st, st.find("threads", "tid", m.group(1)));
        JsonObject p = st.site.has("pages") ? st.site.getAsJsonObject("pages").getAsJsonObject(path) : null;
        String title = p != null ? s(p, "title") : q.host + "/" + path;
        String body = p != null ? s(p, "body") : "<p>" + esc(q.host + "/" + path) + "</p>";
        return html(title, body + "<script>function goLoginInit(uid,rcid,zxid,username){"
                + "localStorage.setItem('uid',uid);localStorage.setItem('username',username);}</script>");
    }

    private static String thread(State st, JsonObject t) {
        if (t == null) return html("主题不存在", "<p>指定的主题不存在或已被删除</p>");
        StringBuilder b = new StringBuilder("<h1>").append(esc(s(t, "subject"))).append("</h1><p>")
                .append(esc(s(st.user(i(t, "authorid")), "username"))).append(" ").append(esc(s(t, "dateline")))
                .append("</p><div>").append(esc(s(t, "message")).replace("\n", "<br>")).append("</div>");
        for (String img : J.strings(t, "images")) b.append("<img src=\"").append(esc(img)).append("\" width=\"100%\">");
        return html(s(t, "subject"), b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
