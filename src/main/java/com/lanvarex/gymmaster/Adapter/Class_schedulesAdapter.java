/*
 * Builds one day's class schedule. Each class's getDays value is a comma-separated list of days,
 * and every entry in it that equals the given day adds a new ClassSchedules row carrying that day,
 * the class name and the start and end times. getView then shows each row's name and time range,
 * with rows recycled through a ViewHolder tag. The input list and its objects are left unchanged.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.ClassSchedules;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;

public class Class_schedulesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    ArrayList<ClassSchedules> save;

    public Class_schedulesAdapter(Context context, ArrayList<ClassSchedules> list, String day) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        save = new ArrayList<ClassSchedules>();

        for (int i = 0; i < list.size(); i++) {
            // Split on "," with no trimming, so "Monday, Tuesday" yields " Tuesday", which won't
            // match "Tuesday". Example: "Monday,Wednesday" with day "Wednesday" adds one row. A
            // null days value throws here.
            String[] list_day = list.get(i).getDays().split(",");

            // A day listed twice in one class string adds two rows for that class.
            for (String aList_day : list_day) {
                if (aList_day.equals(day)) {
                    // A fresh object gets only the day, name and times, so changes to the rows
                    // don't reach the caller's objects, and no other fields are copied.
                    ClassSchedules schedules = new ClassSchedules();
                    schedules.setDays(aList_day);

                    schedules.setClassName(list.get(i).getClassName());
                    schedules.setEndTime(list.get(i).getEndTime());
                    schedules.setStartTime(list.get(i).getStartTime());
                    save.add(schedules);
                }
            }
        }

    }

    private static class ViewHolder {
        TextView tv_class_name, tv_startime, tv_endtime;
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
            convertView = inflater.inflate(R.layout.class_schedules, null);

            holder = new ViewHolder();

            holder.tv_class_name = convertView
                    .findViewById(R.id.class_schedules_name);
            holder.tv_startime = convertView
                    .findViewById(R.id.class_schedules_starttime);

            holder.tv_endtime = convertView
                    .findViewById(R.id.class_schedules_endtime);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.tv_class_name.setText("  " + save.get(position).getClassName() + " ");
        // The start view ends with " - " so it reads as a range together with the end view that
        // follows.
        holder.tv_startime.setText(" " + save.get(position).getStartTime() + " - ");
        holder.tv_endtime.setText(save.get(position).getEndTime());

        return convertView;
    }

}
