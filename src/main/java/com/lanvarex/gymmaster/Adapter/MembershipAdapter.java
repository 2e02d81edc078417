/*
 * Feeds a ListView of membership types, each row showing an image, label, length, duration, signup
 * fee and number. Rows are inflated once and then reused through a ViewHolder stored in the view
 * tag. Every bind rewrites all fields from the item at that index and starts a Picasso image load
 * with a placeholder.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.MembershipTypeList;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.AppController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MembershipAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<MembershipTypeList>save;
    public MembershipAdapter(Context context, ArrayList<MembershipTypeList> save) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.save=save;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return save.size();
    }

    @Override
    public Object getItem(int i) {
        return save.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            // With a null parent, layout attributes on the row's root element are not applied.
            view = inflater.inflate(R.layout.membership, null);
            holder = new ViewHolder();
            holder.tv_Image = view.findViewById(R.id.image_membership);
            holder.tv_M_label=view.findViewById(R.id.label_membership);
            holder.tv_M_length=view.findViewById(R.id.length_membership);
            holder.tv_M_dutation=view.findViewById(R.id.duration_membership);
            holder.tv_M_fee=view.findViewById(R.id.fee_membership);
            holder.tv_M_number=view.findViewById(R.id.number_membership);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Set on every bind so a reused row always shows its image view.
        holder.tv_Image.setVisibility(View.VISIBLE);
        holder.tv_M_label.setText(save.get(i).getMembershipLabel());
        holder.tv_M_length.setText(save.get(i).getMembershipLength());
        // Duration is followed by " || " as a separator, e.g. duration "30" shows "30 || ".
        holder.tv_M_dutation.setText(save.get(i).getDuration()+" || ");
        // The currency is put in front with no space and read on each bind, e.g. "$" and fee "100"
        // show "$100".
        holder.tv_M_fee.setText(AppController.CURRENCY+save.get(i).getSignupFee());
        holder.tv_M_number.setText(save.get(i).getNumber());
        Picasso.with(context).load(save.get(i).getGmgtMembershipimage()).placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder)).into(holder.tv_Image);
        return view;
    }


    private static class ViewHolder{
        CircleImageView tv_Image;
        TextView tv_M_label,tv_M_length,tv_M_dutation,tv_M_fee,tv_M_number;
    }
}
