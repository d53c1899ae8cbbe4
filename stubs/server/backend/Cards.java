// Backend stand-in, the card gateway (a billing service) and saved cards. The new-card form opens a
// session with the card's details (the number must pass the Luhn check); dSecure answers PROCEED with
// the issuer's page (the ACS step), whose form posts the PaRes to the app's response URL;
// processAcsResult checks that PaRes; createToken keeps a token for the session's card; authorize
// declines every payment unless a test's own call sets approve; addCardToken, getCardToken and
// deleteToken keep each user's saved cards (data.json users[].cards). The app sees numbers masked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

public class Cards {
    /** Payments are declined unless a test sets this; each new server sets it back. */
    public static volatile boolean approve;

    static final SecureRandom random = new SecureRandom();
    /** The gateway takes an amount as a plain decimal, such as 1243.00. */
    static final String AMOUNT = "[0-9]+(\\.[0-9]+)?";

    static void register(BackendServer server) {
        approve = false;
        // session id or token to the card: number, expiry ("MM/YY") and name
        Map<String, JsonObject> sessions = new HashMap<>(), tokens = new HashMap<>();
        // 3DSecureId to the check under way: card, amount, PaRes, and whether the PaRes came back
        Map<String, JsonObject> checks = new HashMap<>();
        for (JsonElement user : server.data.getAsJsonArray("users"))
            for (JsonElement card : cards(user.getAsJsonObject()))
                tokens.put(Accounts.text(card.getAsJsonObject(), "token"), card.getAsJsonObject());

        server.endpoints.put("session", call -> {
            call.signedIn();
            JsonObject request = call.json();
            String number = Accounts.text(request, "number"), month = Accounts.text(request, "expiryMonth"), year = Accounts.text(request, "expiryYear");
            if (!luhn(number)) return failure("Invalid card number");
            if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("[0-9]{2}")
                    || YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now()))
                return failure("Invalid expiry date");
            if (!Accounts.text(request, "securityCode").matches("[0-9]{3,4}")) return failure("Invalid security code");
            JsonObject card = new JsonObject();
            card.addProperty("number", number);
            card.addProperty("expiry", String.format("%02d/%s", Integer.parseInt(month), year));
            card.addProperty("nameOnCard", Accounts.text(request, "nameOnCard"));
            String id = "SESSION" + code(12);
            sessions.put(id, card);
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "SUCCESS");
            answer.add("session", session);
            return answer;
        });

        server.endpoints.put("dSecure", call -> {
            call.signedIn();
            JsonObject request = call.json();
            JsonObject card = card(request, sessions, tokens);
            String amount = Accounts.text(request.getAsJsonObject("order"), "amount");
            if (card == null || !amount.matches(AMOUNT)) return recommendation("DO_NOT_PROCEED", null);
            String responseUrl = Accounts.text(request.getAsJsonObject("3DSecure").getAsJsonObject("authenticationRedirect"), "responseUrl");
            JsonObject check = new JsonObject();
            check.add("card", card);
            check.addProperty("amount", amount);
            check.addProperty("paRes", code(24));
            check.addProperty("authenticated", false);
            checks.put(call.param("3DSecureId"), check);
            String number = card.get("number").getAsString();
            // The issuer's page: confirming posts the PaRes to the response URL, whose page shows it.
            String html = "<form action=\"" + responseUrl + "\" method=\"post\"><p>Card issuer: confirm paying PKR " + amount
                    + " with the card ending " + number.substring(number.length() - 4) + "</p><input type=\"hidden\" name=\"PaRes\" value=\""
                    + check.get("paRes").getAsString() + "\"><button type=\"submit\">Confirm</button></form>";
            JsonObject simple = new JsonObject(), redirect = new JsonObject(), secure = new JsonObject();
            simple.addProperty("htmlBodyContent", html);
            redirect.add("simple", simple);
            secure.add("authenticationRedirect", redirect);
            return recommendation("PROCEED", secure);
        });

        server.endpoints.put("processAcsResult", call -> {
            call.signedIn();
            JsonObject check = checks.get(call.param("3DSecureId"));
            String paRes = Accounts.text(call.json().getAsJsonObject("3DSecure"), "paRes");
            boolean passed = check != null && check.get("paRes").getAsString().equals(paRes);
            if (passed) check.addProperty("authenticated", true);
            JsonObject secure = new JsonObject();
            secure.addProperty("paResStatus", passed ? "Y" : "N");
            return recommendation(passed ? "PROCEED" : "DO_NOT_PROCEED", secure);
        });

        server.endpoints.put("createToken", call -> {
            call.signedIn();
            JsonObject card = sessions.get(Accounts.text(call.json().getAsJsonObject("session"), "id"));
            JsonObject answer = new JsonObject();
            if (card == null) {
                answer.addProperty("result", "FAILURE");
                return answer;
            }
            String token = "tok-" + code(16);
            tokens.put(token, card);
            answer.addProperty("result", "SUCCESS");
            answer.addProperty("token", token);
            return answer;
        });

        server.endpoints.put("authorize", call -> {
            JsonObject user = call.signedIn();
            JsonObject request = call.json();
            JsonObject check = checks.get(Accounts.text(request, "3DSecureId"));
            JsonObject card = card(request, sessions, tokens);
            JsonObject order = Orders.order(server, call.param("orderId"));
            String amount = Accounts.text(request.getAsJsonObject("order"), "amount");
            JsonObject answer = new JsonObject(), response = new JsonObject();
            answer.add("response", response);
            answer.addProperty("result", "FAILURE");
            if (check == null || !check.get("authenticated").getAsBoolean() || card == null || !card.equals(check.getAsJsonObject("card"))) {
                response.addProperty("gatewayCode", "AUTHENTICATION_FAILED");
                return answer;
            }
            if (order == null || !Accounts.text(order, "username").equals(Accounts.text(user, "username"))
                    || !amount.matches(AMOUNT) || Double.parseDouble(amount) != Double.parseDouble(Accounts.text(order, "totalprice"))) {
                response.addProperty("gatewayCode", "INVALID_REQUEST");
                return answer;
            }
            if (!approve) {
                response.addProperty("gatewayCode", "DECLINED");
                return answer;
            }
            String number = card.get("number").getAsString(), expiry = card.get("expiry").getAsString();
            JsonObject payment = new JsonObject();
            payment.addProperty("receipt", code(12));
            payment.addProperty("amount", amount);
            payment.addProperty("card_num", masked(number));
            order.add("payment", payment);
            System.out.println("[backend] order " + call.param("orderId") + ": PKR " + amount + " authorized, receipt " + payment.get("receipt").getAsString());
            JsonObject provided = new JsonObject(), funds = new JsonObject(), details = new JsonObject(), date = new JsonObject(), transaction = new JsonObject();
            details.addProperty("brand", brand(number));
            details.addProperty("scheme", brand(number));
            details.addProperty("number", masked(number));
            details.addProperty("fundingMethod", "CREDIT");
            details.addProperty("issuer", "STAND-IN BANK");
            date.addProperty("month", expiry.substring(0, 2));
            date.addProperty("year", expiry.substring(3));
            details.add("expiry", date);
            provided.add("card", details);
            funds.add("provided", provided);
            transaction.addProperty("receipt", payment.get("receipt").getAsString());
            response.addProperty("gatewayCode", "APPROVED");
            answer.addProperty("result", "SUCCESS");
            answer.add("sourceOfFunds", funds);
            answer.add("transaction", transaction);
            return answer;
        });

        server.endpoints.put("addCardToken", call -> {
            JsonArray cards = cards(call.signedIn());
            JsonObject request = call.json();
            JsonObject card = tokens.get(Accounts.text(request, "token"));
            if (card == null) return BackendServer.status("404", "Unknown card token", null);
            int last = 0;
            for (JsonElement saved : cards) {
                if (Accounts.text(saved.getAsJsonObject(), "number").equals(Accounts.text(card, "number")))
                    return BackendServer.status("200", "The card is already saved", null);
                last = Math.max(last, Integer.parseInt(Accounts.text(saved.getAsJsonObject(), "id")));
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("id", String.valueOf(last + 1));
            saved.addProperty("brand", Accounts.text(request, "brand"));
            saved.addProperty("number", Accounts.text(card, "number"));
            saved.addProperty("expiry", Accounts.text(card, "expiry"));
            saved.addProperty("token", Accounts.text(request, "token"));
            cards.add(saved);
            return BackendServer.status("200", "Card saved", null);
        });

        server.endpoints.put("getCardToken", call -> {
            JsonArray cards = new JsonArray();
            for (JsonElement element : cards(call.signedIn())) {
                JsonObject card = element.getAsJsonObject(), shown = new JsonObject();
                for (String key : new String[]{"id", "brand", "token"}) shown.addProperty(key, Accounts.text(card, key));
                shown.addProperty("card_num", masked(Accounts.text(card, "number")));
                cards.add(shown);
            }
            return BackendServer.status("200", "Success", cards);
        });

        server.endpoints.put("deleteToken", call -> {
            JsonArray cards = cards(call.signedIn());
            for (int i = 0; i < cards.size(); i++)
                if (Accounts.text(cards.get(i).getAsJsonObject(), "id").equals(call.param("cardId"))) {
                    tokens.remove(Accounts.text(cards.get(i).getAsJsonObject(), "token"));
                    cards.remove(i);
                    return BackendServer.status("200", "Card deleted", null);
                }
            return BackendServer.status("404", "Card not found", null);
        });
    }

    /** The user's saved cards (kept on the user). */
    static JsonArray cards(JsonObject user) {
        if (!user.has("cards")) user.add("cards", new JsonArray());
        return user.getAsJsonArray("cards");
    }

    /** The request's card: its session's, or its token's. */
    static JsonObject card(JsonObject request, Map<String, JsonObject> sessions, Map<String, JsonObject> tokens) {
        if (request.has("session")) return sessions.get(Accounts.text(request.getAsJsonObject("session"), "id"));
        if (request.has("sourceOfFunds")) return tokens.get(Accounts.text(request.getAsJsonObject("sourceOfFunds"), "token"));
        return null;
    }

    static JsonObject recommendation(String recommendation, JsonObject secure) {
        JsonObject answer = new JsonObject(), response = new JsonObject();
        response.addProperty("gatewayRecommendation", recommendation);
        answer.add("response", response);
        if (secure != null) answer.add("3DSecure", secure);
        return answer;
    }

    static JsonObject failure(String explanation) {
        JsonObject answer = new JsonObject(), error = new JsonObject();
        error.addProperty("explanation", explanation);
        answer.addProperty("result", "ERROR");
        answer.add("error", error);
        return answer;
    }

    /** 12 to 19 digits whose Luhn sum (every second digit from the right doubled) ends in 0. */
    static boolean luhn(String number) {
        if (!number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static String brand(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (number.matches("3[47].*")) return "AMEX";
        return "UNKNOWN";
    }

    /** The first 6 and last 4 digits, the rest hidden: 4111111111111111 gives 411111******1111. */
    static String masked(String number) {
        return number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
    }

    static String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        return code.toString();
    }
}
