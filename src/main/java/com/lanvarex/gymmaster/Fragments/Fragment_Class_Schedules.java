/*
 * Shows the member's class schedule one weekday at a time, with day labels and left and right
 * arrows to switch days. onCreateView finds the seven labels and their seven indicator views,
 * writes the current month and year in the header, and POSTs the session member id. The reply is
 * parsed once into schedules and shown for Sunday, and only then are click handlers attached. pos
 * holds the selected day index 0–6, matching days[], the label order and the branches of line(),
 * and every later switch works from the cached schedules.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.Class_schedulesAdapter;
import com.lanvarex.gymmaster.Bean.ClassSchedules;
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
import java.util.Map;

public class Fragment_Class_Schedules extends Fragment implements View.OnClickListener {

    private String TAG = Fragment_Class_Schedules.class.getSimpleName();
    private HomeActivity aContext;
    private TextView tv_class_schedule,tv_sun, tv_mon, tv_tue, tv_wed, tv_thu, tv_fri, tv_sat;
    private View class_sun, class_mon, class_tue, class_wed, class_thu, class_fri, class_sat;
    private ImageView arrow_left, arrow_right;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private ArrayList<ClassSchedules> schedules;
    ListView lv;
    /**
     * Weekday names indexed like pos and passed to the adapter by the arrows; index 0 is Sunday to
     * match the first label.
     */
    private String[] days;
    private int i = 0;
    /**
     * Selected day index, 0 for Sunday through 6 for Saturday; it starts at 0 to match the Sunday
     * list and indicator shown after loading, and the arrows keep it in that range.
     */
    private int pos = 0;

    public Fragment_Class_Schedules() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_schedules, container, false);

        // This order must match pos and the branches of line(), or the arrows would list one day
        // while marking another.
        days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        lv = view.findViewById(R.id.list_class_schedules);
        tv_class_schedule = view.findViewById(R.id.txt_class_schedule);
        arrow_left = view.findViewById(R.id.arrow1_class_schedule);
        arrow_right = view.findViewById(R.id.arrow2_class_schedule);

        tv_sun = view.findViewById(R.id.sun);
        tv_mon = view.findViewById(R.id.mon);
        tv_tue = view.findViewById(R.id.tue);
        tv_wed = view.findViewById(R.id.wed);
        tv_thu = view.findViewById(R.id.thu);
        tv_fri = view.findViewById(R.id.fri);
        tv_sat = view.findViewById(R.id.sat);

        class_sun = view.findViewById(R.id.class_schedule_sun);
        class_mon = view.findViewById(R.id.class_schedule_mon);
        class_tue = view.findViewById(R.id.class_schedule_tue);
        class_wed = view.findViewById(R.id.class_schedule_wed);
        class_thu = view.findViewById(R.id.class_schedule_thu);
        class_fri = view.findViewById(R.id.class_schedule_fri);
        class_sat = view.findViewById(R.id.class_schedule_sat);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // Closed by whichever request callback fires.
        progressDialog.show();


        parser = new JsonParser(aContext);

        Date c = Calendar.getInstance().getTime();

        // The pattern gives the abbreviated month, a space, the four-digit year and a trailing
        // space, in the device's default locale; it is formatted once when the view is built and
        // never updates.
        SimpleDateFormat df = new SimpleDateFormat("MMM yyyy ");
        String formattedDate = df.format(c);
        tv_class_schedule.setText(formattedDate);

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_ClassSchedule_LISt,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        try {
                            schedules = parser.getClassSchedules(response);
                            // The first screen is Sunday, matching pos = 0 and the indicator
                            // switched on next.
                            Class_schedulesAdapter adapter = new Class_schedulesAdapter(aContext, schedules, "Sunday");
                            lv.setAdapter(adapter);
                            // Only the Sunday indicator is switched on here; the others keep the
                            // visibility the layout gives them until line() first runs.
                            class_sun.setVisibility(View.VISIBLE);
                            // Handlers are wired only after schedules is loaded, so no tap builds
                            // an adapter before data arrives. If parsing throws, this line is
                            // skipped and the day labels and arrows do nothing.
                            setListener();

                        } catch (Exception e) {
                            // The exception is only printed; no message reaches the user.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error schedules stays null and no handlers are attached, so the
                // screen stays empty and does not react to taps.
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
                String memid= user.get("id");
                params.put("id", memid);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
        return view;

    }

    /**
     * Registers this fragment for all nine controls; onClick tells them apart by view id.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, while the schedule request may still be in flight.
        aContext.setActionBarTitle(getResources().getString(R.string.classschedule));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any host other than HomeActivity, since the title is set through it.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }

    /**
     * Every branch updates pos, the underline and the adapter together, so the marked day and the
     * listed day always agree. Each switch rebuilds the adapter from the cached schedules and sends
     * no new request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each label branch sets pos first, because line() reads it to choose which indicator
            // to show.
            case R.id.sun:
                pos = 0;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Sunday"));
                break;

            case R.id.mon:
                pos = 1;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Monday"));
                break;

            case R.id.tue:
                pos = 2;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Tuesday"));
                break;

            case R.id.wed:
                pos = 3;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Wednesday"));
                break;

            case R.id.thu:
                pos = 4;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Thursday"));
                break;

            case R.id.fri:
                pos = 5;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Friday"));
                break;

            case R.id.sat:
                pos = 6;
                line();
                lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, "Saturday"));
                break;

            case R.id.arrow1_class_schedule:
                // The left arrow stops at Sunday: at pos 0 the tap is ignored. From pos 3, one tap
                // gives pos 2, days[2] is "Tuesday", and line() shows class_tue.
                if (pos > 0) {
                    pos = pos - 1;
                    // Here the adapter is set before line(), unlike the label branches; both
                    // finish within the same click, so the order has no visible effect.
                    lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, days[pos]));
                    line();
                }
                break;
            case R.id.arrow2_class_schedule:
                // The right arrow stops at Saturday: at pos 6 the tap is ignored, so days[pos]
                // never goes past index 6.
                if (pos < 6) {
                    pos = pos + 1;
                    lv.setAdapter(new Class_schedulesAdapter(getActivity(), schedules, days[pos]));
                    line();
                }
                break;
        }
    }

    /**
     * Makes exactly one of the seven indicators visible, the one at index pos; a pos outside 0–6
     * leaves them unchanged. INVISIBLE rather than GONE keeps each hidden indicator's space, so
     * the label row does not shift.
     */
    public void line() {
        if (pos == 0) {
            class_sun.setVisibility(View.VISIBLE);
            class_mon.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 1) {
            class_mon.setVisibility(View.VISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 2) {
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.VISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 3) {
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.VISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 4) {
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.VISIBLE);
            class_fri.setVisibility(View.INVISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 5) {
            class_mon.setVisibility(View.INVISIBLE);
            class_sun.setVisibility(View.INVISIBLE);
            class_tue.setVisibility(View.INVISIBLE);
            class_wed.setVisibility(View.INVISIBLE);
            class_thu.setVisibility(View.INVISIBLE);
            class_fri.setVisibility(View.VISIBLE);
            class_sat.setVisibility(View.INVISIBLE);

        } else if (pos == 6) {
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
