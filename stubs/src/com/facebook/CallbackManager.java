// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): routes activity results to the SDK's registered callbacks.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** Returns true when a callback is registered for requestCode (64206 for login) and has handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
