/*
 * onAttach keeps the host HomeActivity, onCreateView posts the signed-in user's id and returns the
 * list view, and onViewCreated sets the title. The reply is parsed into the payment list and
 * handed to the adapter together with this fragment and the same parser instance. The host must be
 * set first, because the parser and the adapter are built from it. A failed request or unparsable
 * reply leaves the list without an adapter.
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
import com.lanvarex.gymmaster.Adapter.FeePayment_Adapter;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the member's membership payments, fetched with one POST request when the view is created.
 * A row's View button opens that payment's detail.
 */
public class Fragment_fees_payment extends Fragment {

    private String TAG = Fragment_fees_payment.class.getSimpleName();

    ListView lv;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fees_payment, container, false);
        lv = rootView.findViewById(R.id.list_fees_payment);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_FEE_PAYMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first in both callbacks, so the dialog closes whatever the outcome.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    // Fragment_fees_payment.this is needed because a plain this here is the
                    // anonymous listener.
                    lv.setAdapter(new FeePayment_Adapter(aContext, parser.getFeePaymentList(response), Fragment_fees_payment.this, parser));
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
            // Overriding getParams makes the POST carry a form field named id; it is read from the
            // session when Volley builds the body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", new SessionManager(getActivity()).getUserDetails().get("id"));
                return params;
            }
        };
        // The reply arrives after this method has returned the still empty list.
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the title changes before the payments load.
        aContext.setActionBarTitle(getResources().getString(R.string.feespayment));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host other than HomeActivity throws, since aContext is used without further checks.
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        } else {
            throw new ClassCastException();
        }
    }
}
