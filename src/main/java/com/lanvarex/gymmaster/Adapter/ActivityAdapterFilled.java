/*
 * Binds workout items to RecyclerView rows of editable fields (sets, kg, reps, time, note) and
 * collects the row contents into a parallel list of workoutFilledData that the caller reads
 * through retriveData. Binding a row fills its fields from the item and copies the same values
 * into the entry at that position. After that, TextWatchers attached once per holder copy each
 * edit into the entry at the holder's current position. Entries are created only when a position
 * is first bound, so the returned list covers only positions bound so far.
 */
package com.lanvarex.gymmaster.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.WorkoutItem;
import com.lanvarex.gymmaster.Bean.workoutFilledData;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapterFilled extends RecyclerView.Adapter<ActivityAdapterFilled.viewHolder> {

    /**
     * Items in adapter order; their count is the row count.
     */
    private List<WorkoutItem> data;
    /**
     * Kept index-aligned with data, so entry i takes item i's id and the texts of row i.
     */
    private List<workoutFilledData> rData;
    private HomeActivity context;
    private workoutFilledData dataClass;

    public ActivityAdapterFilled(List<WorkoutItem> data, HomeActivity context) {

        this.data = data;
        this.context = context;
        // The argument only sets the starting capacity; the list starts empty, so its entries come
        // from the loop in onBindViewHolder.
        rData = new ArrayList<>(data.size());
    }


    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_items, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        // Each position gets its entry once, so a row bound again reuses it, and the entry at this
        // position then takes the item's id.
        while (rData.size() <= position) {
            dataClass = new workoutFilledData();
            rData.add(dataClass);
        }
        rData.get(position).id = data.get(position).getId();
        // Set before the setText calls below, because on a recycled holder those calls fire the
        // watchers already attached, and the watchers write to holder.position; set afterwards,
        // the new item's values would land in the previous position's entry.
        holder.position = position;

        holder.tvActivity.setText(data.get(position).getWorkoutName());
        holder.txtKg.setText(data.get(position).getKg());
        // On a first bind no watcher is attached yet, so the shown value is copied explicitly; on
        // a rebind the watcher writes the same value again. Example: item 3 with kg "20" leaves
        // rData.get(3).kg equal to "20" even if the user never edits it.
        setData(data.get(position).getKg(), position, 1);

        holder.txtReps.setText(data.get(position).getReps());
        setData(data.get(position).getReps(), position, 2);

        holder.txtSets.setText(data.get(position).getSets());
        setData(data.get(position).getSets(), position, 0);

        holder.txtRepsTime.setText(data.get(position).getTime());
        setData(data.get(position).getTime(), position, 3);

        holder.edtnote.setText(data.get(position).getNote());
        setData(data.get(position).getNote(), position, 4);


        // Every keystroke is written into rData at the position the row shows now. A recycled row
        // keeps the watchers of its first bind.
        if (holder.watched) {
            return;
        }
        holder.watched = true;
        // The watcher reads holder.position when the keystroke happens, not when it was attached,
        // because the holder is later bound to other positions.
        holder.txtKg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setData(charSequence, holder.position, 1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.txtReps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setData(charSequence, holder.position, 2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.txtSets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setData(charSequence, holder.position, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.txtRepsTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setData(charSequence, holder.position, 3);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.edtnote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setData(charSequence, holder.position, 4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // rData can be shorter than this until every row has been bound at least once.
        return data.size();
    }

    /**
     * Returns the adapter's own list, so later edits keep changing the entries the caller holds.
     */
    public List<workoutFilledData> retriveData() {
        return rData;
    }

    class viewHolder extends RecyclerView.ViewHolder {

        TextView tvActivity;
        EditText txtSets, txtKg, txtReps, txtRepsTime;
        EditText edtnote;
        LinearLayout layout;
        /**
         * Position from the latest bind; the watchers use it to pick the rData entry.
         */
        int position;
        /**
         * Set to true once the five watchers are attached, so a rebound holder doesn't add a
         * second set.
         */
        boolean watched;

        public viewHolder(View itemView) {
            super(itemView);
            tvActivity = itemView.findViewById(R.id.txtActivity);
            txtSets = itemView.findViewById(R.id.txtSets);
            txtKg = itemView.findViewById(R.id.txtKg);
            txtReps = itemView.findViewById(R.id.txtReps);
            txtRepsTime = itemView.findViewById(R.id.txtRepsTime);
            edtnote = itemView.findViewById(R.id.edtnote);
            layout = itemView.findViewById(R.id.activity_item);

        }
    }

    /**
     * field picks the one written: 0 sets, 1 kg, 2 reps, 3 time, 4 note. Any other value writes
     * nothing. charSequence must not be null, since toString is called on it.
     */
    private void setData(CharSequence charSequence, int position, int field) {

        // The entry must already exist: a position at or past rData's size throws
        // IndexOutOfBoundsException, which the bind loop prevents for every bound position.
        String data = charSequence.toString();

        if (field == 0) {
            rData.get(position).sets = data;
        } else if (field == 1) {
            rData.get(position).kg = data;
        } else if (field == 2) {
            rData.get(position).reps = data;
        } else if (field == 3) {
            rData.get(position).time = data;
        } else if (field == 4) {
            rData.get(position).note = data;
        }

    }

}
