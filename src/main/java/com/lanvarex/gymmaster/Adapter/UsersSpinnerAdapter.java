/*
 * Spinner adapter over a User array. ArrayAdapter builds and recycles the TextView for each
 * position. The adapter then replaces that text with the user's getName value, in both the closed
 * spinner and the dropdown.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.User;

/**
 * Spinner adapter over users (or levels, categories, classes held as users) that shows each one's
 * name; getItem gives the User.
 */
public class UsersSpinnerAdapter extends ArrayAdapter<User> {

    private User[] values;

    /**
     * The array goes to ArrayAdapter and is also kept here, so names are read by the same index
     * ArrayAdapter uses.
     */
    public UsersSpinnerAdapter(Context context, int textViewResourceId, User[] values) {
        super(context, textViewResourceId, values);
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only if textViewResourceId names a layout whose root is a TextView. The
        // toString text that ArrayAdapter set is overwritten.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(values[position].getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values[position].getName());
        return label;
    }
}
