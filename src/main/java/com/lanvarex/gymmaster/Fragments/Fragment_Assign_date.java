/*
 * Shows the member's assigned plan dates in a list fetched from the server, and opens a day-detail
 * screen for the tapped entry. onCreateView shows a wait dialog and calls setView, which POSTs the
 * logged-in member's id through the shared Volley queue. The response is parsed into plans, bound
 * to the list, and sets up swipe-to-refresh. A tap stores the chosen item in the static
 * AppController.resultItem before swapping in Fragment_Assign_DaysItem, so the selection is handed
 * across screens through that shared field. aContext, set in onAttach, must be a HomeActivity
 * because navigation and titles go through it.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.Assign_Date_Adapter;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Te.ResultItem;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Assign_date extends Fragment  {
    private ListView lv;
    private HomeActivity aContext;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private String TAG = Fragment_Assign_date.class.getSimpleName();
    /**
     * Parsed server rows; null until the first successful response, then replaced as a whole by
     * each later one.
     */
    private ArrayList<ResultItem> plans;
    private Fragment_Assign_DaysItem fragment_daysItem;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_date, container, false);

        lv = view.findViewById(R.id.list_assign_date);


        swipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);

        // aContext is already set here because onAttach runs before onCreateView in the fragment
        // lifecycle.
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // Closed by whichever callback of setView fires, success or error.
        progressDialog.show();

        // plans is assigned only in the response callback. Rows exist only after that same
        // callback sets the adapter, so position always indexes a loaded list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the fragment switch so the new screen can read the chosen item
                // from the static field.
                AppController.resultItem = plans.get(position);
                aContext.setFragment(new Fragment_Assign_DaysItem());
            }
        });

        setView();
        return view;
    }

    public void setView() {
        // Sends one POST per call; calling it again, as the refresh handler does, queues another
        // request whose response rebuilds the adapter and registers the refresh listener again.
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_ASSIGN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a parse failure still closes the dialog; on failure
                // the list keeps its previous adapter, or none.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    plans = parser.getDate(response);
                    Assign_Date_Adapter adapter = new Assign_Date_Adapter(aContext, plans);
                    lv.setAdapter(adapter);
                    // Refresh redraws the list already loaded and asks the server again; the
                    // answer replaces the rows.
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        public void onRefresh() {
                            Assign_Date_Adapter adapter = new Assign_Date_Adapter(getActivity(), plans);

                            lv.setAdapter(adapter);
                            setView();
                            // The spinner stops at once rather than when the new response arrives,
                            // so the visible refresh ends before the data does.
                            swipeRefreshLayout.setRefreshing(false);
                            // Colours are applied only inside a refresh, so the very first pull
                            // shows the default spinner colours.
                            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green),
                                    getResources().getColor(R.color.orange),
                                    getResources().getColor(R.color.blue));

                        }
                    });


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the list keeps whatever it showed before; nothing is retried.
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                SessionManager manager = new SessionManager(getActivity());
                HashMap<String, String> user = manager.getUserDetails();
                // The member id is read from the saved session each time Volley builds the request
                // body.
                String memId = user.get("id");
                params.put("id", memId);


                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.assigndatalist));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any host other than HomeActivity, since setFragment and setActionBarTitle are
        // called on it.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }


    public void openDialog() {
        Fragment_Assign_DaysItem dialog=new Fragment_Assign_DaysItem();
    }


}
