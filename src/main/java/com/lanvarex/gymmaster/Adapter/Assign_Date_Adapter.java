/*
 * Shows the start and end date of each ResultItem, each passed through mDateFormat.mFormat before
 * display. The caller's list is kept as it is, and rows are recycled through a ViewHolder tag.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Te.ResultItem;
import com.lanvarex.gymmaster.Util.mDateFormat;

import java.util.ArrayList;

public class Assign_Date_Adapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<ResultItem> save;

	public Assign_Date_Adapter(Context context,
			ArrayList<ResultItem> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		save = list;
	}

	private static class ViewHolder {
		private TextView start_date, end_date;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be set before data arrives; with a
		// count of zero the ListView doesn't call getItem or getView.
		if (save == null) {
			return 0;
		}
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
			convertView = inflater.inflate(R.layout.assign_date, null);

			holder = new ViewHolder();
			holder.start_date = convertView
					.findViewById(R.id.start_date);

			holder.end_date = convertView
					.findViewById(R.id.end_date);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// A new formatter is made for each date; only the start date gets a leading space.
		holder.start_date.setText(" "
				+ new mDateFormat().mFormat(save.get(position).getStartDate()));

		holder.end_date.setText(new mDateFormat().mFormat(save.get(position).getEndDate()));

		return convertView;
	}

}
