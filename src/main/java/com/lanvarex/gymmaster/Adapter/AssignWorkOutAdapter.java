/*
 * Shows the workouts for a single day: the constructor copies into a new list only the entries
 * whose day name equals the given day, and getView shows each one's title, sets, reps, kg and
 * time. The caller's list is left unchanged.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.AssignWorkOut;
import com.lanvarex.gymmaster.R;

import java.util.ArrayList;

public class AssignWorkOutAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<AssignWorkOut> save;

	public AssignWorkOutAdapter(Context context,
								ArrayList<AssignWorkOut> list, String day) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		save=new ArrayList<AssignWorkOut>();

		// Exact, case-sensitive match in the original order. Example: day names "Monday",
		// "Tuesday", "Monday" with day "Monday" keep entries 0 and 2. A null day matches nothing
		// and gives an empty list; a null day name on an entry throws.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getDayName().equals(day)){

				save.add(list.get(i));
			}
		}

	}

	private static class ViewHolder {
		TextView tv_title, tv_sets, tv_reps, tv_kg, tv_time;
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
			convertView = inflater.inflate(R.layout.assign_workout, null);

			holder = new ViewHolder();
			holder.tv_title = convertView
					.findViewById(R.id.assign_title);
			holder.tv_sets = convertView
					.findViewById(R.id.assign_sets);
			holder.tv_reps = convertView
					.findViewById(R.id.assign_reps);
			holder.tv_kg = convertView.findViewById(R.id.assign_kg);
			holder.tv_time = convertView
					.findViewById(R.id.assign_time);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Each value is padded with spaces on both sides, except time, which gets only a leading
		// space.
		holder.tv_title.setText(" " + save.get(position).getTitle() + " ");
		holder.tv_sets.setText(" " + save.get(position).getSets() + " ");
		holder.tv_reps.setText(" " + save.get(position).getReps() + " ");
		holder.tv_kg.setText(" " + save.get(position).getKg() + " ");
		holder.tv_time.setText(" " + save.get(position).getTime());

		return convertView;
	}

}
