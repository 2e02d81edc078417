/*
 * Shows the logged-in user's assigned workouts one weekday at a time. onCreateView puts the
 * current month and year in the header, then POSTs the session user id to the assign-workout
 * endpoint. The response is parsed once into workouts, and the list opens on Sunday. The day tabs
 * and the left and right arrows all route through onClick, which updates pos, calls line() to move
 * the underline indicator, and rebuilds the adapter from the same cached workouts for the chosen
 * day name. No further requests are made after the first load.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.AssignWorkOutAdapter;
import com.lanvarex.gymmaster.Bean.AssignWorkOut;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Fragment_Assign_WorkOut extends Fragment implements View.OnClickListener {

    private String TAG = Fragment_Assign_WorkOut.class.getSimpleName();
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private TextView tv_assign_workout,tv_sun,tv_mon,tv_tue,tv_wed,tv_thu,tv_fri,tv_sat;
    /**
     * Filled only by the response handler. Every adapter built in onClick reuses this list rather
     * than fetching again.
     */
    private ArrayList<AssignWorkOut> workouts;
    private LinearLayout progess;
    /**
     * Underline indicators, one per day tab. line() keeps exactly one of them visible for a pos
     * from 0 to 6.
     */
    private View class_sun,class_mon,class_tue,class_wed,class_thu,class_fri,class_sat;
    private HomeActivity aContext;
    ListView lv;
    private ImageView arrow_left,arrow_right;
    private String[] days;
    /**
     * pos is the selected day's index into days, kept from 0 (Sunday) to 6 (Saturday) by the
     * bounds checks in onClick.
     */
    private int i=0,pos=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        View rootView = inflater.inflate(R.layout.fragment_assign_workout, container, false);
        // The order must match the pos values set in onClick, so days[pos] names the same day as
        // the tab with that index.
        days=new String[]{"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

        lv = rootView.findViewById(R.id.list_assign_workout);

        tv_assign_workout = rootView.findViewById(R.id.txt_assign_workout);
        arrow_left = rootView.findViewById(R.id.arrow1_assign_workout);
        arrow_right = rootView.findViewById(R.id.arrow2_assign_workout);

        tv_sun = rootView.findViewById(R.id.assign_sun);
        tv_mon = rootView.findViewById(R.id.assign_mon);
        tv_tue = rootView.findViewById(R.id.assign_tue);
        tv_wed = rootView.findViewById(R.id.assign_wed);
        tv_thu = rootView.findViewById(R.id.assign_thu);
        tv_fri = rootView.findViewById(R.id.assign_fri);
        tv_sat = rootView.findViewById(R.id.assign_sat);

        class_sun=rootView.findViewById(R.id.assign_view_sun);
        class_mon=rootView.findViewById(R.id.assign_view_mon);
        class_tue=rootView.findViewById(R.id.assign_view_tue);
        class_wed=rootView.findViewById(R.id.assign_view_wed);
        class_thu=rootView.findViewById(R.id.assign_view_thu);
        class_fri=rootView.findViewById(R.id.assign_view_fri);
        class_sat=rootView.findViewById(R.id.assign_view_sat);

        // loading dailog start
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // The dialog stays up until one of the two Volley callbacks dismisses it.
        progressDialog.show();

        // Uses aContext, which onAttach has already set before onCreateView runs.
        parser = new JsonParser(aContext);


        Date c = Calendar.getInstance().getTime();
        // "MMM yyyy" gives the short month name and a four-digit year in the device's locale, with
        // no day shown.
        SimpleDateFormat df = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        tv_assign_workout.setText(formattedDate);

        String url=Const.URL_ASSIGN_WORKOUT;

        StringRequest strReq = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismissing first closes the dialog even when parsing below throws.
                progressDialog.dismiss();
                Log.d(TAG, response);
                try {
                    workouts = parser.getAssignWorkOut(response);
                    // The first view is always Sunday, whatever today is, matching pos's initial
                    // value of 0.
                    lv.setAdapter(new AssignWorkOutAdapter(aContext, workouts,"Sunday"));
                    class_sun.setVisibility(View.VISIBLE);
                    // Listeners are attached only after a successful parse, so no tap can reach
                    // onClick while workouts is still unset. If the request or parse fails, the
                    // tabs and arrows stay inert.
                    setListener();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                // On a network error, workouts stays null and no listeners are attached, so the
                // screen shows only the header.
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> user = sessionManager.getUserDetails();
                String id = user.get("id");

                params.put("id", id);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
        return rootView;
    }

    /**
     * All nine clickable views share this fragment as their listener, and onClick tells them apart
     * by view id.
     */
    private void setListener() {
        tv_sun.setOnClickListener(this);
        tv_mon.setOnClickListener(this);
        tv_tue.setOnClickListener(this);
        tv_wed.setOnClickListener(this);
        tv_thu.setOnClickListener(this);
        tv_fri.setOnClickListener(this);
        tv_sat.setOnClickListener(this);

        arrow_left.setOnClickListener(this);
        arrow_right.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        aContext.setActionBarTitle(getResources().getString(R.string.assignworkout));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            aContext = (HomeActivity) activity;
        }
        else {
            throw new ClassCastException();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The left arrow moves back one day but stops at Sunday. For example, at pos 0 a tap
            // does nothing, and at pos 3 it moves to Tuesday.
            case R.id.arrow1_assign_workout:
                if(pos>0){
                    pos--;
                    // line() runs after pos changes, so the indicator matches the day about to be
                    // shown.
                    line();
                    // The adapter is rebuilt with the day name looked up from pos, so arrow moves
                    // and tab taps yield the same list for a given day.
                    lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts, days[pos]));
                }
                break;

            // The right arrow moves forward one day but stops at Saturday. For example, pos 5
            // becomes 6, and a tap at pos 6 is ignored.
            case R.id.arrow2_assign_workout:
                if(pos<6){
                    pos++;
                    line();
                    lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts, days[pos]));
                }
                break;

            // A tab tap sets pos directly, so a later arrow tap continues from the tapped day.
            // Tapping Wednesday and then the left arrow shows Tuesday.
            case R.id.assign_sun:
                pos=0;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Sunday"));
                break;

            case R.id.assign_mon:
                pos=1;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Monday"));
                break;

            case R.id.assign_tue:
                pos=2;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Tuesday"));
                break;

            case R.id.assign_wed:
                pos=3;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Wednesday"));
                break;

            case R.id.assign_thu:
                pos=4;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Thursday"));
                break;

            case R.id.assign_fri:
                pos=5;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Friday"));
                break;

            case R.id.assign_sat:
                pos=6;
                line();
                lv.setAdapter(new AssignWorkOutAdapter(getActivity(), workouts,"Saturday"));
                break;
        }
    }

    /**
     * Shows the indicator under the tab for pos and hides the other six. A pos outside 0 to 6
     * matches no branch and leaves every indicator as it was.
     */
    public void line() {

        // Each branch sets all seven views explicitly, so the result does not depend on which
        // indicator was visible before.
        if(pos==0){
            class_sun.setVisibility(View.VISIBLE);
            class_mon.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if(pos==1){

            class_mon.setVisibility(View.VISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if (pos==2){
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.VISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if (pos==3){
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.VISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if (pos==4){
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.VISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if (pos==5){
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.VISIBLE);
            class_sat.setVisibility(View.INVISIBLE);
        }
        else if (pos==6){
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.VISIBLE);
        }

    }
}
