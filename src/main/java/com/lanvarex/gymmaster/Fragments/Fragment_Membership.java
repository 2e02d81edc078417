/*
 * onAttach keeps the host HomeActivity, onCreateView queues the GET and returns the list view at
 * once, and onViewCreated titles the screen. The host has to be set before onCreateView, since the
 * parser and the adapter take it. The list gets its adapter only when the reply arrives on the
 * main thread; a failed or unparsable reply leaves it empty.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.MembershipAdapter;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

/**
 * Shows the gym's membership types, fetched with one GET request when the view is created.
 */
public class Fragment_Membership extends Fragment {

    private String TAG = Fragment_Membership.class.getSimpleName();

    ListView lv;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_membership, container, false);
        lv = rootView.findViewById(R.id.list_membership);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        // Both the success and the error callback dismiss the progress dialog, so it never
        // outlives the request.
        StringRequest strReq = new StringRequest(Request.Method.GET, Const.URL_MEMBERSHIP_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d(TAG, response);
                // Errors while parsing are printed and swallowed; the dialog is already gone by
                // then.
                try {
                    lv.setAdapter(new MembershipAdapter(aContext, parser.getmembership(response)));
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
        });
        // Because the request is only queued here, its reply comes after this method has returned
        // the view.
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the reply arrives, so the title shows while the list is still loading.
        aContext.setActionBarTitle(getResources().getString(R.string.membershiptypes));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a HomeActivity fails fast with ClassCastException, before any view is
        // built.
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        } else {
            throw new ClassCastException();
        }
    }
}
