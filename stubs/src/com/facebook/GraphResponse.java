// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): the answer to a GraphRequest.
package com.facebook;

import org.json.JSONObject;

/**
 * Carries no getError, unlike the SDK's GraphResponse, so a failed request shows only as a null
 * object.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The answered object, or null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
