/*
 * Shows one membership fee record and links to paying it or viewing its invoice. onCreateView
 * parses the record passed in the "Json_String" argument with JsonParser.getFeePayment, writes its
 * fields into the text views bound by InitView, and keeps its mp_id for the invoice button. The
 * pay button swaps in pay_fee_fragment with no arguments. The invoice button passes mp_id to
 * invoice_fragment in a bundle under "mp_id". makeJsonObjectRequest fills the same views from a
 * server reply instead of from the argument.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Bean.FeePaymentItem;
import com.lanvarex.gymmaster.Bean.MemberPaymentInfo;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fees_payment_fragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the view code can call HomeActivity
     * methods through it.
     */
    private HomeActivity activity;
    private View view;

    private String TAG = "Fees Payment";
    private JsonParser parser;
    private String JsonString;
    private TextView txt_title, txt_name, txt_amount, txt_paid, txt_due, txt_startDate, txt_endDate, txt_status;
    /**
     * Membership payment id from the parsed argument. The invoice button reads it when clicked, so
     * it holds whatever onCreateView last stored.
     */
    public String mp_id;
    private Button btn_pay, btn_invoice;
    private ProgressDialog dialog;
    /**
     * Copied from AppController.CURRENCY when the fragment is constructed, so a later change to
     * that static does not show here. Each amount is shown as this text, a space, then the value:
     * "$" and 50 give "$ 50".
     */
    private String currency = AppController.CURRENCY;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host is not a HomeActivity, so this fragment
        // can only be added to that activity.
        activity = (HomeActivity) getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fees_payment_layout, container, false);

        // Created here but shown only by makeJsonObjectRequest.
        dialog = new ProgressDialog(getActivity());
        activity.setActionBarTitle(TAG);
        // Must run before the parse below, because the parse writes into the views this binds.
        InitView();
        parser = new JsonParser(activity);
        // The caller must supply an arguments bundle holding "Json_String". Without a bundle, this
        // call throws.
        JsonString = getArguments().getString("Json_String");
        Log.d("DSASEWEWD", "" + JsonString);
        try {
            // If the string is not a valid JSON object, the constructor throws JSONException. That
            // skips every setText below, so the views keep their layout text and mp_id stays null.
            JSONObject jObject = new JSONObject(JsonString);
            FeePaymentItem item;
            item = parser.getFeePayment(jObject.toString());
            mp_id = item.getMpId();
            txt_title.setText(item.getMembership());
            txt_name.setText(item.getMemberName());
            txt_amount.setText(currency+" "+item.getMembershipAmount());
            txt_paid.setText(currency+" "+item.getPaidAmount());
            txt_due.setText(currency+" "+String.valueOf(item.getDueAmount()));
            txt_startDate.setText(item.getStartDate());
            txt_endDate.setText(item.getEndDate());
            txt_status.setText(item.getPaymentStatus());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SessionManager sessionManager = new SessionManager(getActivity());
        HashMap<String, String> user = sessionManager.getUserDetails();
        String id = user.get("id");

        btn_pay = view.findViewById(R.id.btn_pay_amount);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay_fee_fragment gets no arguments. It reads the member id from the session
                // itself.
                activity.setFragment(new pay_fee_fragment());
            }
        });

        btn_invoice = view.findViewById(R.id.btn_view_invoice);
        btn_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoice_fragment invoiceFragment = new invoice_fragment();
                Bundle bundle = new Bundle();
                // Stored under the key that invoice_fragment reads. It is null if the parse above
                // failed.
                bundle.putString("mp_id", mp_id);
                invoiceFragment.setArguments(bundle);
                activity.setFragment(invoiceFragment);
            }
        });


        return view;
    }

    /**
     * Requests the member's payment info and shows it
     */
    private void makeJsonObjectRequest(final String id) {

        // Shown until one of the two listeners below dismisses it.
        dialog.setMessage("Wait");
        dialog.show();

        // POSTs the member id as the form field "id". Volley runs both listeners on the main
        // thread, so they can touch the views directly.
        StringRequest obreq = new StringRequest(Request.Method.POST, Const.URL_FEE_PAYMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // Both "status" and "error" must be present, even on success. A
                            // missing key throws JSONException and ends in the warning toast.
                            String error  = obj.getString("error");
                            Log.w(TAG + " Status", status);
                            if(status.equals("1")){

                                JSONArray jsonArray = obj.getJSONArray("result");
                                // getting json object
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                MemberPaymentInfo item;
                                item = parser.getPaymentInfo(jsonObject.toString());
                                Log.d(TAG, jsonObject.toString());
                                txt_title.setText(item.getMembership());
                                txt_name.setText(item.getMemberName());
                                txt_amount.setText(currency+" "+item.getMembershipAmount());
                                txt_paid.setText(currency+" "+item.getPaidAmount());
                                txt_due.setText(currency+" "+item.getDueAmount());
                                txt_startDate.setText(item.getStartDate());
                                txt_endDate.setText(item.getEndDate());
                                txt_status.setText(item.getPaymentStatus());
                                // Stored in the shared AppController.MP_ID. The mp_id field that
                                // the invoice button reads keeps the value set in onCreateView.
                                AppController.MP_ID = item.getMpId();

                            }else {
                                Toasty.info(activity, error, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.warning(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
                // Dismissed on network failure as well, so the dialog does not stay on screen.
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                Log.d("SASAS",""+ id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(obreq);
    }

    /**
     * Needs view to be inflated first. findViewById returns null for any id that is not in
     * fees_payment_layout.
     */
    private void InitView() {
        txt_title = view.findViewById(R.id.fp_title);
        txt_name = view.findViewById(R.id.fp_name);
        txt_amount = view.findViewById(R.id.fp_amount);
        txt_paid = view.findViewById(R.id.fp_paid_amount);
        txt_due = view.findViewById(R.id.fp_due_amount);
        txt_startDate = view.findViewById(R.id.fp_start_date);
        txt_endDate = view.findViewById(R.id.fp_end_date);
        txt_status = view.findViewById(R.id.fp_payment_status);

    }

}
