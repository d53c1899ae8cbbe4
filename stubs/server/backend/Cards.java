// Backend stand-in, saved cards: each user's cards (data.json users[].cards) with the token the card
// gateway gave them; the app sees a card's number masked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Cards {

    static void register(BackendServer server) {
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
    }

    /** The user's saved cards (kept on the user). */
    static JsonArray cards(JsonObject user) {
        if (!user.has("cards")) user.add("cards", new JsonArray());
        return user.getAsJsonArray("cards");
    }

    /** The first 6 and last 4 digits, the rest hidden: 4111111111111111 gives 411111******1111. */
    static String masked(String number) {
        return number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
    }
}
