/*
 * Shows the member header from the session, then POSTs the member id to fetch subscription history
 * and shows one entry at a time, paged with left and right arrows. The field i and the seven text
 * views are shared between the response listener and the two arrow handlers. The handlers are
 * attached only after the first entry has been shown. Each arrow press parses the captured
 * response string again and fills the views from the entry at index i. Amounts are prefixed with
 * AppController.CURRENCY, and dates pass through mDateFormat.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Bean.SubscriptionHistory;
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

public class Fragment_Subscription_History extends Fragment  {
    private HomeActivity aContext;
    private String TAG = Fragment_Subscription_History.class.getSimpleName();
    private ProgressDialog progressDialog;
    private JsonParser parser;
    @Nullable
    TextView  tv_subscription_history, tv_m_ship_title, tv_amount, tv_dueamount, tv_m_ship_startdate, tv_m_ship_enddate, tv_payment_status;
    /**
     * Zero-based index of the entry on screen; the position label shows i+1.
     */
    private int i=0;
    ImageView arrow_left,arrow_right;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_subscription_history, container, false);

        TextView member_Name = view.findViewById(R.id.sub_fname);
        TextView memberAddress = view.findViewById(R.id.sub_address);
        CircleImageView memberImage = view.findViewById(R.id.image_subscription);
        member_Name.setText(new SessionManager(getActivity()).getUserDetails().get("name"));
        memberAddress.setText(new SessionManager(getActivity()).getUserDetails().get("email"));
        // The placeholder drawable shows until Picasso finishes loading the session image URL.
        Picasso.with(getContext()).load(new SessionManager(getActivity()).getUserDetails().get("image"))
                .placeholder(getResources().getDrawable(R.drawable.ic_placeholder)).into(memberImage);
        Log.d("image", new SessionManager(getActivity()).getUserDetails().get("image"));

        tv_subscription_history  = view.findViewById(R.id.subscription_history);
        tv_m_ship_title  = view.findViewById(R.id.sub_membershiptitle);
        tv_amount  = view.findViewById(R.id.sub_amount);
        tv_dueamount  = view.findViewById(R.id.sub_dueamount);
        tv_m_ship_startdate  = view.findViewById(R.id.sub_membership_start_date);
        tv_m_ship_enddate  = view.findViewById(R.id.sub_membership_end_date);
        tv_payment_status  = view.findViewById(R.id.sub_paymemnt_status);

        arrow_left = view.findViewById(R.id.arrow1_sub);
        arrow_right= view.findViewById(R.id.arrow2_sub);

        // Shown before the request is queued; both the success and the error callback dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        parser = new JsonParser(aContext);
        // POST is used so that the getParams override below supplies the request body.
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.URL_SUBSCRIPTIONHISTORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        try {

                            // With an empty list, get(i) on the next line throws, the catch prints
                            // it, and the arrows never get listeners.
                            final ArrayList<SubscriptionHistory> subscriptionHistories = parser.getSubscriptionHistory(response);



                             tv_m_ship_title.setText(subscriptionHistories.get(i).getMembershipLabel());
                             // The currency prefix is joined to the amount exactly as the bean
                             // returns it; the due amount on the next line is built the same way.
                             tv_amount.setText(AppController.CURRENCY + subscriptionHistories.get(i).getMembershipAmount());
                             tv_dueamount.setText(AppController.CURRENCY + subscriptionHistories.get(i).getDueAmount());
                             tv_m_ship_startdate.setText(new mDateFormat().mFormat(subscriptionHistories.get(i).getStartDate()));
                             tv_m_ship_enddate.setText(new mDateFormat().mFormat(subscriptionHistories.get(i).getEndDate()));
                             tv_payment_status.setText(subscriptionHistories.get(i).getPaymentStatus());

                            // The label starts at position 1 because i is 0 on first display.
                            tv_subscription_history.setText("1OF " + subscriptionHistories.size() );

                            arrow_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Together with the next check, this keeps i within 0 to
                                    // size-1. For example, with two entries one tap moves i from 0
                                    // to 1, and later taps change nothing.
                                    if (subscriptionHistories.size()>0) {
                                        if (i < subscriptionHistories.size() - 1) {
                                            i++;
                                            // The increment comes first, so the label shows the
                                            // new position; at i=1 it reads "2 OF n".
                                            tv_subscription_history.setText(i+ 1 + " OF " + subscriptionHistories.size());

                                            // Parses the captured response again on every tap; the
                                            // labels and the bound still use the size of the list
                                            // parsed first.
                                            ArrayList<SubscriptionHistory> subscriptionHistory = parser.getSubscriptionHistory(response);

                                            tv_m_ship_title.setText(subscriptionHistory.get(i).getMembershipLabel());
                                            tv_amount.setText(AppController.CURRENCY + subscriptionHistory.get(i).getMembershipAmount());
                                            tv_dueamount.setText(AppController.CURRENCY + subscriptionHistory.get(i).getDueAmount());
                                            tv_m_ship_startdate.setText(new mDateFormat().mFormat(subscriptionHistory.get(i).getStartDate()));
                                            tv_m_ship_enddate.setText(new mDateFormat().mFormat(subscriptionHistory.get(i).getEndDate()));
                                            tv_payment_status.setText(subscriptionHistory.get(i).getPaymentStatus());

                                        }
                                    }
                                }
                            });

                            arrow_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap at index 0 is ignored.
                                    if (i>0) {
                                        // The decrement comes before the label, so the label shows
                                        // the new position. From i=1 it shows "1 OF n" and the
                                        // first entry.
                                        i--;
                                        tv_subscription_history.setText(i + 1 + " OF  " + subscriptionHistories.size());

                                        ArrayList<SubscriptionHistory> subscriptionHistory = parser.getSubscriptionHistory(response);
                                        tv_m_ship_title.setText(subscriptionHistory.get(i).getMembershipLabel());
                                        tv_amount.setText(AppController.CURRENCY + subscriptionHistory.get(i).getMembershipAmount());
                                        tv_dueamount.setText(AppController.CURRENCY + subscriptionHistory.get(i).getDueAmount());
                                        tv_m_ship_startdate.setText(new mDateFormat().mFormat(subscriptionHistory.get(i).getStartDate()));
                                        tv_m_ship_enddate.setText(new mDateFormat().mFormat(subscriptionHistory.get(i).getEndDate()));
                                        tv_payment_status.setText(subscriptionHistory.get(i).getPaymentStatus());
                                    }
                                }
                            });






                        } catch (Exception  e) {
                            // Parsing or indexing exceptions are only printed; the dialog has
                            // already been dismissed.
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the message is logged; the views keep their layout text.
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
                // hide the progress dialog

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting the member id
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, so the session is read at
                // send time rather than during onCreateView.
                params.put("id", new SessionManager(getActivity()).getUserDetails().get("id"));
                Log.d("USERID",new SessionManager(getActivity()).getUserDetails().get("id"));
                return params;
            }
        };
        // Queues the request on the app-wide queue from AppController, which starts it.
        AppController.getInstance().addToRequestQueue(strReq);


        return view;

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the HomeActivity stored in onAttach, which runs before this callback.
        aContext.setActionBarTitle(getResources().getString(R.string.SubscriptionHistory));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws ClassCastException, so aContext is always a HomeActivity once the
        // fragment is attached.
        if (activity instanceof HomeActivity) {
            aContext = (HomeActivity) activity;
        } else {
            throw new ClassCastException();
        }
    }
}
