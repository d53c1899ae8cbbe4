// Stand-in for the restaurant's backend (not reachable here): a small in-memory HTTP server on
// loopback, seeded from stubs/server/data.json, that does the work of each endpoint the app calls.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public class BackendServer {
    /** The key Utility.getAuthentication signs every request with. */
    static final String HMAC_KEY = "HMAC_KEY_PLACEHOLDER";

    interface Endpoint {
        Object answer(Call call) throws Reply;
    }

    /** One request: its decoded query parameters, its body and the signed-in user, if any. */
    static class Call {
        final HttpUrl url;
        final String body;
        final JsonObject user;
        final String session;

        Call(HttpUrl url, String body, JsonObject user, String session) {
            this.url = url;
            this.body = body;
            this.user = user;
            this.session = session;
        }

        String param(String name) {
            String value = url.queryParameter(name);
            if (value == null) throw new Reply(400, "missing " + name);
            return value;
        }

        /** A field of a form body: passwords come that way, never in the URL. */
        String field(String name) {
            String value = url.newBuilder().encodedQuery(body).build().queryParameter(name);
            if (value == null) throw new Reply(400, "missing " + name);
            return value;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        JsonObject signedIn() {
            if (user == null) throw new Reply(401, "not signed in");
            return user;
        }
    }

    /** Ends a request with an HTTP status other than 200. */
    static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject data;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Session token to user. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    HttpServer server;

    public BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile())), StandardCharsets.UTF_8)).getAsJsonObject();
        // Seeded users that carry a token are already signed in with it.
        for (JsonElement user : data.getAsJsonArray("users"))
            if (user.getAsJsonObject().has("token")) sessions.put(user.getAsJsonObject().get("token").getAsString(), user.getAsJsonObject());
        Accounts.register(this);
        Profile.register(this);
        endpoints.put("getRestaurantGeofences", call -> {
            if (Integer.parseInt(call.param("restId")) != data.get("restaurant").getAsJsonObject().get("id").getAsInt())
                return status("404", "Restaurant not found", new JsonArray());
            return status("200", "Success", data.get("geofences"));
        });
        Menu.register(this);
        Orders.register(this);
        OrderList.register(this);
        Cards.register(this);
    }

    static String dataFile() {
        String dir = System.getProperty("user.dir");
        return Paths.get(dir, "stubs", "server", "data.json").toString();
    }

    /** The common answer shape: {"response": {"status", "msg", "data"}}. */
    static JsonObject status(String status, String msg, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("msg", msg);
        if (data != null) response.add("data", data);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    /** Starts on a free loopback port; returns the base URL the app is pointed at. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String text;
        try {
            HttpUrl url = HttpUrl.get("http://localhost" + exchange.getRequestURI().toString());
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String query = url.query() == null ? "" : url.query();
            String signature = exchange.getRequestHeaders().getFirst("Token-Secured");
            if (signature == null || !signature.equals(hmac(query + body)))
                throw new Reply(403, "bad signature");
            String path = url.encodedPath().substring(url.encodedPath().lastIndexOf('/') + 1);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) throw new Reply(404, "no endpoint " + path);
            String session = exchange.getRequestHeaders().getFirst("Session");
            Object answer;
            synchronized (this) {
                answer = endpoint.answer(new Call(url, body, session == null ? null : sessions.get(session), session));
            }
            text = answer instanceof String ? (String) answer : new Gson().toJson((JsonElement) answer);
        } catch (Reply reply) {
            code = reply.code;
            text = reply.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String hmac(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        System.out.println("backend stand-in at " + backend.start());
    }
}
