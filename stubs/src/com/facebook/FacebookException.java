// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): error reported to a FacebookCallback.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
