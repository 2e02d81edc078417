/*
 * onAttach keeps the host, onCreateView posts the user's id and returns an empty container, and
 * the reply then appends one inflated item per workout to that container. Each item carries its
 * own nested RecyclerView, given the full workout list and the item's index. The container is a
 * plain LinearLayout, so all items are built at once rather than recycled. onViewCreated sets the
 * title while the reply is still pending.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.InnerWorkoutAdapter;
import com.lanvarex.gymmaster.Bean.WorkoutItem;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.UI.RecycleDividerDecorator;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;
import com.lanvarex.gymmaster.Util.mDateFormat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's workout log: each workout with its name and date, over a nested list with one row
 * per set.
 */
public class Fragment_WorkoutLog extends Fragment {

    private String TAG = Fragment_WorkoutLog.class.getSimpleName();

    /**
     * Holds one child view per workout, in the order the server sent them.
     */
    private LinearLayout log;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private HomeActivity aContext;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_workout_log, container, false);
        log = rootView.findViewById(R.id.workout_log);
        parser = new JsonParser(aContext);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_WORKOUT_VIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a bad reply cannot leave it open.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    List<WorkoutItem> workouts = parser.getWorkout(response).getResult();
                    // Example: three workouts give three items, built with indexes 0, 1 and 2 and
                    // added in that order; an empty result adds none.
                    for (int i = 0; i < workouts.size(); i++) {
                        // Inflating against log without attaching gives the item the container's
                        // layout params; addView attaches it afterwards.
                        View item = inflater.inflate(R.layout.workout_log_item, log, false);
                        ((TextView) item.findViewById(R.id.workout_log_name)).setText(workouts.get(i).getWorkoutName());
                        ((TextView) item.findViewById(R.id.workout_log_date)).setText(new mDateFormat().mFormat(workouts.get(i).getDate()));
                        RecyclerView sets = item.findViewById(R.id.workout_log_sets);
                        // Each nested list needs its own layout manager, since RecyclerView
                        // refuses one already attached to another list.
                        sets.setLayoutManager(new LinearLayoutManager(getActivity()));
                        sets.addItemDecoration(new RecycleDividerDecorator(getActivity()));
                        // The adapter gets the whole list plus i, not just workouts.get(i).
                        sets.setAdapter(new InnerWorkoutAdapter(workouts, i));
                        log.addView(item);
                    }
                } catch (Exception e) {
                    // Any failure stops the loop; items already added stay on screen.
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
                // The user id is read from the session when Volley builds the POST body.
                params.put("id", new SessionManager(getActivity()).getUserDetails().get("id"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.workoutlog));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            aContext = (HomeActivity) context;
        } else {
            throw new ClassCastException();
        }
    }
}
