// Backend stand-in, profile: saved addresses per user (added inside the selected area's polygon),
// email and phone changes (a new phone needs the SMS code Accounts sent), password change, logout,
// and the wallet and loyalty balances data.json gives each user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Profile {

    static void register(BackendServer server) {
        JsonArray users = server.data.getAsJsonArray("users");
        int[] lastId = {0};
        for (JsonElement user : users)
            for (JsonElement address : addresses(user.getAsJsonObject()))
                lastId[0] = Math.max(lastId[0], address.getAsJsonObject().get("id").getAsInt());

        server.endpoints.put("getAddress", call -> BackendServer.status("200", "Success", addresses(call.signedIn())));

        server.endpoints.put("userAddress", call -> {
            JsonArray addresses = addresses(call.signedIn());
            JsonObject request = call.json();
            String houseNum = Accounts.text(request, "housenum"), street = Accounts.text(request, "street");
            if (houseNum.isEmpty() || street.isEmpty()) return BackendServer.status("400", "House number and street are required", null);
            // The address text starts with the area's name, as the area screen stored it.
            String area = Accounts.text(request, "addressText").split(",")[0].trim();
            String fence = null;
            for (JsonElement city : server.data.getAsJsonArray("geofences"))
                for (JsonElement geofence : city.getAsJsonObject().getAsJsonArray("geofences"))
                    if (Accounts.text(geofence.getAsJsonObject(), "area_name").split("\\|")[0].equals(area))
                        fence = Accounts.text(geofence.getAsJsonObject(), "geoFence");
            double lat = request.get("lat").getAsDouble(), lng = request.get("lng").getAsDouble();
            if (fence == null) return BackendServer.status("404", "Unknown area " + area, null);
            if (!inside(fence, lat, lng)) return BackendServer.status("400", "The address is outside " + area, null);
            JsonObject address = new JsonObject();
            address.addProperty("id", String.valueOf(++lastId[0]));
            address.addProperty("houseNum", houseNum);
            address.addProperty("street", street);
            address.addProperty("addressText", Accounts.text(request, "addressText"));
            address.addProperty("lat", String.valueOf(lat));
            address.addProperty("long", String.valueOf(lng));
            addresses.add(address);
            return BackendServer.status("200", "Address saved", addresses);
        });

        server.endpoints.put("deleteUserAddress", call -> {
            JsonArray addresses = addresses(call.signedIn());
            for (int i = 0; i < addresses.size(); i++)
                if (addresses.get(i).getAsJsonObject().get("id").getAsString().equals(call.param("addressId"))) {
                    addresses.remove(i);
                    return BackendServer.status("200", "Address deleted", null);
                }
            return BackendServer.status("404", "Address not found", null);
        });

        server.endpoints.put("updateUserDetail", call -> {
            JsonObject user = call.signedIn();
            JsonObject request = call.json();
            String email = Accounts.text(request, "email"), phone = Accounts.text(request, "phone");
            if (email.isEmpty() && phone.isEmpty()) return BackendServer.status("400", "Nothing to update", null);
            if (!email.isEmpty()) {
                JsonObject other = Accounts.find(users, "username", email);
                if (other != null && other != user) return BackendServer.status("409", "User already exists", null);
            }
            if (!phone.isEmpty()) {
                String smsKey = "sms:" + phone.replace("+", "");
                if (!Accounts.text(request, "code").equals(Accounts.codes.get(smsKey)))
                    return BackendServer.status("400", "Invalid verification code", null);
                Accounts.codes.remove(smsKey);
                user.addProperty("phone", phone);
            }
            if (!email.isEmpty()) {
                user.addProperty("email", email);
                user.addProperty("username", email);
            }
            return BackendServer.status("200", "Your details have been updated", null);
        });

        // Both passwords arrive hashed, as at sign-in.
        server.endpoints.put("updatePassword", call -> {
            JsonObject user = call.signedIn();
            if (!user.has("password")) return BackendServer.status("400", "This account has no password", null);
            if (!user.get("password").getAsString().equals(call.field("oldpwd")))
                return BackendServer.status("400", "Old password is incorrect", null);
            user.addProperty("password", call.field("pwd"));
            return BackendServer.status("200", "Your password has been changed", null);
        });

        server.endpoints.put("userLogout", call -> {
            call.signedIn().remove("token");
            server.sessions.remove(call.session);
            return BackendServer.status("200", "Logged out", null);
        });

        server.endpoints.put("get_wallet", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("wallet_balance", call.signedIn().has("wallet") ? Accounts.text(call.signedIn(), "wallet") : "0");
            return BackendServer.status("200", "Success", data);
        });

        server.endpoints.put("loyalty_points", call -> {
            JsonObject loyalty = call.signedIn().has("loyalty") ? call.signedIn().getAsJsonObject("loyalty") : new JsonObject();
            JsonObject points = new JsonObject();
            points.addProperty("points", loyalty.has(call.param("restId")) ? Accounts.text(loyalty, call.param("restId")) : "0");
            JsonArray data = new JsonArray();
            data.add(points);
            return BackendServer.status("200", "Success", data);
        });
    }

    /** The user's saved addresses (kept on the user). */
    static JsonArray addresses(JsonObject user) {
        if (!user.has("addresses")) user.add("addresses", new JsonArray());
        return user.getAsJsonArray("addresses");
    }

    /** Ray casting over the area's outline, given as "[lat, lng],[lat, lng],...". */
    static boolean inside(String fence, double lat, double lng) {
        String[] points = fence.replace("[", "").split("\\],?");
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            String[] a = points[i].split(","), b = points[j].split(",");
            double aLat = Double.parseDouble(a[0].trim()), aLng = Double.parseDouble(a[1].trim());
            double bLat = Double.parseDouble(b[0].trim()), bLng = Double.parseDouble(b[1].trim());
            if ((aLng > lng) != (bLng > lng) && lat < (bLat - aLat) * (lng - aLng) / (bLng - aLng) + aLat) inside = !inside;
        }
        return inside;
    }
}
