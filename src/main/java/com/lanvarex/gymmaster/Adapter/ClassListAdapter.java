/*
 * Shows classes in a ListView, each row with a first and last name, the class name, a start to end
 * time range and a location. The adapter keeps the caller's list rather than a copy. Rows are
 * recycled, and each row's views are cached in a ViewHolder stored as the view's tag.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.ClassList;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<ClassList> save;

	public ClassListAdapter(Context context,
							ArrayList<ClassList> list) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		// The list isn't copied, so changes to it show once the ListView redraws after being
		// notified.
		save = list;
	}

	private static class ViewHolder {
		TextView tv_Fname, tv_Lname, tv_class_name, tv_startime, tv_endtime,tv_location;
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
			// Inflated with a null parent, so the root layout params from the XML are not applied;
			// the matching lint check is suppressed above.
			convertView = inflater.inflate(R.layout.class_list, null);

			holder = new ViewHolder();
			holder.tv_Fname = convertView
					.findViewById(R.id.class_fname);
			holder.tv_Lname = convertView
					.findViewById(R.id.class_lname);
			holder.tv_class_name = convertView
					.findViewById(R.id.class_name);
			holder.tv_startime = convertView
					.findViewById(R.id.class_starttime);

			holder.tv_endtime = convertView
					.findViewById(R.id.class_endtime);
			holder.tv_location = convertView
					.findViewById(R.id.class_location);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The trailing space separates the first name from the last name view beside it.
		holder.tv_Fname.setText(save.get(position).getFirstName() + " ");
		holder.tv_Lname.setText(save.get(position).getLastName());
		holder.tv_class_name.setText("  " + save.get(position).getClassName() + " ");
		// The start and end views read together as a range: start " 10:00 - " followed by end
		// "11:00 " shows " 10:00 - 11:00 ".
		holder.tv_startime.setText(" " + save.get(position).getStartTime() + " - ");
		holder.tv_endtime.setText(save.get(position).getEndTime() + " ");
		holder.tv_location.setText(save.get(position).getLocation());

		return convertView;
	}

}
