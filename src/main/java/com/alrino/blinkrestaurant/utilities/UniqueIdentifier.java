package com.alrino.blinkrestaurant.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in preferences, so it stays the same for the install.
 */
public class UniqueIdentifier {

    /**
     * Synchronized on the class, so two threads on first use cannot create and save different ids.
     */
    public static synchronized String id(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("UniqueIdPreferences", Context.MODE_PRIVATE);
        String id = preferences.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // next call in the same process reads this id.
            preferences.edit().putString("uniqueId", id).apply();
        }
        return id;
    }
}
