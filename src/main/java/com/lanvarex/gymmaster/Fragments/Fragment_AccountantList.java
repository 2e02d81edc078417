/*
 * Loads the accountant list from the server and shows it in a ListView. onAttach stores the host
 * HomeActivity, and onCreateView uses it to build the parser and adapter. onCreateView also shows
 * a wait dialog and queues a GET request on the shared Volley queue. The response handler parses
 * the body and binds the list. Either callback closes the dialog, and onViewCreated sets the
 * action bar title.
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
import com.lanvarex.gymmaster.Adapter.AccountantListAdapter;
import com.lanvarex.gymmaster.Bean.AccountantList;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_AccountantList extends Fragment{

    private String TAG = Fragment_AccountantList.class.getSimpleName();

    ListView lv;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;


    @Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {

        View rootView= inflater.inflate(R.layout.fragment_accountant_listview,container,false);

        lv = rootView.findViewById(R.id.list_accountant);
        // aContext is already set here, because onAttach runs before onCreateView.
        parser = new JsonParser(aContext);

        //loading dailog start
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        String url=Const.URL_ACCOUNTANT_LIST;

        StringRequest strReq = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before parsing, so it still closes if parsing then
                // throws.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    // If parsing fails, the exception is only printed and the list stays without
                    // an adapter.
                    ArrayList<AccountantList> accountants = parser.getAccountantList(response);
                    lv.setAdapter(new AccountantListAdapter(aContext, accountants));

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }){
            // Returns an empty map, so the GET carries no extra headers.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // The request runs asynchronously. Both callbacks fire after onCreateView has already
        // returned the view.
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        aContext.setActionBarTitle(getResources().getString(R.string.accountantlist));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that is not a HomeActivity makes attaching throw, so every later use of
        // aContext can assume that type.
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        }
        else {
            throw new ClassCastException();
        }
    }

}
