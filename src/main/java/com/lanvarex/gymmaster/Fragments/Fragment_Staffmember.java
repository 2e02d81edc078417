/*
 * Loads the staff list with a GET request and shows it in a ListView through StaffmemberAdapter. A
 * progress dialog is shown before the request and is dismissed by either callback. The
 * swipe-to-refresh listener is attached only after the first successful response. It rebuilds the
 * adapter from that same parsed list and does not send a new request. onAttach requires a
 * HomeActivity host, which the parser and the action bar title both use.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.StaffmemberAdapter;
import com.lanvarex.gymmaster.Bean.Staffmember;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Staffmember extends Fragment {
    /**
     * Stored in onAttach, which runs before onCreateView, so it is set when the parser and the
     * first adapter are built.
     */
    private HomeActivity aContext;
    private String TAG = Fragment_Staffmember.class.getSimpleName();
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    ListView lv;
    private JsonParser parser;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_staffmember_listview, container, false);
        lv = view.findViewById(R.id.list_staff);
        swipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);


        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        // The call is asynchronous; the list stays empty until onResponse sets an adapter.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Const.URL_STAFF_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    // A parse or adapter exception is caught and printed, and then no refresh
                    // listener is set.
                    final ArrayList<Staffmember> staffmembers = parser.getStaffmember(response);
                    lv.setAdapter(new StaffmemberAdapter(aContext,staffmembers));
                    // The listener captures the final staffmembers list, so each refresh shows the
                    // data from the first load.
                    swipeRefreshLayout.setOnRefreshListener(
                            new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Passes getActivity() here where the first adapter got
                                    // aContext; both refer to the host activity while the fragment
                                    // is attached.
                                    lv.setAdapter(new StaffmemberAdapter(getActivity(),staffmembers));
                                    // Stops the spinner at once, since the refresh does no
                                    // background work.
                                    swipeRefreshLayout.setRefreshing(false);
                                    // The colours are set inside the listener, so they take effect
                                    // only from the first refresh onward.
                                    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green),
                                            getResources().getColor(R.color.orange),
                                            getResources().getColor(R.color.blue));
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the message is logged and the list stays empty with no refresh
                // listener.
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
// hide the progress dialog

            }
        }) {

            /**
             * No extra request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // Queues the request on the app-wide Volley queue held by AppController.
        AppController.getInstance().addToRequestQueue(strReq);


        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on aContext set in onAttach, which runs before this callback.
        aContext.setActionBarTitle(getResources().getString(R.string.StaffMembersList));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            // Any non-HomeActivity host throws ClassCastException during attach.
            aContext = (HomeActivity) activity;
        } else {
            throw new ClassCastException();
        }
    }

}
