/*
 * Lists the member's classes, fetched from the server each time the view is built. onCreateView
 * shows a non-cancelable wait dialog, POSTs the session member id and, on success, parses the
 * reply into ClassList rows bound to the list. Either callback closes the dialog; on an error or a
 * parse failure the list stays empty. onAttach must first bind aContext to the HomeActivity host,
 * which the parser and the title code use.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.ClassListAdapter;
import com.lanvarex.gymmaster.Bean.ClassList;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_ClassList extends Fragment {

    private String TAG = Fragment_ClassList.class.getSimpleName();
    private HomeActivity aContext;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    ListView lv;

    public Fragment_ClassList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classlistview, container, false);
        lv = view.findViewById(R.id.list_class);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // Not cancelable, so the back key cannot close it; only a request callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // There is no refresh path: the request is sent only here, so data is fetched again only
        // when the view is rebuilt.
        final StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_ClassList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a malformed reply still closes the dialog and
                // leaves the list without an adapter.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {

                    ArrayList<ClassList> list = parser.getClassList(response);
                    ClassListAdapter adapter = new ClassListAdapter(aContext, list);
                    lv.setAdapter(adapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                SessionManager manager = new SessionManager(getActivity());
                HashMap<String, String> user = manager.getUserDetails();
                // Read from the saved session while Volley builds the request body; the log line
                // below prints "null" if the session holds no id.
                String id = user.get("id");
                Log.d("IWWXWDD",id+"");

                params.put("id", id);
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, while the request may still be in flight.
        aContext.setActionBarTitle(getResources().getString(R.string.classlist));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any host other than HomeActivity, since the title is set through it.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }
}
