// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): the token a login hands back, tied to one user id.
package com.facebook;

/**
 * Holds only the token string and user id, with no expiry, permissions or app id, unlike the
 * Facebook SDK's AccessToken.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The token of the last successful login, or null after LoginManager.logOut(). */
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
