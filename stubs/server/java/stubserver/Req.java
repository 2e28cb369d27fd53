/*
 * Parses one HTTP exchange into params and files, reading the query string first and then either a
 * multipart body, where parts with a filename go to files and the rest to params, or a form body,
 * with later duplicates overwriting earlier ones. Endpoints read values trimmed through p, num and
 * need, and throw Fail to answer with a non-zero retcode.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stub server: its parameters (query string, form fields, multipart parts) and answer helpers. */
public class Req {

    /** Thrown by an endpoint to answer with a non-zero retcode and a message the screen shows. */
    public static class Fail extends RuntimeException {
        final int retcode;

        public Fail(int retcode, String retmsg) {
            super(retmsg);
            this.retcode = retcode;
        }
    }

    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The address the app used to reach this server, e.g. http://127.0.0.1:8080/ */
    public final String base;

    Req(HttpExchange ex, byte[] body) {
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String target = ex.getRequestURI().toString();
        parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The parameter, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The parameter, failing with the given message when it is empty. */
    public String need(String name, String retmsg) {
        String v = p(name);
        if (v.isEmpty()) {
            throw new Fail(1, retmsg);
        }
        return v;
    }

    /** A full URL for a path stored on this server ("" stays ""; full URLs stay as they are). */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return base + path.replaceFirst("^/+", "");
    }

    public static Map<String, Object> ok(String retmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retcode", 0);
        answer.put("retmsg", retmsg);
        return answer;
    }

    public static Map<String, Object> fail(int retcode, String retmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retcode", retcode);
        answer.put("retmsg", retmsg);
        return answer;
    }
}
