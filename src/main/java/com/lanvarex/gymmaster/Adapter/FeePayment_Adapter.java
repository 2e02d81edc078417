/*
 * Feeds a ListView with one row per fee payment record, showing the membership term, membership
 * amount, due amount and payment status. getView inflates a row or reuses one, keeps its widgets
 * in a ViewHolder stored in the view tag, then fills them from the item at that position. Tapping
 * a row's button turns that item into JSON through the shared parser and hands it to HomeActivity
 * as the argument of a new detail fragment.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.FeePaymentItem;
import com.lanvarex.gymmaster.Fragments.Fragment_fees_payment;
import com.lanvarex.gymmaster.Fragments.fees_payment_fragment;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FeePayment_Adapter extends BaseAdapter {

    /**
     * Backing list; it may be null, and then getCount reports zero rows.
     */
    ArrayList<FeePaymentItem> save;
    LayoutInflater inflater;
    Context context;
    Fragment_fees_payment fragment;
    JsonParser parser;
    /**
     * Read once when the adapter is built, so a later change to AppController.CURRENCY does not
     * reach an existing adapter.
     */
    private String currency = AppController.CURRENCY;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/mm/dd");
    private SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy");

    public FeePayment_Adapter(Context context, ArrayList<FeePaymentItem> save, Fragment_fees_payment feesPayment, JsonParser parser) {
        this.context = context;
        this.save = save;
        this.inflater = LayoutInflater.from(context);
        this.fragment = feesPayment;
        this.parser = parser;
    }

    @Override
    public int getCount() {
        if (save != null) {
            return save.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fees_payment_listview, null);
            holder = new ViewHolder();
            holder.tv_term = convertView.findViewById(R.id.term);
            holder.tv_amount = convertView.findViewById(R.id.fee_amount);
            holder.tv_dueamount = convertView.findViewById(R.id.fee_dueamount);
            holder.tv_status = convertView.findViewById(R.id.fp_payment_status);
            holder.click_view = convertView.findViewById(R.id.click_view);
            // the setTag is used to store the holder within this view
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Set on every bind, not only at inflation, so a reused row opens the record for its
        // current position rather than the one it was first built for.
        holder.click_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to HomeActivity on tap, so the adapter must be created with
                // that activity or the tap throws ClassCastException.
                fees_payment_fragment panel_fragment = new fees_payment_fragment();
                Bundle bundle = new Bundle();
                // The record travels as a JSON string under the key "Json_String", which the
                // detail fragment must read with the same key.
                bundle.putString("Json_String", parser.ConvertPaymentInfo(save.get(position)));
                panel_fragment.setArguments(bundle);
                ((HomeActivity) context).setFragment(panel_fragment);
            }
        });

        holder.tv_term.setText(save.get(position).getMembership());
        // Amounts get the currency and a space in front, e.g. currency "$" and amount "50" show "$
        // 50".
        holder.tv_amount.setText(currency +" "+save.get(position).getMembershipAmount());
        holder.tv_dueamount.setText(currency +" "+save.get(position).getDueAmount());
        holder.tv_status.setText(save.get(position).getPaymentStatus());

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_term;
        TextView tv_amount;
        TextView tv_dueamount;
        TextView tv_status;
        Button click_view;
    }
}
