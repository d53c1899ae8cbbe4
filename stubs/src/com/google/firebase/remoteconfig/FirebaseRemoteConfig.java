// Stand-in for Firebase Remote Config (not served here): an in-memory, process-wide config whose values are the in-app defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The default set for key (as text), or "" when there is none. */
    public synchronized String getString(String key) {
        // Only the in-app defaults are ever read, because this stub has no fetch or activate. In
        // Firebase, fetched values take precedence over the defaults.
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Replaces all defaults with the given map; the returned task is already complete. */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (this) {
            defaults.clear();
            defaults.putAll(newDefaults);
        }
        return Tasks.forResult(null);
    }
}
