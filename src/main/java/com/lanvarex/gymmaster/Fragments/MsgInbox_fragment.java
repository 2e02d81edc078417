/*
 * Lists a user's messages in a swipe-to-refresh RecyclerView and deletes the ones the adapter
 * marks as selected. onAttach reads the user id from the session. onCreateView binds the views,
 * shows a loading dialog and posts that id to listUrl, and each swipe repeats the same request.
 * The reply's list becomes data, which a new MsgAdapter wraps. deleteItem reads the static
 * MsgAdapter.selected list and posts the joined ids; on success it removes those entries from data
 * and rebuilds the adapter.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.MsgAdapter;
import com.lanvarex.gymmaster.Bean.MessageInboxItem;
import com.lanvarex.gymmaster.Bean.MsgInboxInfo;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgInbox_fragment extends Fragment {
    /**
     * The title, and with listUrl what MsgSent_fragment changes to show the sent box.
     */
    String TAG = "Inbox Messages";
    String listUrl = Const.URL_INBOX_MESSAGE;
    private ProgressDialog dialog;
    private HomeActivity activity;
    private View view;
    private RecyclerView recycle;
    private JsonParser parser;
    private String id;
    public ImageButton delete;
    private SwipeRefreshLayout refreshLayout;

    private MsgAdapter adapter;
    /**
     * The list the current adapter shows. After a successful delete, deleteItem removes entries
     * from it in place.
     */
    private List<MessageInboxItem> data;

    @Override
    public void onAttach(Context context) {
        // The host must be a HomeActivity, or this cast throws ClassCastException. The id read
        // here is sent with every list request.
        activity = (HomeActivity) getActivity();
        SessionManager session = new SessionManager(activity);
        id = session.getUserDetails().get("id");
        Log.w(TAG, id);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.msg_inbox_layout, container, false);
        activity.setActionBarTitle(TAG);

        refreshLayout = view.findViewById(R.id.swipe_rec);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        // A swipe reruns the same list request, and its response turns the refresh indicator off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fillRecycle();
            }
        });

        parser = new JsonParser(activity);
        recycle = view.findViewById(R.id.recycle);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(layoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());

        dialog = new ProgressDialog(activity);
        delete = view.findViewById(R.id.fab_delete);

        dialog.setMessage(getString(R.string.loading_msg));
        // The dialog is shown only for this first load. fillRecycle dismisses it only while it is
        // showing, so later refreshes rely on the swipe indicator alone.
        dialog.show();

        fillRecycle();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden before deleteItem runs, even when nothing is selected and
                // no request goes out.
                delete.setVisibility(View.GONE);
                deleteItem();
            }
        });

        return view;
    }

    private void fillRecycle() {
        StringRequest request = new StringRequest(Request.Method.POST, listUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Both listeners stop the refresh indicator and close the dialog, whether this was
                // the first load or a swipe.
                refreshLayout.setRefreshing(false);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    String status = obj.getString("status");
                    String error = obj.getString("error");

                    if (status.equals("1")) {
                        String r = obj.getString("result");
                        MsgInboxInfo info = parser.getInboxMsg(r);
                        data = info.getMessageInbox();
                        // Each successful load builds a new adapter rather than updating the old
                        // one.
                        adapter = new MsgAdapter(info.getMessageInbox(), activity, MsgInbox_fragment.this);
                        recycle.setAdapter(adapter);

                    } else {
                        // When status is not "1", the server's "error" text is shown and the
                        // previous list stays in place.
                        Toasty.info(activity, error, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.w(TAG, "Error: " + volleyError.getMessage());
                refreshLayout.setRefreshing(false);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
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

    /**
     * Deletes the messages in MsgAdapter.selected on the server, then drops them from the shown
     * list.
     */
    private void deleteItem() {
        String ids = "";

        // Selected message ids joined with commas
        int n = MsgAdapter.selected.size();
        // Example: selected ids 12, 15 and 20 give "12,15,20", and a single id 12 gives just "12".
        if (n == 1) {
            ids = MsgAdapter.selected.get(0).id;
        } else if (n > 1) {
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    ids = MsgAdapter.selected.get(i).id;
                } else {
                    ids += "," + MsgAdapter.selected.get(i).id;
                }
            }
        }

        // The "id" posted below is the joined message ids, not the user's id.
        final String selectedIds = ids;

        // With nothing selected, no request is sent.
        if (n > 0) {
            StringRequest request = new StringRequest(Request.Method.POST, Const.URL_MESSAGE_DELETE, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // This method never shows the dialog, and dismissing a dialog that isn't
                    // showing has no effect.
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        String status = obj.getString("status");
                        String error = obj.getString("error");

                        if (status.equals("1")) {
                            // n is the count of selected messages at the time the request was
                            // built.
                            Toasty.success(activity, n + " Message Deleted", Toast.LENGTH_LONG).show();
                            for (int i = 0; i < MsgAdapter.selected.size(); i++) {
                                // Each selected id is compared with data's ids through getId.
                                // Matches are removed in place, so data has shrunk before the new
                                // adapter wraps it.
                                for (int j = 0; j < data.size(); j++) {
                                    if (MsgAdapter.selected.get(i).id.equals(data.get(j).getId())) {
                                        data.remove(j);
                                    }
                                }
                            }
                            adapter = new MsgAdapter(data, activity, MsgInbox_fragment.this);
                            recycle.setAdapter(adapter);

                        } else {
                            Toasty.error(activity, error, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.w(TAG, "Error: " + volleyError.getMessage());
                    // A connection failure leaves data and the list unchanged.
                    Toasty.warning(activity, "Connection fail!", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", selectedIds);
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        }
    }
}
