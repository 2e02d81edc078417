/*
 * Shows body measurement records in a RecyclerView, each row with an image, the measurement name
 * and its result. removeItem deletes from the same list the adapter reads. It then tells the
 * RecyclerView, so the row animates out and the rows after it rebind.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.MeasurementItem;
import com.lanvarex.gymmaster.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MeasurementAdapter extends RecyclerView.Adapter<MeasurementAdapter.viewHolder> {

    /**
     * Holds the caller's list reference, so removals made here also change the caller's list.
     */
    private List<MeasurementItem> Data;
    private Context context;

    public MeasurementAdapter(Context context, List<MeasurementItem> list) {
        this.context=context;
        Data=list;
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView measur, result;
        ImageView imageView;

        public viewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.MImage);
            measur = view.findViewById(R.id.measure);
            result = view.findViewById(R.id.result);

        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.measurement_rec, parent, false);
        viewHolder holder = new viewHolder(v);


        return holder;
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        Picasso.with(context).load(Data.get(position).getImage()).into(holder.imageView);
        holder.measur.setText(Data.get(position).getResultMeasurment());
        holder.result.setText(Data.get(position).getResult());

    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it follows removals made through removeItem.
        return Data.size();
    }

    //it is for removing index from list
    public void removeItem(int position) {
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
        Data.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
        // notifyItemRemoved alone leaves later rows bound to their old positions; this rebinds
        // rows from position onward so they match the shifted list.
        notifyItemRangeChanged(position, Data.size());
    }
}
