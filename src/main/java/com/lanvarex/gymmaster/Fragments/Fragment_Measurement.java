/*
 * Two requests share this fragment's state: onCreateView posts the user's id and fills items and
 * adapter from the reply, and delete later reads items for a row's id and updates adapter. The
 * swipe handler is attached before the list has an adapter, so no swipe can reach delete until the
 * first reply has been parsed. onAttach must run first to set aContext, which the parser, the
 * adapter and the error toasts use.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.MeasurementAdapter;
import com.lanvarex.gymmaster.Bean.MeasurementItem;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.UI.RecycleDividerDecorator;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * The member's measurements. Swiping a row away deletes that measurement on the server, then
 * from the list.
 */
public class Fragment_Measurement extends Fragment {

    private String TAG = Fragment_Measurement.class.getSimpleName();

    private RecyclerView recyclerView;
    private MeasurementAdapter adapter;
    /**
     * The list last parsed from the server; delete reads row ids from it by position, so it must
     * stay in step with what the adapter shows.
     */
    private List<MeasurementItem> items;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_measurement, container, false);
        recyclerView = rootView.findViewById(R.id.list_measurement);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleDividerDecorator(getActivity()));
        // Drag flags are 0 and swipe flags are left and right, so rows cannot be moved, only
        // swiped off either side.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false refuses every move, which cannot occur anyway since no drag
                // direction is enabled.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                // The swiped row stays out of view until delete either removes it or rebinds it.
                delete(holder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_VIEW_MEASUREMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    // items is kept as a field, not a local, because delete needs it later to find
                    // each row's id.
                    items = parser.getMeasurement(response).getResult();
                    adapter = new MeasurementAdapter(aContext, items);
                    recyclerView.setAdapter(adapter);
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
                Map<String, String> params = new HashMap<>();
                // The user id is read from the session when Volley builds the body, not when the
                // request is queued.
                params.put("id", new SessionManager(getActivity()).getUserDetails().get("id"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    /**
     * Deletes the measurement at position on the server; the row leaves the list only when the
     * server agrees, else it is put back.
     */
    private void delete(final int position) {
        // The id is taken now and captured by the listener and getParams, since the request body
        // is built later on Volley's thread.
        final String id = items.get(position).getId();
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_DELETE_MEASUREMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A status of "1" counts as success; any other value puts the row back and
                    // shows the server's error text. If the error key is missing, getString throws
                    // and the catch below still restores the row.
                    if (obj.getString("status").equals("1")) {
                        adapter.removeItem(position);
                    } else {
                        adapter.notifyItemChanged(position);
                        Toasty.error(aContext, obj.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks status, lands here and the row is
                    // restored without a message.
                    e.printStackTrace();
                    adapter.notifyItemChanged(position);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                // notifyItemChanged rebinds the row, which brings the swiped row back into place.
                adapter.notifyItemChanged(position);
                Toasty.warning(aContext, "Error: Connection fail!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.measurement));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host is refused, since aContext must be a HomeActivity.
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        } else {
            throw new ClassCastException();
        }
    }
}
