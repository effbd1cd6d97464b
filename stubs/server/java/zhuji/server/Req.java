/*
 * Parses an HttpExchange once, in the constructor, into host, port, path and one field map. The
 * map is filled from the query string first and then from a url-encoded or multipart body, so a
 * body field overwrites a query field of the same name.
 */
package zhuji.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: host, port, path, the query/form/multipart fields, headers and uploaded files. */
final class Req {
    final String method, host, path, query;
    final int port;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    private final HttpExchange ex;

    /** An uploaded file of a multipart body. */
    static final class Part {
        final String name, filename, type;
        final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        port = ex.getLocalAddress().getPort();
        path = ex.getRequestURI().getRawPath();
        query = ex.getRequestURI().getRawQuery();
        form(query);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0 && (ct == null || ct.contains("urlencoded"))) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The routing key: the path without its leading slash ("imapi.php:action" for the IM gateway). */
    String route() {
        String p = decode(path).replaceAll("^/+", "");
        if (p.endsWith("imapi.php")) return "imapi.php:" + p(("action"));
        return p;
    }

    String fullPath() {
        return path + (query == null ? "" : "?" + query);
    }

    /** A field from the query or the body, "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    int i(String name, int dflt) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = decode(eq < 0 ? kv : kv.substring(0, eq));
            if (!k.isEmpty()) params.put(k, eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            String type = head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1");
            if (type.equals(head)) type = "application/octet-stream";
            // A multipart part without a filename becomes a plain text field, while a part with
            // one is kept whole as an uploaded file.
            if (filename == null) params.put(name, new String(data, StandardCharsets.UTF_8));
            else files.add(new Part(name, filename, type.trim(), data));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
