/*
 * Shows the signed-in member's name, email and photo from the session, then fetches the
 * reservation list with a GET request and displays one reservation at a time, paged with left and
 * right arrows. The field i holds the index on screen, and both arrow listeners share it. The
 * listeners are attached only after a response has been parsed and the first entry shown. A
 * progress dialog is shown before the request is queued, and either the success callback or the
 * error callback dismisses it. The host must be a HomeActivity, because onAttach stores it for the
 * parser and the action bar title.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Bean.Reservation;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;
import com.lanvarex.gymmaster.Util.mDateFormat;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Reservation extends Fragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is available
     * when the parser is built and when onViewCreated sets the title.
     */
    private HomeActivity aContext;
    private String TAG = Fragment_Reservation.class.getSimpleName();
    private ProgressDialog progressDialog;
    private JsonParser parser;
    @Nullable
    TextView  tv_reservation, tv_eventName, tv_eventDate, tv_place, tv_starttime, tv_endtime;
    /**
     * Zero-based index of the reservation on screen; the label shows i+1, and both arrow handlers
     * read and change it.
     */
    private int i=0;
    ImageView arrow_left,arrow_right;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_reservation, container, false);

        TextView member_Name = view.findViewById(R.id.r_fname);
        TextView memberAddress = view.findViewById(R.id.r_address);
        CircleImageView memberImage = view.findViewById(R.id.image_reservation);

        // Each of these lines builds a new SessionManager and reads the user-details map again;
        // the keys "name", "email" and "image" fill the header views.
        member_Name.setText(new SessionManager(getActivity()).getUserDetails().get("name"));
        memberAddress.setText(new SessionManager(getActivity()).getUserDetails().get("email"));
        Picasso.with(getContext()).load(new SessionManager(getActivity()).getUserDetails().get("image")).into(memberImage);
        Log.d("image", new SessionManager(getActivity()).getUserDetails().get("image"));

        tv_reservation  = view.findViewById(R.id.reservation);
        tv_eventName  = view.findViewById(R.id.r_eventName);
        tv_eventDate  = view.findViewById(R.id.r_eventDate);
        tv_place  = view.findViewById(R.id.r_place);
        tv_starttime  = view.findViewById(R.id.r_starttime);
        tv_endtime  = view.findViewById(R.id.r_endtime);

        arrow_left = view.findViewById(R.id.arrow1);
        arrow_right= view.findViewById(R.id.arrow2);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        parser = new JsonParser(aContext);
        // The request runs asynchronously, so onCreateView returns the inflated view at once and
        // the text views below stay at their layout text until the response arrives.
        StringRequest strReq = new StringRequest(Request.Method.GET, Const.URL_RESERVATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        try {

                            // If the list is empty, get(i) below throws, the catch prints it, and
                            // no arrow listeners are attached, so both arrows do nothing.
                            final ArrayList<Reservation> reservation = parser.getReservation(response);


                            tv_eventName.setText(reservation.get(i).getEventName());
                            tv_eventDate.setText(new mDateFormat().mFormat(reservation.get(i).getEventDate()));
                            tv_place.setText(reservation.get(i).getPlace());
                            tv_starttime.setText(reservation.get(i).getStartTime());
                            tv_endtime.setText(reservation.get(i).getEndTime());
                            // The label starts at "1" because i is 0 on first display.
                            tv_reservation.setText("1 OF " + reservation.size() );

                            arrow_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stops at the last index: with 3 reservations, taps move i
                                    // from 0 to 1 to 2, and further taps change nothing.
                                    if (i<reservation.size()-1) {
                                        i++;
                                        tv_reservation.setText(i+1 + " OF " + reservation.size() );

                                        // Parses the captured response string again; this local
                                        // list shadows the outer one inside the block.
                                        ArrayList<Reservation> reservation = parser.getReservation(response);

                                        tv_eventName.setText(reservation.get(i).getEventName());
                                        tv_eventDate.setText(new mDateFormat().mFormat(reservation.get(i).getEventDate()));
                                        tv_place.setText(reservation.get(i).getPlace());
                                        tv_starttime.setText(reservation.get(i).getStartTime());
                                        tv_endtime.setText(reservation.get(i).getEndTime());



                                    }
                                }
                            });

                            arrow_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap at index 0 is ignored.
                                    if (i>0) {

                                        Log.d("dd", "value of i :" + reservation.size());


                                        Log.d("dd", "value of i :" + i);
                                        // The postfix decrement puts the old i into the label, and
                                        // the old i equals the new position i+1. For example, at
                                        // i=2 the label becomes "2 OF n" and the fields show index
                                        // 1, the second reservation.
                                        tv_reservation.setText(i-- + " OF " + reservation.size() );
                                        tv_eventName.setText(reservation.get(i).getEventName());
                                        Log.d("dd", "reservation  of i :" + reservation.get(i).getEventName());
                                        tv_eventDate.setText(new mDateFormat().mFormat(reservation.get(i).getEventDate()));
                                        tv_place.setText(reservation.get(i).getPlace());
                                        tv_starttime.setText(reservation.get(i).getStartTime());
                                        tv_endtime.setText(reservation.get(i).getEndTime());

                                    }

                                }
                            });


                        } catch (Exception  e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error message is logged, so the views keep their layout text and the
                // arrows get no listeners.
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
                // hide the progress dialog

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The returned map is empty, so the request carries no extra headers.
                HashMap<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // Hands the request to the app-wide queue held by AppController, which sends it.
        AppController.getInstance().addToRequestQueue(strReq);


        return view;

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the HomeActivity stored in onAttach to set the title for this screen.
        aContext.setActionBarTitle(getResources().getString(R.string.ReservationList));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host makes attach throw ClassCastException, so every later use of aContext can
        // rely on a HomeActivity.
        if (activity instanceof HomeActivity) {
            aContext = (HomeActivity) activity;
        } else {
            throw new ClassCastException();
        }
    }
}
