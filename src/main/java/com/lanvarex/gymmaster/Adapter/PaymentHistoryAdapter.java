/*
 * Binds a list of InPaymentHistoryItem entries to RecyclerView rows inflated from payment_history,
 * one row per entry. The view holder looks up the three TextViews once per inflated row.
 * onBindViewHolder then fills all three on every bind, so a recycled row shows only its current
 * entry.
 */
package com.lanvarex.gymmaster.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.InPaymentHistoryItem;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;

import java.util.List;

/**
 * One row per payment made on an invoice: date, amount and method.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.viewHolder> {

    /**
     * Held by reference and read on every bind and count. The caller must notify the adapter after
     * changing the list.
     */
    private List<InPaymentHistoryItem> data;

    public PaymentHistoryAdapter(List<InPaymentHistoryItem> data) {
        this.data = data;
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView date, amount, method;

        public viewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.ph_date);
            amount = view.findViewById(R.id.ph_amount);
            method = view.findViewById(R.id.ph_method);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_history, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.date.setText(data.get(position).getDate());
        // The amount gets AppController.CURRENCY and a space in front; an amount of "50" shows as
        // that currency value, then " 50".
        holder.amount.setText(AppController.CURRENCY + " " + data.get(position).getAmount());
        holder.method.setText(data.get(position).getMethod());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
