/*
 * onAttach keeps the HomeActivity host, which onCreateView needs for the parser and the adapter,
 * and onViewCreated then titles the screen. The group list arrives in a Volley callback after
 * onCreateView has returned, so the list is empty until then. openDialog is apart from that flow:
 * it takes one already parsed group and shows its members in a fresh dialog, without any further
 * request.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.Dialog;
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
import com.lanvarex.gymmaster.Adapter.GroupAdapter;
import com.lanvarex.gymmaster.Adapter.GroupmemberAdapter;
import com.lanvarex.gymmaster.Bean.GroupList;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

/**
 * Shows the gym's groups, fetched with one GET request when the view is created. A group's View
 * button opens a dialog listing its members.
 */
public class Fragment_Group extends Fragment {

    private String TAG = Fragment_Group.class.getSimpleName();

    ListView lv;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group, container, false);
        lv = rootView.findViewById(R.id.list_group);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET, Const.URL_GROUP_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the body cannot
                // be parsed.
                progressDialog.dismiss();
                Log.d(TAG, response);
                // Any parse or adapter failure is only printed, leaving the list empty.
                try {
                    // Fragment_Group.this names the fragment, since a plain this here would be the
                    // anonymous listener.
                    lv.setAdapter(new GroupAdapter(aContext, parser.getGroupList(response), Fragment_Group.this));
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
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.grouplist));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so aContext is set by the time the parser is built; a
        // host of any other type is refused.
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * Builds a new dialog on each call and caches nothing, so two calls show two dialogs. Only the
     * given group is used, so its members must already be inside it.
     */
    public void openDialog(GroupList group) {
        Dialog dialog = new Dialog(getActivity());
        // The content view must be set before findViewById, or the member list would not be found.
        dialog.setContentView(R.layout.group_member_dialog);
        dialog.setTitle(group.getName());
        ListView members = dialog.findViewById(R.id.list_group_member);
        members.setAdapter(new GroupmemberAdapter(getActivity(), group.getMembers(), this));
        dialog.show();
    }
}
