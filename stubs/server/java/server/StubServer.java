/*
 * Stand-in for the app's HTTP backend, which can't be had here: a small in-memory server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) serving the retrofit/ApiService paths that the jobs call,
 * answering {ret, msg, data} as BaseObserver and the screens parse it (data is a JSON text).
 * Every answer is computed from the stored state; what only the operator creates comes from
 * stubs/server/seed.json. The app is pointed at it by the system property api.base.url.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One endpoint: takes the request's fields, answers from the state. */
    public interface Endpoint {
        Answer handle(Map<String, String> form) throws Exception;
    }

    /** An endpoint of the calling account (found by its token). */
    public interface AccountEndpoint {
        Answer handle(JSONObject account, Map<String, String> form) throws Exception;
    }

    /** The answer envelope: ret 1 success; 0, 2, 3, 4 other; anything else an error. */
    public static class Answer {
        public final int ret;
        public final String msg;
        public final Object data;

        public Answer(int ret, String msg, Object data) {
            this.ret = ret;
            this.msg = msg;
            this.data = data;
        }
    }

    public static Answer ok(Object data) {
        return new Answer(1, "成功", data);
    }

    public static Answer fail(int ret, String msg) {
        return new Answer(ret, msg, null);
    }

    /** An unknown token: BaseObserver then logs the app out. */
    public static Answer expired() {
        return fail(-100, "token无效或者过期");
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Requests begun and answered, so a caller can tell when the server has gone quiet. */
    private final AtomicInteger begun = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();
    /** Sessions (cookie JSESSIONID) -> the token their last call carried. */
    public final JSONObject seed;
    public final State state = new State();

    public StubServer() throws IOException {
        String seedFile = System.getProperty("stub.seed", "stubs/server/seed.json");
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        Splash.register(this);
        on("api/upload/uploadImage", form -> {
            // Each uploaded file is kept by its size under a new path; the answer lists the paths in upload order.
            StringBuilder paths = new StringBuilder();
            for (String file : form.getOrDefault("file", "").split(",")) {
                if (!file.isEmpty()) {
                    String path = "upload/" + state.newId() + ".jpg";
                    state.uploads.put(path, file);
                    paths.append(paths.length() == 0 ? "" : ",").append(path);
                }
            }
            return paths.length() == 0 ? fail(-1, "请选择图片") : ok(paths.toString());
        });
        Entry.register(this);
        Events.register(this);
        Home.register(this);
        Settings.register(this);
        Mine.register(this);
        Opening.register(this);
        Forum.register(this);
    }

    /** Serves a path; answers the endpoint it replaces, if any. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** An endpoint for the calling account; an unknown token is answered as expired. */
    public void onAccount(String path, AccountEndpoint endpoint) {
        on(path, form -> {
            JSONObject account = state.accountByToken(form.get("token"));
            return account == null ? expired() : endpoint.handle(account, form);
        });
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL to give the app (ApiService paths are relative to it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/jmsj/";
    }

    /** How many requests were answered, or -1 while one is being answered. */
    public int answered() {
        int done = answered.get();
        return done == begun.get() ? done : -1;
    }

    private void serve(HttpExchange exchange) throws IOException {
        begun.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        int api = path.indexOf("api/");
        Endpoint endpoint = api < 0 ? null : endpoints.get(path.substring(api));
        JSONObject body = new JSONObject(true);
        int status = 200;
        if (endpoint == null) {
            status = 404;
            body.put("ret", -1);
            body.put("msg", "no such endpoint: " + path);
        } else {
            try {
                Map<String, String> form = form(exchange);
                Answer answer;
                synchronized (this) {
                    answer = endpoint.handle(form);
                }
                body.put("ret", answer.ret);
                body.put("msg", answer.msg);
                if (answer.data != null) {
                    body.put("data", answer.data instanceof String || answer.data instanceof Number
                            ? answer.data : JSON.toJSONString(answer.data));
                }
            } catch (Exception e) {
                status = 500;
                body.put("ret", -1);
                body.put("msg", String.valueOf(e));
            }
        }
        byte[] out = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A call the app dropped meanwhile still counts as answered.
        try {
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            answered.incrementAndGet();
        }
    }

    /** Query and url-encoded form fields; multipart parts by name (files as their size); the caller's token. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                if (part.substring(0, head).contains("filename=")) {
                    // Files by their size; several under one name are joined with commas, in order.
                    String size = "file:" + value.length();
                    form.put(key, form.containsKey(key) ? form.get(key) + "," + size : size);
                } else {
                    form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        // The app sends its token in a header with every call; a token form field, where a call has one, comes first.
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) {
            form.putIfAbsent("token", token);
        }
        return form;
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
