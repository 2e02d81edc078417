/*
 * Signs a member in: the button posts the typed username and password to the login URL through the
 * shared Volley queue in AppController, with a progress dialog showing until an answer or a
 * failure comes back. A reply whose status is "1" has the id, name, email and image of its result
 * object stored through SessionManager, then HomeActivity is started and this screen finishes. Any
 * other status shows the reply's error text. Unparsable JSON and network failures show toasts, and
 * the screen stays open for another try.
 */
package com.lanvarex.gymmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * The start: signs a member in with username and password, stores the session and opens
 * HomeActivity. A refused sign-in shows the server's error and stays here.
 */
public class LoginActivity extends Activity {

    private String TAG = LoginActivity.class.getSimpleName();
    private EditText username, password;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        // Made once per screen and reused by every login() call, which shows it; both Volley
        // listeners dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait));

        Button login = findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // Shown before queuing so repeated taps during a slow answer are visibly pending; each
        // listener dismisses it before doing anything else.
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // A reply without status, or without result or error in the matching branch,
                    // throws JSONException and ends in the catch below, so nothing is stored.
                    if (obj.getString("status").equals("1")) {
                        JSONObject user = obj.getJSONObject("result");
                        // All four getString calls run as arguments before createLoginSession, so
                        // a result missing any of the keys throws before the session is written,
                        // never leaving it half filled.
                        new SessionManager(LoginActivity.this).createLoginSession(user.getString("id"),
                                user.getString("name"), user.getString("email"), user.getString("image"));
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // Finishing removes the sign-in screen, so going back from HomeActivity
                        // does not return here.
                        finish();
                    } else {
                        Toasty.error(LoginActivity.this, obj.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.error(LoginActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                dialog.dismiss();
                Toasty.warning(LoginActivity.this, "Error: Connection fail!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", username.getText().toString());
                params.put("password", password.getText().toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
