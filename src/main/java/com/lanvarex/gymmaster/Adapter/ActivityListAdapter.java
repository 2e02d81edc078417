/*
 * Shows activity entries in a ListView, each row with a first and last name, the entry's title and
 * the value of getName in the category view. The adapter keeps the caller's list rather than a
 * copy, so rows follow that list when the view redraws. Rows are recycled, and each row's child
 * views are cached in a ViewHolder kept as the view's tag.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.ActivityList;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    ArrayList<ActivityList> save;

    public ActivityListAdapter(Context context,
                               ArrayList<ActivityList> list) {

        this.context = context;

        inflater = LayoutInflater.from(context);

        // Not copied, so later changes to the caller's list show once the ListView is told the
        // data changed.
        save = list;
    }


    private static class ViewHolder {
        TextView tv_Fname, tv_Lname, tv_activity_name, tv_activity_category;

    }

    @Override
    public int getCount() {

        return save.size();
    }

    @Override
    public Object getItem(int position) {

        return save.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied; that is why the lint warning is suppressed above.
            convertView = inflater.inflate(R.layout.activitylist, null);

            holder = new ViewHolder();

            holder.tv_Fname = convertView
                    .findViewById(R.id.activity_fname);
            holder.tv_Lname = convertView
                    .findViewById(R.id.activity_lname);
            holder.tv_activity_name = convertView
                    .findViewById(R.id.activity_name);
            holder.tv_activity_category = convertView
                    .findViewById(R.id.activity_Category);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // The trailing spaces on first name and title keep them apart from the text in the
        // neighbouring views.
        holder.tv_Fname.setText(save.get(position).getFirstName() + " ");
        holder.tv_Lname.setText(save.get(position).getLastName());
        holder.tv_activity_name.setText(save.get(position).getTitle() + " ");
        holder.tv_activity_category.setText(save.get(position).getName());

        return convertView;
    }
}
