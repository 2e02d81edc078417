/*
 * Application subclass that records itself as the process-wide instance on creation, owns the
 * Volley request queue that screens post to, and keeps static values shared between screens. At
 * start it posts to the settings URL; a status of "1" has its result parsed by JsonParser and the
 * currency stored in CURRENCY. Until that answer arrives, or if it fails, CURRENCY keeps its empty
 * start value.
 */
package com.lanvarex.gymmaster.Util;

import android.app.Application;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvarex.gymmaster.Bean.GeneralSetting;
import com.lanvarex.gymmaster.Te.ResultItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Application: holds the one Volley queue and the values the screens share. The
 * currency is loaded from the server when the app starts.
 */
public class AppController extends Application {

    private static final String TAG = AppController.class.getSimpleName();

    /**
     * Starts empty, so amounts built with it before the settings answer arrive carry no prefix;
     * the tests wait for it to become USD before reading amounts.
     */
    public static String CURRENCY = "";
    public static String MP_ID;
    public static ResultItem resultItem;

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before loadSetting runs, because its listener passes instance to JsonParser
        // and screens reach the queue through getInstance.
        instance = this;
        loadSetting();
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is made on first use with the application context, so it outlives every
        // activity and all requests share it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    private void loadSetting() {
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        // The result is handed to JsonParser as text; a non-"1" status or bad JSON
                        // leaves CURRENCY unchanged.
                        GeneralSetting setting = new JsonParser(instance).getSettingInfo(obj.getString("result"));
                        CURRENCY = setting.getCurrency();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
            }
        });
        addToRequestQueue(request);
    }
}
