/*
 * Lists the workout days of the shared AppController.resultItem, showing a day-name header only on
 * the first row of each day name. The fields are read from AppController.resultItem when the
 * adapter is constructed, so that item must be set first or construction throws. The constructor
 * works out which rows get headers, and getView shows or hides the header for each row.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Te.DaysItem;
import com.lanvarex.gymmaster.Te.ResultItem;
import com.lanvarex.gymmaster.Util.AppController;

import java.util.ArrayList;
import java.util.List;

public class Assign_DaysItem_Adapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * For each row i, the index of the first row with the same day name, so a day's first index
	 * appears once for every row of that day.
	 */
	List<Integer> SelectedId = new ArrayList<>();

	ResultItem resultItem = AppController.resultItem;
	List<DaysItem> save = AppController.resultItem.getDays();

	public Assign_DaysItem_Adapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Remember the first index of each day so its header is shown only once
		for (int i = 0; i < save.size(); i++) {
			// j runs up to i, so at worst it matches itself at j == i. Example: days Mon, Mon,
			// Tue, Mon give [0, 0, 2, 0], so headers show on rows 0 and 2 only, and row 3 gets
			// none even though a different day comes between.
			for (int j = 0; j <= i; j++) {

				if (save.get(j).getDayName().equals(save.get(i).getDayName())) {

					SelectedId.add(j);
					break;
				}

			}
		}

	}

	private static class ViewHolder {
		private TextView tv_title, tv_sets, tv_reps, tv_kg, tv_time,
				tv_assign_day;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.assign_workout, null);

			holder = new ViewHolder();
			holder.tv_assign_day = convertView
					.findViewById(R.id.assign_day);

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

		boolean status = false;
		for (int i = 0; i < SelectedId.size(); i++) {
			// position is boxed to an Integer, so equals compares values.
			if (SelectedId.get(i).equals(position)) {
				status = true;
				break;
			}
		}

		// Visibility is set in both branches because a recycled row may still carry the previous
		// row's header state.
		if (status) {
			holder.tv_assign_day.setVisibility(View.VISIBLE);
			holder.tv_assign_day.setText(save.get(position).getDayName());
		} else
			holder.tv_assign_day.setVisibility(View.GONE);

		// The values are padded with spaces; time gets only a leading one.
		holder.tv_title.setText(" " + save.get(position).getTitle() + " ");
		holder.tv_sets.setText(" " + save.get(position).getSets() + " ");
		holder.tv_reps.setText(" " + save.get(position).getReps() + " ");
		holder.tv_kg.setText(" " + save.get(position).getKg() + " ");
		holder.tv_time.setText(" " + save.get(position).getTime());

		return convertView;
	}

}
