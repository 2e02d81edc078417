/*
 * Keeps the signed-in member's four fields in a private preferences file. createLoginSession
 * writes them in one edit applied in the background; getUserDetails reads each key back, giving
 * null for any key never written.
 */
package com.lanvarex.gymmaster;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in member, kept in SharedPreferences under the keys id, name, email and image.
 */
public class SessionManager {

    private static final String PREF_NAME = "GymMasterSession";
    /**
     * Must name the same keys that createLoginSession writes; a key written but missing here is
     * never returned by getUserDetails.
     */
    private static final String[] KEYS = {"id", "name", "email", "image"};

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id, String name, String email, String image) {
        pref.edit().putString("id", id).putString("name", name).putString("email", email)
                .putString("image", image).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : KEYS) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
