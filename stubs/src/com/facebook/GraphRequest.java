// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): a "/me" request answered from the user LoginManager.setSignedInUser set.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** "fields" (comma separated, e.g. "id,name,email") picks the answered fields; without it id and name are answered. */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * Answers on the main looper. The object holds the requested fields the signed-in user has, when the token
     * belongs to that user; otherwise the object is null.
     */
    public void executeAsync() {
        // The answer comes from LoginManager's set user at the moment executeAsync is called, with
        // no network request as the SDK makes; a token for another user gives a null object.
        final JSONObject object = answer();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(object, new GraphResponse(object));
        });
    }

    private JSONObject answer() {
        String[] user = LoginManager.signedInUser();
        if (user == null || accessToken == null || !user[0].equals(accessToken.getUserId())) {
            return null;
        }
        String fields = parameters.getString("fields");
        if (fields == null) fields = "id,name";
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String value;
                switch (field.trim()) {
                    case "id": value = user[0]; break;
                    case "name": value = user[1]; break;
                    case "email": value = user[2]; break;
                    default: value = null;
                }
                if (value != null) object.put(field.trim(), value);
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
