package com.lanvarex.gymmaster.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.ActivityItem;
import com.lanvarex.gymmaster.Bean.workoutAdapterData;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable rows for new activities: sets, kg, reps, time and note per activity. retriveData gives
 * one workoutAdapterData per row shown, with the activity id; a field stays null until it is typed.
 */
public class activityAdapter extends RecyclerView.Adapter<activityAdapter.viewHolder> {

    private List<ActivityItem> data;
    private List<workoutAdapterData> rData = new ArrayList<>();
    private HomeActivity context;

    public activityAdapter(List<ActivityItem> data, HomeActivity context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_items, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // A bound row gets its entry here, so rows come back empty after a caller clears the list.
        while (rData.size() <= position) {
            workoutAdapterData row = new workoutAdapterData();
            row.activity = Integer.parseInt(data.get(rData.size()).getId());
            rData.add(row);
        }
        holder.position = position;
        holder.tvActivity.setText(data.get(position).getTitle());
        // A recycled row keeps the watchers of its first bind; they follow holder.position.
        if (holder.watched) {
            return;
        }
        holder.watched = true;
        holder.txtSets.addTextChangedListener(watcher(holder, 0));
        holder.txtKg.addTextChangedListener(watcher(holder, 1));
        holder.txtReps.addTextChangedListener(watcher(holder, 2));
        holder.txtRepsTime.addTextChangedListener(watcher(holder, 3));
        holder.edtnote.addTextChangedListener(watcher(holder, 4));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<workoutAdapterData> retriveData() {
        return rData;
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView tvActivity;
        EditText txtSets, txtKg, txtReps, txtRepsTime, edtnote;
        int position;
        boolean watched;

        public viewHolder(View itemView) {
            super(itemView);
            tvActivity = itemView.findViewById(R.id.txtActivity);
            txtSets = itemView.findViewById(R.id.txtSets);
            txtKg = itemView.findViewById(R.id.txtKg);
            txtReps = itemView.findViewById(R.id.txtReps);
            txtRepsTime = itemView.findViewById(R.id.txtRepsTime);
            edtnote = itemView.findViewById(R.id.edtnote);
        }
    }

    /**
     * Writes what is typed into the row that holder shows. field picks the one written: 0 sets,
     * 1 kg, 2 reps, 3 time, 4 note.
     */
    private TextWatcher watcher(final viewHolder holder, final int field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                workoutAdapterData row = rData.get(holder.position);
                String value = charSequence.toString();
                if (field == 0) {
                    row.sets = value;
                } else if (field == 1) {
                    row.kg = value;
                } else if (field == 2) {
                    row.reps = value;
                } else if (field == 3) {
                    row.time = value;
                } else {
                    row.note = value;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }
}
