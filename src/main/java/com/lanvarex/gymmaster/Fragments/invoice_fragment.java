/*
 * Fetches and shows the invoice for one membership payment. onCreateView reads "mp_id" from its
 * arguments and calls BillRequest, which POSTs that id to Const.URL_INVOICE. On a reply with
 * status "1", setView binds the text views and the history list. The "result" string is then
 * parsed by JsonParser.getInvoiceInfo into payment, receiver, membership and history parts, which
 * fill those views. Any other status shows the server's error text. A malformed reply or a network
 * failure shows a toast, and the views keep their layout text.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.PaymentHistoryAdapter;
import com.lanvarex.gymmaster.Bean.InvoiceInfo;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class invoice_fragment extends Fragment {

    private HomeActivity activity;
    private View view;
    private ProgressDialog dialog;
    /**
     * Bound only by setView on a successful reply, like the text views below. Until then all of
     * them are null.
     */
    private RecyclerView recyclerView ;
    private PaymentHistoryAdapter adapter ;

    private final String TAG = "Invoice";

    private TextView invoiceNo, in_date, in_due_date,in_status,in_amount,payment_to,bill_to, ms_no,ms_type,ms_fee ,ms_total, in_subtotal,in_pay_made, in_due_amount;
    private JsonParser parser ;
    /**
     * Copied from AppController.CURRENCY at construction and put before each amount with a space,
     * as in "$ 120".
     */
    private String currency = AppController.CURRENCY;
    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException unless the host is a HomeActivity.
        activity = (HomeActivity) getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.invoice_layout, container, false);
        activity.setActionBarTitle("Invoice");
        parser = new JsonParser(activity);

        dialog = new ProgressDialog(getActivity());
        // The message is set once here. BillRequest only shows and dismisses the dialog.
        dialog.setMessage(getString(R.string.wait));

        Bundle bundle = getArguments();
        // Arguments are required: a missing bundle throws here, and a missing key passes null on
        // into the request.
        String mpId = bundle.getString("mp_id");

        // The request starts before view is returned. Its reply comes later on the main thread, by
        // which time view is set.
        BillRequest(mpId);




        return view;
    }


    /**
     * Requests the invoice of the given membership payment and shows it
     */
    private void BillRequest( final String mp_id) {
        // Dismissed in both listeners, so it closes on every outcome.
        dialog.show();
        StringRequest obreq  = new StringRequest(Request.Method.POST, Const.URL_INVOICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        Log.d(TAG, response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // "error" is read before status is checked, so a reply without it
                            // throws JSONException even when status is "1".
                            String error  = obj.getString("error");
                            Log.w("Status", status);
                            if(status.equals("1")){

                                // Must come before the setText calls below, which use the fields
                                // it binds.
                                setView();
                                String result = obj.getString("result");
                                InvoiceInfo item;
                                item = parser.getInvoiceInfo(result);
                                // The invoice number shown is the fixed text "1", not a value from
                                // the reply.
                                invoiceNo.setText("1");
                                in_date.setText(item.getInPayment().getIssueDate());
                                in_due_date.setText(item.getInPayment().getDueDate());
                                in_status.setText(item.getInPayment().getPaymentStatus());
                                in_amount.setText(currency+" "+item.getInPayment().getAmount());
                                // Three lines: name; then address and country joined by a comma;
                                // then office number.
                                payment_to.setText(item.getInPayment().getName()+"\n"+item.getInPayment().getAddress()
                                                    +","+ item.getInPayment().getCountry()+"\n"+item.getInPayment().getOfficeNumber());
                                // Builds lines like "First Last", "Street,", "City,Zip," and
                                // "Country,Mobile". The country here comes from the payment part,
                                // not the receiver part.
                                bill_to.setText(item.getInReceiver().getFirstName()+" "+item.getInReceiver().getLastName()+"\n" +item.getInReceiver().getAddress()
                                        +",\n" +item.getInReceiver().getCity()+","+item.getInReceiver().getZipcode()
                                        +",\n" +item.getInPayment().getCountry()+","+ item.getInReceiver().getMobile());
                                // Row number is the fixed text "1". The table shows a single
                                // membership row.
                                ms_no.setText("1");
                                ms_type.setText(item.getInMembership().getType());
                                ms_fee.setText(currency+" "+item.getInMembership().getFee());
                                ms_total.setText(currency+" "+item.getInMembership().getTotal());
                                in_subtotal.setText(currency+" "+item.getInMembership().getSubtotal());
                                in_pay_made.setText(currency+" "+item.getInMembership().getMadeAmount());
                                in_due_amount.setText(currency+" "+item.getInMembership().getDueAmount());

                                // A new adapter is made on each successful reply, over the parsed
                                // history list.
                                adapter = new PaymentHistoryAdapter(item.getInPaymentHistory());
                                recyclerView.setAdapter(adapter);


                            }else {
                                Toasty.info(activity, error, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w("Invoice", "Error: " + error.getMessage());
                Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The one form field sent. It is null if the argument was missing.
                params.put("mp_id", mp_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(obreq);
    }

    /**
     * Binds the invoice views and sets up the payment history list
     */

    private void setView(){

        // Each lookup runs against the inflated invoice_layout.
        invoiceNo = view.findViewById(R.id.invoiceNo);
        in_date = view.findViewById(R.id.in_date);
        in_due_date = view.findViewById(R.id.in_due_date);
        in_amount = view.findViewById(R.id.in_amount);
        in_status = view.findViewById(R.id.in_status);
        payment_to=view.findViewById(R.id.in_payment_to);
        bill_to = view.findViewById(R.id.in_bill_to);
        ms_no = view.findViewById(R.id.ms_no);
        ms_type = view.findViewById(R.id.ms_type);
        ms_fee = view.findViewById(R.id.ms_fee);
        ms_total = view.findViewById(R.id.ms_total);
        in_subtotal = view.findViewById(R.id.in_subtotal);
        in_pay_made = view.findViewById(R.id.in_pay_made);
        in_due_amount = view.findViewById(R.id.in_due_amount);

        recyclerView = view.findViewById(R.id.payment__history);
        // A RecyclerView lays out no items without a layout manager, so this must be set before
        // the adapter is given items. LinearLayoutManager lists history entries vertically.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
    }
}
