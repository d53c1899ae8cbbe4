// Backend stand-in, accounts: sign-in, registration with an SMS code, Facebook (social) users and the
// forgot-password code. Codes that would go by SMS or e-mail are printed on the console instead.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    /** The code last sent, as the console shows it; tests read it here. */
    public static volatile String lastCode;

    static final SecureRandom random = new SecureRandom();

    /** "sms:" + number (without "+") or "reset:" + user name, to the code sent; Profile checks SMS codes too. */
    static Map<String, String> codes;

    static void register(BackendServer server) {
        JsonArray users = server.data.getAsJsonArray("users");
        // data.json gives the seeded passwords readable; the app sends a password's SHA-256 in hex
        // (Utility.getEncodedValue), and that is what is kept.
        for (JsonElement user : users)
            if (user.getAsJsonObject().has("password"))
                user.getAsJsonObject().addProperty("password", sha256(user.getAsJsonObject().get("password").getAsString()));
        codes = new HashMap<>();

        server.endpoints.put("userLogin", call -> {
            JsonObject user = find(users, "username", call.param("username"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(call.field("password")))
                return BackendServer.status("401", "Invalid user name or password", null);
            return signIn(server, user, call.param("udid"));
        });

        server.endpoints.put("sendSmsOtp", call -> {
            String number = call.param("number");
            if (!number.matches("[0-9]{8,15}")) return smsAnswer("400", "Invalid phone number");
            codes.put("sms:" + number, send("SMS to +" + number));
            return smsAnswer("200", "Code sent");
        });

        // With a social_id: signs that social user in, registering it the first time.
        // Otherwise a new user, whose phone must carry the code sent to it.
        server.endpoints.put("userRegister", call -> {
            JsonObject request = call.json();
            String email = text(request, "email");
            String socialId = text(request, "social_id");
            JsonObject user;
            if (!socialId.isEmpty()) {
                user = find(users, "social_id", socialId);
                if (user == null) {
                    if (!email.isEmpty() && find(users, "username", email) != null)
                        return BackendServer.status("409", "User already exists", null);
                    user = newUser(users, email.isEmpty() ? socialId : email, request);
                    user.addProperty("social_id", socialId);
                    user.addProperty("social_platform", text(request, "social_platform"));
                }
                return signIn(server, user, text(request, "udid"));
            }
            for (String key : new String[]{"fullname", "email", "phone", "password", "code"})
                if (text(request, key).isEmpty()) return BackendServer.status("400", "Missing " + key, null);
            if (find(users, "username", email) != null) return BackendServer.status("409", "User already exists", null);
            String smsKey = "sms:" + text(request, "phone").replace("+", "");
            if (!text(request, "code").equals(codes.get(smsKey))) return BackendServer.status("400", "Invalid verification code", null);
            codes.remove(smsKey);
            user = newUser(users, email, request);
            user.addProperty("password", text(request, "password"));
            return signIn(server, user, text(request, "udid"));
        });

        server.endpoints.put("forgotPassword", call -> {
            JsonObject user = find(users, "email", call.param("email"));
            if (user == null || !user.has("password")) return BackendServer.status("404", "No account with this email", null);
            codes.put("reset:" + user.get("username").getAsString(), send("E-mail to " + user.get("email").getAsString()));
            return BackendServer.status("200", "A code has been sent to your email", null);
        });

        server.endpoints.put("newPassword", call -> {
            JsonObject user = find(users, "username", call.param("usrname"));
            String resetKey = user == null ? "" : "reset:" + user.get("username").getAsString();
            if (!call.param("code").equals(codes.get(resetKey))) return BackendServer.status("400", "Invalid code", null);
            codes.remove(resetKey);
            user.addProperty("password", call.field("password"));
            return BackendServer.status("200", "Your password has been changed", null);
        });
    }

    /** The user whose key matches value, ignoring case, or null. */
    static JsonObject find(JsonArray users, String key, String value) {
        for (JsonElement user : users)
            if (user.getAsJsonObject().has(key) && user.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value))
                return user.getAsJsonObject();
        return null;
    }

    static JsonObject newUser(JsonArray users, String username, JsonObject request) {
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        for (String key : new String[]{"email", "fullname", "phone"}) user.addProperty(key, text(request, key));
        users.add(user);
        return user;
    }

    /** A new session token for the user; the answer's data is what the app stores (LoginResponse.Data). */
    static JsonObject signIn(BackendServer server, JsonObject user, String udid) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        user.addProperty("udid", udid);
        server.sessions.put(token, user);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"token", "fullname", "phone", "email", "social_id", "social_platform"})
            data.addProperty(key, text(user, key));
        // Left out when the user has no picture: the app shows its placeholder then.
        if (user.has("image_url")) data.addProperty("image_url", text(user, "image_url"));
        return BackendServer.status("200", "Welcome " + text(user, "fullname"), data);
    }

    static String send(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("[backend] " + to + ": code " + code);
        lastCode = code;
        return code;
    }

    /** SendSmsResponse's shape: the message is in data.details. */
    static JsonObject smsAnswer(String status, String details) {
        JsonObject data = new JsonObject();
        data.addProperty("details", details);
        return BackendServer.status(status, details, data);
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
