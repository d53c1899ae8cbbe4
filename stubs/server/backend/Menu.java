// The selected branch, its menu and the signed-in user's favourite dishes, from data.json's
// "restaurant", "menus" (per branch id) and "favourites".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class Menu {
    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.endpoints.put("getRestaurantBranch", call -> {
            JsonObject restaurant = data.getAsJsonObject("restaurant").deepCopy();
            JsonArray branches = new JsonArray();
            for (JsonElement branch : restaurant.getAsJsonArray("restaurantBranches"))
                if (branch.getAsJsonObject().get("id").getAsString().equals(call.param("brId"))) branches.add(branch);
            if (branches.size() == 0) return BackendServer.status("404", "Branch not found", null);
            restaurant.add("restaurantBranches", branches);
            return BackendServer.status("200", "Success", restaurant);
        });
        server.endpoints.put("getAllmenu", call -> {
            JsonArray menu = menu(data, call.param("restId"), call.param("restbrId"));
            if (menu == null) return BackendServer.status("404", "Menu not found", new JsonArray());
            return BackendServer.status("200", "Success", menu);
        });
        server.endpoints.put("getDishFavourite", call -> {
            String user = call.signedIn().get("username").getAsString();
            JsonArray menu = menu(data, call.param("restId"), call.param("restbrId"));
            JsonArray dishes = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("favourites")) {
                JsonObject favourite = element.getAsJsonObject();
                JsonObject dish = menu == null ? null : dish(menu, favourite.get("dishId").getAsString());
                if (dish == null || !favourite.get("username").getAsString().equals(user)
                        || !favourite.get("restbrId").getAsString().equals(call.param("restbrId"))) continue;
                dish = dish.deepCopy();
                dish.addProperty("favouriteId", favourite.get("id").getAsString());
                dishes.add(dish);
            }
            return BackendServer.status("200", "Success", dishes);
        });
        server.endpoints.put("dishFavourite", call -> {
            String user = call.signedIn().get("username").getAsString();
            JsonArray menu = menu(data, call.param("restId"), call.param("restbrId"));
            if (menu == null || dish(menu, call.param("dishId")) == null) return BackendServer.status("404", "Dish not found", null);
            int last = 0;
            for (JsonElement element : data.getAsJsonArray("favourites")) {
                JsonObject favourite = element.getAsJsonObject();
                if (favourite.get("username").getAsString().equals(user) && favourite.get("restbrId").getAsString().equals(call.param("restbrId"))
                        && favourite.get("dishId").getAsString().equals(call.param("dishId")))
                    return BackendServer.status("200", "Already a favourite", favourite.get("id"));
                last = Math.max(last, favourite.get("id").getAsInt());
            }
            JsonObject favourite = new JsonObject();
            favourite.addProperty("id", String.valueOf(last + 1));
            favourite.addProperty("username", user);
            favourite.addProperty("restbrId", call.param("restbrId"));
            favourite.addProperty("dishId", call.param("dishId"));
            data.getAsJsonArray("favourites").add(favourite);
            return BackendServer.status("200", "Added to favourites", favourite.get("id"));
        });
        server.endpoints.put("deleteDishFavourite", call -> {
            String user = call.signedIn().get("username").getAsString();
            for (Iterator<JsonElement> it = data.getAsJsonArray("favourites").iterator(); it.hasNext(); ) {
                JsonObject favourite = it.next().getAsJsonObject();
                if (favourite.get("id").getAsString().equals(call.param("favouriteId")) && favourite.get("username").getAsString().equals(user)) {
                    it.remove();
                    return BackendServer.status("200", "Removed from favourites", null);
                }
            }
            return BackendServer.status("404", "Favourite not found", null);
        });
    }

    /** The branch's menu, or null when the restaurant or branch is unknown. */
    static JsonArray menu(JsonObject data, String restId, String branchId) {
        if (!data.getAsJsonObject("restaurant").get("id").getAsString().equals(restId)) return null;
        return data.getAsJsonObject("menus").getAsJsonArray(branchId);
    }

    static JsonObject dish(JsonArray menu, String dishId) {
        for (JsonElement category : menu)
            for (JsonElement section : category.getAsJsonObject().getAsJsonArray("dishSubSections"))
                for (JsonElement dish : section.getAsJsonObject().getAsJsonArray("dishs"))
                    if (dish.getAsJsonObject().get("id").getAsString().equals(dishId)) return dish.getAsJsonObject();
        return null;
    }
}
