// Backend stand-in, ordering: promo codes (data.json "promos": their restaurant list, minimum and
// single use per user), the payment methods offered ("payment_methods"), card discounts by BIN
// ("card_discounts"), and order_save, which checks an order against the menu, the user's
// addresses, promo, wallet and loyalty, stores it with its lines, totals and log, and returns its id;
// order_update confirms a card order's payment, order_reject logs a failed one.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Orders {

    static void register(BackendServer server) {
        JsonObject data = server.data;

        server.endpoints.put("getPromoCodeWhiteLabel", call -> {
            call.signedIn();
            JsonObject promo = promo(data, "code", call.param("code"));
            if (promo == null) {
                JsonObject details = new JsonObject();
                details.addProperty("details", "This promo code is not valid");
                return BackendServer.status("404", "Invalid promo code", details);
            }
            JsonObject answer = promo.deepCopy();
            answer.remove("usedBy");
            return BackendServer.status("200", "Success", answer);
        });

        server.endpoints.put("usePromoCode", call -> {
            String user = call.signedIn().get("username").getAsString();
            JsonObject promo = promo(data, "id", call.param("promoId"));
            if (promo == null) return BackendServer.status("404", "Invalid promo code", null);
            if (used(promo, user)) return BackendServer.status("400", "Code already used", null);
            if (!promo.has("usedBy")) promo.add("usedBy", new JsonArray());
            promo.getAsJsonArray("usedBy").add(user);
            return BackendServer.status("200", "Promo code used", null);
        });

        server.endpoints.put("paymentMethod", call -> {
            call.signedIn();
            JsonObject methods = new JsonObject();
            methods.add("paymentMethods", data.get("payment_methods"));
            return BackendServer.status("200", "Success", methods);
        });

        server.endpoints.put("card_discounts", call -> {
            call.signedIn();
            JsonArray discounts = new JsonArray();
            for (JsonElement discount : data.getAsJsonArray("card_discounts"))
                if (Accounts.text(discount.getAsJsonObject(), "restId").equals(call.param("restId"))) discounts.add(discount);
            return BackendServer.status("200", "Success", discounts);
        });

        server.endpoints.put("order_save", call -> {
            JsonObject user = call.signedIn();
            JsonObject request = call.json();
            JsonObject restaurant = data.getAsJsonObject("restaurant");
            String branchId = Accounts.text(request, "restaurantBranchId");
            JsonArray menu = Menu.menu(data, Accounts.text(request, "restId"), branchId);
            if (menu == null) return BackendServer.status("404", "Restaurant or branch not found", null);
            JsonArray lines = request.has("orderDetailsUpload") ? request.getAsJsonArray("orderDetailsUpload") : new JsonArray();
            if (lines.size() == 0) return BackendServer.status("400", "The order has no items", null);
            double subtotal = 0;
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                JsonObject dish = Menu.dish(menu, Accounts.text(line, "dishId"));
                if (dish == null) return BackendServer.status("400", "Unknown dish " + Accounts.text(line, "dishId"), null);
                double price = amount(line, "price");
                // A dish without options costs its (discounted) price times the quantity.
                if (dish.getAsJsonArray("dishOptions").size() == 0) {
                    double unit = amount(dish, "discountPrice") > 0 ? amount(dish, "discountPrice") : amount(dish, "price");
                    if (Math.abs(unit * amount(line, "quantity") - price) > 0.01)
                        return BackendServer.status("400", "The price of " + Accounts.text(line, "dishId") + " does not match", null);
                }
                subtotal += price;
            }
            double wallet = amount(request, "user_wallet_credit"), loyalty = amount(request, "loyalty_amount");
            double total = subtotal + amount(request, "taxAmount") + amount(request, "deliverycharges") - amount(request, "promo_discount")
                    - amount(request, "card_discount") - loyalty - wallet;
            if (Math.abs(subtotal - amount(request, "subtotal")) > 0.01 || Math.abs(total - amount(request, "totalprice")) > 0.01)
                return BackendServer.status("400", "The order totals do not match", null);
            if (!"2".equals(Accounts.text(request, "delivery_type"))) {
                boolean known = false;
                for (JsonElement address : Profile.addresses(user))
                    known |= Accounts.text(address.getAsJsonObject(), "id").equals(Accounts.text(request, "userAddressId"));
                if (!known) return BackendServer.status("400", "Unknown delivery address", null);
            }
            String promoCode = Accounts.text(request, "promo_code");
            if (!promoCode.isEmpty()) {
                JsonObject promo = promo(data, "code", promoCode);
                if (promo == null || !used(promo, user.get("username").getAsString()))
                    return BackendServer.status("400", "The promo code was not used", null);
            }
            JsonObject points = user.has("loyalty") ? user.getAsJsonObject("loyalty") : new JsonObject();
            double walletBalance = amount(user, "wallet"), loyaltyBalance = amount(points, Accounts.text(request, "restId"));
            if (wallet > walletBalance + 0.001) return BackendServer.status("400", "Not enough in the wallet", null);
            if (loyalty > loyaltyBalance + 0.001) return BackendServer.status("400", "Not enough loyalty points", null);
            user.addProperty("wallet", String.valueOf(walletBalance - wallet));
            points.addProperty(Accounts.text(request, "restId"), String.valueOf(loyaltyBalance - loyalty));
            user.add("loyalty", points);

            JsonArray orders = orders(server);
            String now = now();
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(5001 + orders.size()));
            order.addProperty("username", user.get("username").getAsString());
            order.addProperty("restId", restaurant.get("id").getAsString());
            order.addProperty("restbrId", branchId);
            order.addProperty("paymentType", Accounts.text(request, "payment_type"));
            order.addProperty("userAddressText", Accounts.text(request, "userAddressText"));
            order.addProperty("userAddressId", Accounts.text(request, "userAddressId"));
            order.addProperty("instruction", Accounts.text(request, "ainstruction"));
            for (String key : new String[]{"subtotal", "tax", "taxAmount", "deliverycharges", "totalprice", "deliveryEta", "loyalty_amount", "user_wallet_credit", "card_discount"})
                order.addProperty(key, Accounts.text(request, key).replace(",", ""));
            order.addProperty("deliveryType", Accounts.text(request, "delivery_type"));
            order.addProperty("preOrderDeliveryTime", Accounts.text(request, "preorder_deliveryTime"));
            order.addProperty("promoCode", promoCode);
            order.addProperty("promoDiscount", promoCode.isEmpty() ? "0" : Accounts.text(request, "promo_discount"));
            order.addProperty("dispute_status", "0");
            order.addProperty("branch_stage_type", "0");
            order.addProperty("ordertime", now);
            // A cash order needs no payment; a card order is paid once its payment is confirmed.
            order.addProperty("paymentVerificationStatus", "COD".equals(Accounts.text(request, "payment_type")) ? "1" : "0");
            order.add("orderDetails", lines);
            JsonArray logs = new JsonArray();
            JsonObject placed = new JsonObject();
            placed.addProperty("orderStatus", "0");
            placed.addProperty("actionTime", now);
            placed.addProperty("statusText", "Order placed");
            logs.add(placed);
            order.add("orderlogs", logs);
            orders.add(order);
            System.out.println("[backend] order " + order.get("id").getAsString() + " saved: total " + order.get("totalprice").getAsString());
            JsonObject saved = new JsonObject();
            saved.addProperty("orderId", order.get("id").getAsString());
            return BackendServer.status("200", "Your order has been placed", saved);
        });
        // A card order is paid once the gateway's authorization (Cards' authorize) is confirmed with its receipt.
        server.endpoints.put("order_update", call -> {
            JsonObject request = call.json();
            JsonObject order = own(server, call, Accounts.text(request, "orderId"));
            if (order == null) return BackendServer.status("404", "Order not found", null);
            if (!order.has("payment") || !Accounts.text(order.getAsJsonObject("payment"), "receipt").equals(Accounts.text(request, "receipt")))
                return BackendServer.status("400", "No payment with this receipt", null);
            order.addProperty("paymentVerificationStatus", "1");
            order.addProperty("card_num", Accounts.text(request, "card_num"));
            return BackendServer.status("200", "Payment confirmed", null);
        });

        // A failed card payment: the order is declined ("Other: " + the reason, which the order's
        // screen does not show; it offers the support number instead).
        server.endpoints.put("order_reject", call -> {
            JsonObject request = call.json();
            JsonObject order = own(server, call, Accounts.text(request, "orderId"));
            if (order == null) return BackendServer.status("404", "Order not found", null);
            if ("1".equals(Accounts.text(order, "paymentVerificationStatus"))) return BackendServer.status("400", "The order is paid", null);
            boolean declined = false;
            for (JsonElement log : order.getAsJsonArray("orderlogs"))
                declined |= "4".equals(Accounts.text(log.getAsJsonObject(), "orderStatus"));
            if (!declined) {
                // the wallet and loyalty the order took go back to the user
                JsonObject user = call.signedIn(), points = user.getAsJsonObject("loyalty");
                user.addProperty("wallet", String.valueOf(amount(user, "wallet") + amount(order, "user_wallet_credit")));
                points.addProperty(Accounts.text(order, "restId"), String.valueOf(amount(points, Accounts.text(order, "restId")) + amount(order, "loyalty_amount")));
            }
            JsonObject log = new JsonObject();
            log.addProperty("orderStatus", "4");
            log.addProperty("actionTime", now());
            log.addProperty("statusText", "Other: " + Accounts.text(request, "reason"));
            order.getAsJsonArray("orderlogs").add(log);
            System.out.println("[backend] order " + order.get("id").getAsString() + " failed: " + Accounts.text(request, "reason"));
            return BackendServer.status("200", "Logged", null);
        });
    }

    /** The time now in UTC: the app shows the backend's times in the device's zone. */
    static String now() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date());
    }

    /** The signed-in user's order with the id, or null. */
    static JsonObject own(BackendServer server, BackendServer.Call call, String id) {
        JsonObject order = order(server, id);
        return order != null && Accounts.text(order, "username").equals(Accounts.text(call.signedIn(), "username")) ? order : null;
    }

    /** Every stored order (data "orders"), oldest first. */
    static JsonArray orders(BackendServer server) {
        if (!server.data.has("orders")) server.data.add("orders", new JsonArray());
        return server.data.getAsJsonArray("orders");
    }

    /** The stored order with the id, or null. */
    public static JsonObject order(BackendServer server, String id) {
        for (JsonElement order : orders(server))
            if (order.getAsJsonObject().get("id").getAsString().equals(id)) return order.getAsJsonObject();
        return null;
    }

    static JsonObject promo(JsonObject data, String key, String value) {
        for (JsonElement promo : data.getAsJsonArray("promos"))
            if (Accounts.text(promo.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return promo.getAsJsonObject();
        return null;
    }

    /** Whether the user has used the promo (usePromoCode). */
    static boolean used(JsonObject promo, String user) {
        if (promo.has("usedBy"))
            for (JsonElement used : promo.getAsJsonArray("usedBy"))
                if (used.getAsString().equals(user)) return true;
        return false;
    }

    /** A number the app sends as text, maybe with thousands commas; missing or empty is 0. */
    static double amount(JsonObject object, String key) {
        String text = Accounts.text(object, key).replace(",", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }
}
