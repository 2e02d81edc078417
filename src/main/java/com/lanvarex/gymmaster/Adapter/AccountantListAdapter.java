/*
 * Shows accountants in a ListView, one row per entry with first name, last name, email, mobile and
 * a round photo that Picasso loads from the entry's image value. The adapter keeps the caller's
 * list itself rather than a copy, so row count and contents follow that list whenever the view
 * asks again. getView reuses recycled rows through a ViewHolder stored as the row's tag, so child
 * views are looked up only once per inflated row.
 */
package com.lanvarex.gymmaster.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.AccountantList;
import com.lanvarex.gymmaster.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AccountantListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;

	ArrayList<AccountantList> save;
	
	 public AccountantListAdapter(Context context,
	  ArrayList<AccountantList> list) {
	  this.context = context;
	  inflater = LayoutInflater.from(context);
	  save=list;
	  
	  }
	 
	 /**
	  * Caches a row's child views so a recycled row skips findViewById on each bind.
	  */
	 private static class ViewHolder {
			TextView tv_Fname,tv_Lname,tv_Email,tv_Mobile;
			CircleImageView tv_Image;
			ProgressBar progressBar;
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
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is attached as the tag that the else branch reads back.
		if (convertView == null)
		  {
		   convertView = inflater.inflate(R.layout.accountantlist, null);
		   holder = new ViewHolder();
		   holder.tv_Image = convertView.findViewById(R.id.image_accountant);
		   holder.tv_Fname = convertView.findViewById(R.id.accountant_fname);
		   holder.tv_Lname = convertView.findViewById(R.id.accountant_lname);
		   holder.tv_Email = convertView.findViewById(R.id.accountant_email);
		   holder.tv_Mobile = convertView.findViewById(R.id.accountant_mobile);
		   convertView.setTag(holder);
		  }
		else
		  holder = (ViewHolder) convertView.getTag();
		 
		// The trailing space separates the first name from the last name, which sits in the view
		// beside it.
		holder.tv_Fname.setText(save.get(position).getFirstName()+" ");
		holder.tv_Lname.setText(save.get(position).getLastName());
		holder.tv_Email.setText(save.get(position).getEmail());
		holder.tv_Mobile.setText(save.get(position).getMobile());
		
		holder.tv_Image.setVisibility(View.VISIBLE);
		String image = save.get(position).getImage();
		
		// Picasso loads the image off the main thread and shows the placeholder until then; it
		// drops any earlier request for the same view, so a recycled row doesn't end up with the
		// previous row's photo.
		Picasso.with(context).load(image)
				.placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder))
				.into(holder.tv_Image);
		
       return convertView;
	}

}
