/*
 * Lets the logged-in member pick a payment method and send a fee payment. onAttach reads the
 * member id from SessionManager. onCreateView binds the views and calls getPaymentMethod, which
 * POSTs that id to Const.URL_PAYMENT_METHOD and fills the spinner with the returned names. The
 * submit button calls savePayment, which POSTs the id, the typed amount and the chosen method to
 * Const.URL_FEE_PAYMENT, then reports the outcome in a toast. The paying flag spans the click and
 * the reply, so only one payment request is in flight at a time.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pay_fee_fragment extends Fragment {

    /**
     * Set in onAttach, before onCreateView uses it for the title and the toasts.
     */
    private HomeActivity activity;
    private String TAG = "Pay Fee";
    /**
     * Visible only while the method list loads. savePayment uses its own dialog instead.
     */
    private ProgressBar progressBar;
    private EditText amount;
    private Spinner spinner;
    /**
     * Empty until onAttach runs, then the session's "id" entry. That is null if the session holds
     * no such entry.
     */
    private String id = "";
    /** True while a payment request is on its way. */
    private boolean paying;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.pay_fee_layout, container,false);


        Button button = v.findViewById(R.id.btn_submit);
        progressBar = v.findViewById(R.id.progress);
        amount = v.findViewById(R.id.txtAmount);
        // The hint is only the currency text, such as "$", so the field shows the unit but no
        // example amount.
        amount.setHint(""+AppController.CURRENCY);
        // Safe to call here because onAttach has already run and set activity.
        activity.setActionBarTitle(TAG);
        spinner = v.findViewById(R.id.spinner);


        // Called after progressBar and spinner are bound, because both the call and its listeners
        // use them.
        getPaymentMethod();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePayment();
            }
        });


        return v;
    }


    @Override
    public void onAttach(Context context) {
        activity = (HomeActivity) getActivity();
        super.onAttach(context);
        // Read at attach time, so every request from this fragment sends the id that was current
        // when it was attached.
        SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> user = sessionManager.getUserDetails();
        id = user.get("id");

    }



    /**
     * Get the list of payment method
     */

    private void getPaymentMethod(){
        // Shows the bar. Each of the three outcomes below hides it again.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.URL_PAYMENT_METHOD,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }

                            // get the list of payment methods
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            if(status.equals("1")){
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Sized to the reply. An empty "result" leaves the spinner with no
                                // items, so savePayment then refuses to send.
                                String[] paymentMethod = new String[jsonArray.length()];

                                for(int i=0;i<jsonArray.length();i++){

                                    // Each element is stored as its string form. A number element
                                    // 3 becomes "3", and a nested object becomes its JSON text.
                                    paymentMethod[i] = jsonArray.get(i).toString();

                                }

                                // spinner_item styles the closed spinner, and
                                // spinner_dropdown_item styles each row of the open list.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, paymentMethod);
                                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                spinner.setAdapter(adapter);



                            }else{

                                // Read only on failure here. If "error" is missing, this throws,
                                // and the catch shows the exception message instead.
                                String error = jsonObject.getString("error");
                                Toasty.info(activity, error, Toast.LENGTH_LONG).show();
                            }

                        }catch (JSONException e) {

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    //If there are error on the connection side

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Hidden here as well, so a network failure does not leave the bar
                        // spinning.
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        Log.w(TAG, "Error: " + error.getMessage());
                        Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("id", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Save and get status of the payment
     */

    private void savePayment(){

        // getSelectedItem() returns null while the spinner has no items, such as before the method
        // list arrives or after an empty "result"; then nothing is sent.
        if (spinner.getSelectedItem() == null) {
            Toasty.warning(activity, "Select a payment method", Toast.LENGTH_LONG).show();
            return;
        }
        // One payment at a time: a tap while one is on its way sends nothing.
        if (paying) {
            return;
        }
        // Set before enqueueing and cleared in both listeners. Volley delivers replies on the main
        // thread, where clicks also run, so the flag needs no locking.
        paying = true;
        // A new dialog for each payment, captured by the listeners that dismiss it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.URL_FEE_PAYMENT,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        dialog.dismiss();
                        // Cleared before parsing, so a malformed reply still lets the user tap
                        // again.
                        paying = false;
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            // Only the exact text "1" counts as accepted. Any other value shows
                            // the server's "error" text.
                            if(status.equals("1")){

                                // payment accepted
                                Toasty.success(activity, activity.getString(R.string.amount_paid), Toast.LENGTH_LONG).show();

                            }else{
                                // the server reported an error
                                String error = jsonObject.getString("error");
                                Toasty.error(activity, error, Toast.LENGTH_LONG).show();
                            }

                        }catch (JSONException e) {

                            dialog.dismiss();
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    //If there are error on the connection side

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        paying = false;
                        Log.w(TAG, "Error: " + error.getMessage());
                        Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("id", id);
                // Sent exactly as typed, with no parsing or range check here. getParams runs when
                // Volley builds the request body, so the text is read then, not at tap time.
                params.put("amount",amount.getText().toString());
                // Not null in practice, because savePayment sends only after the spinner has a
                // selected item.
                params.put("method",spinner.getSelectedItem().toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);

    }
}
