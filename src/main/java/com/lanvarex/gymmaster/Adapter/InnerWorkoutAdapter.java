/*
 * Lists the sets of one workout entry in a RecyclerView. The entry at index pos in data sets both
 * how many rows there are and what each row shows. Each row repeats that entry's weight, reps and
 * note, and only the set number changes from row to row.
 */
package com.lanvarex.gymmaster.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.WorkoutItem;
import com.lanvarex.gymmaster.R;

import java.util.List;

public class InnerWorkoutAdapter extends RecyclerView.Adapter<InnerWorkoutAdapter.viewHolder> {

    private List<WorkoutItem> data;
    /**
     * Index into data of the single workout entry this adapter shows.
     */
    private int pos;
    private int count=0;


    public InnerWorkoutAdapter(List<WorkoutItem> data,int pos) {
        this.data = data;
        this.pos=pos;
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        TextView sets,kg,reps,note;
        public viewHolder(View view) {
            super(view);
            reps = view.findViewById(R.id.txt_Reps);
            sets = view.findViewById(R.id.txt_sets);
            kg=view.findViewById(R.id.txt_kg);
            note=view.findViewById(R.id.txt_note);


        }
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_nested, parent, false);
        viewHolder holder = new viewHolder(v);


        return holder;
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Reads the entry at pos, not at position, so every row shows the same values, e.g. kg
        // "20" shows "20 Kg".
        holder.kg.setText(String.format("%s Kg",data.get(pos).getKg()));
        holder.reps.setText(data.get(pos).getReps());
        holder.note.setText(data.get(pos).getNote());
            count++;
            // set number follows the row, not the number of binds
            holder.sets.setText((position + 1)+"");

    }

    @Override
    public int getItemCount() {
        // The row count is the entry's sets string parsed as an int, e.g. "4" gives four rows; a
        // non-numeric value throws NumberFormatException.
        return Integer.parseInt(data.get(pos).getSets());
    }
}
