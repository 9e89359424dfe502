// Stands in for the app's backend server (the secondline/... HTTP API of ApiService, InboxService and ServerSideApi): a small working server on 127.0.0.1 with its own state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * The app's backend, served on this machine. Every answer is computed from the request and the
 * state (see {@link State}); answers use the app's shape {"result":"success", ...} and errors
 * {"result":"failed"|<code>, "reason":..., "message":...}. Payments always come back unpaid.
 */
public final class BackendServer {

    private static HttpServer http;
    private static State state = new State();
    private static Path stateFile;
    private static int boundPort;
    private static final SecureRandom RANDOM = new SecureRandom();

    private BackendServer() {
    }

    /** Usage: BackendServer [port, default 8089] [state file, default target/backend-state.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "target/backend-state.json");
        start(port, file);
        System.out.println("BackendServer listening on http://127.0.0.1:" + boundPort + "/ (state in " + file + ")");
        System.out.println("Point the app at it with -Dpelrenor.api.base=http://127.0.0.1:" + boundPort + "/");
    }

    /** Starts with fresh in-memory state; port 0 picks a free port. Returns the port bound. */
    public static synchronized int start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts with state loaded from (and saved to) file, or in memory only when file is null. */
    public static synchronized int start(int port, Path file) throws IOException {
        if (http != null) {
            stop();
        }
        stateFile = file;
        state = State.load(file);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        boundPort = http.getAddress().getPort();
        return boundPort;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base URL to give the app (the value of the pelrenor.api.base setting). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + boundPort + "/";
    }

    /** The code last sent to a login id (e-mail or number) and not used yet, as the user would read it; null when none. */
    public static synchronized String codeSentTo(String loginId) {
        return state.codes.get(Api.userKey(loginId));
    }

    /** The payments asked for and not received so far, as "what:product_id". */
    public static synchronized java.util.List<String> unpaidAsks() {
        return new java.util.ArrayList<>(state.unpaidAsks);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A parsed request: path without the leading "/", form or multipart fields, files, headers. */
    static final class Req {
        String path;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<State.StoredFile> files = new ArrayList<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        String f(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !f(name).isEmpty();
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v.trim();
        }
    }

    /** Ends a request with an answer other than success. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String result, String reason, String message) {
            super(result + ": " + message);
            this.status = status;
            body = new JsonObject();
            body.addProperty("result", result);
            body.addProperty("reason", reason);
            body.addProperty("message", message);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = parse(ex);
            if ("GET".equals(ex.getRequestMethod()) && req.path.startsWith("files/")) {
                State.StoredFile file;
                synchronized (BackendServer.class) {
                    file = state.files.get(req.path.substring(6));
                }
                if (file == null) {
                    throw new ApiError(404, "failed", "not_found", "no such file");
                }
                out = Base64.getDecoder().decode(file.base64);
                type = file.mime.isEmpty() ? "application/octet-stream" : file.mime;
            } else if (req.path.startsWith("registration")) {
                // The registration forms the app shows in a WebView (RegistrationWeb).
                synchronized (BackendServer.class) {
                    out = Api.registrationPage(req).getBytes(StandardCharsets.UTF_8);
                    state.save(stateFile);
                }
                type = "text/html; charset=utf-8";
            } else {
                JsonObject answer;
                synchronized (BackendServer.class) {
                    answer = Api.dispatch(req);
                    state.save(stateFile);
                }
                // A few answers are a bare string (the voice access token), not JSON.
                out = (answer.has("__raw") ? answer.get("__raw").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
                if (answer.has("__raw")) {
                    type = "text/plain; charset=utf-8";
                }
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            JsonObject body = new JsonObject();
            body.addProperty("result", "failed");
            body.addProperty("reason", "server_error");
            body.addProperty("message", String.valueOf(e));
            out = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        req.path = path;
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.fields);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ctype = req.header("content-type");
        if (ctype.startsWith("multipart/")) {
            int b = ctype.indexOf("boundary=");
            if (b < 0) {
                throw new ApiError(400, "failed", "invalid_params", "multipart without boundary");
            }
            String boundary = ctype.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) {
                boundary = boundary.substring(0, semi);
            }
            parseMultipart(body, boundary, req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            String mime = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    mime = line.substring(13).trim();
                }
            }
            if (filename != null) {
                State.StoredFile file = new State.StoredFile();
                file.name = filename;
                file.mime = mime;
                file.base64 = Base64.getEncoder().encodeToString(data);
                req.files.add(file);
            } else if (name != null) {
                req.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            i = headers.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int s = i + marker.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- shared helpers for Api

    static State state() {
        return state;
    }

    static String newId(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static String newCode() {
        // The app's code fields take exactly four digits.
        return String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10_000));
    }

    static Random seeded(String seed) {
        return new Random(seed.hashCode() * 31L + state.counter);
    }

    static String now() {
        return Instant.now().toString();
    }

    static String storeFile(State.StoredFile file) {
        file.id = newId(24);
        state.files.put(file.id, file);
        return baseUrl() + "files/" + file.id;
    }

    static JsonObject parseJsonObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonArray parseJsonArray(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
