// Backend stand-in, the user's orders: user_order_list answers the signed-in user's orders at the
// restaurant that order_save stored, newest first and paged by start and limit, or the one with
// orderId; each with its branch's name, contacts and stage type from data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OrderList {
    static void register(BackendServer server) {
        server.endpoints.put("user_order_list", call -> {
            String user = call.signedIn().get("username").getAsString();
            String orderId = call.url.queryParameter("orderId");
            JsonArray mine = new JsonArray();
            JsonArray orders = Orders.orders(server);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("username").getAsString().equals(user) && order.get("restId").getAsString().equals(call.param("restId"))
                        && (orderId == null || order.get("id").getAsString().equals(orderId)))
                    mine.add(withBranch(server.data, order));
            }
            if (orderId != null)
                return mine.size() == 0 ? BackendServer.status("404", "Order not found", new JsonArray()) : BackendServer.status("200", "Success", mine);
            JsonArray page = new JsonArray();
            int start = Integer.parseInt(call.param("start")), limit = Integer.parseInt(call.param("limit"));
            for (int i = start; i < Math.min(mine.size(), start + limit); i++) page.add(mine.get(i));
            return BackendServer.status("200", "Success", page);
        });
    }

    /** A copy of the order with its branch; amounts order_save left empty (no promo) read 0, and no order is disputed here. */
    static JsonObject withBranch(JsonObject data, JsonObject order) {
        JsonObject answer = order.deepCopy();
        for (JsonElement element : data.getAsJsonObject("restaurant").getAsJsonArray("restaurantBranches")) {
            JsonObject branch = element.getAsJsonObject();
            if (!branch.get("id").getAsString().equals(Accounts.text(order, "restbrId"))) continue;
            JsonObject restaurantBranch = new JsonObject();
            restaurantBranch.add("name", branch.get("name"));
            restaurantBranch.add("branchContacts", branch.get("branchContacts"));
            answer.add("restaurantBranch", restaurantBranch);
            answer.add("branch_stage_type", branch.get("branch_stage_type"));
        }
        for (String key : new String[]{"promoDiscount", "loyalty_amount", "user_wallet_credit"})
            if (Accounts.text(answer, key).isEmpty()) answer.addProperty(key, "0");
        if (!answer.has("dispute_status")) answer.addProperty("dispute_status", "0");
        return answer;
    }
}
