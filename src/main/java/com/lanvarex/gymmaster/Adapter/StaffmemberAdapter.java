/*
 * Fills a list view with rows built from an ArrayList of Staffmember entries, held by reference.
 * getView inflates the staffmember layout only when no recycled view is handed in. It stores the
 * five child views in a ViewHolder kept as the view's tag. On every call it refills the name,
 * email and mobile texts and starts a Picasso load of the entry's image, showing a placeholder
 * until the load ends.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.Staffmember;
import com.lanvarex.gymmaster.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Backs the staff list. Each row shows first and last name, email, mobile and a picture.
 */
public class StaffmemberAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<Staffmember> save;

	public StaffmemberAdapter(Context context, ArrayList<Staffmember> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		save = list;
	}

	private static class ViewHolder {
		TextView tv_Fname, tv_Lname, tv_Email, tv_Mobile;
		CircleImageView tv_Image;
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
		// Returns 0 for each position, so the id carries nothing about the row.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root params are not applied; the lint
			// warning for that is suppressed above.
			convertView = inflater.inflate(R.layout.staffmember, null);
			holder = new ViewHolder();
			holder.tv_Image = convertView.findViewById(R.id.image_staff);
			holder.tv_Fname = convertView.findViewById(R.id.staff_fname);
			holder.tv_Lname = convertView.findViewById(R.id.staff_lname);
			holder.tv_Email = convertView.findViewById(R.id.staff_email);
			holder.tv_Mobile = convertView.findViewById(R.id.staff_mobile);
			// The tag lets a later recycled convertView skip the five findViewById lookups.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// A trailing space separates the first name from the last name, which sits in its own
		// view.
		holder.tv_Fname.setText(save.get(position).getFirstName() + " ");
		holder.tv_Lname.setText(save.get(position).getLastName());
		holder.tv_Email.setText(save.get(position).getEmail());
		holder.tv_Mobile.setText(save.get(position).getMobile());

		// Picasso cancels any earlier pending load for the same ImageView, so a recycled row does
		// not end up showing the previous entry's picture.
		Picasso.with(context).load(save.get(position).getImage())
				.placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder))
				.into(holder.tv_Image);

		return convertView;
	}

}
