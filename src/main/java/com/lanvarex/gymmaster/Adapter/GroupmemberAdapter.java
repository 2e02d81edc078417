/*
 * Feeds a ListView of group members, one row per member with a round image and the first and last
 * name. Rows reuse their widgets through a ViewHolder in the view tag. Each bind rewrites the
 * names and starts a Picasso load that shows a placeholder until the image arrives.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.GroupMemberItem;
import com.lanvarex.gymmaster.Fragments.Fragment_Group;
import com.lanvarex.gymmaster.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupmemberAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<GroupMemberItem>gm;
    public GroupmemberAdapter(Context context, ArrayList<GroupMemberItem> gm, Fragment_Group fragment_group) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.gm=gm;
    }

    @Override
    public int getCount() {
        // Assumes a non-null member list.
        return gm.size();
    }

    @Override
    public Object getItem(int i) {
        return gm.get(i);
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
            view = inflater.inflate(R.layout.group_member, null);
            holder = new ViewHolder();
            holder.tv_Image = view.findViewById(R.id.groupmember_image);
            holder.tv_Fname=view.findViewById(R.id.group_m_fname);
            holder.tv_Lname=view.findViewById(R.id.group_m_lname);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // The first name gets a trailing space so the two side-by-side views read "A B" rather
        // than "AB" for first "A" and last "B".
        holder.tv_Fname.setText(gm.get(i).getFirstName()+" ");
        holder.tv_Lname.setText(gm.get(i).getLastName());
        // Visibility is set on every bind so a reused row always shows its image view.
        holder.tv_Image.setVisibility(View.VISIBLE);
        Picasso.with(context).load(gm.get(i).getImage()).placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder)).into(holder.tv_Image);

       return view;
    }


    private static class ViewHolder{
      CircleImageView tv_Image;
      TextView tv_Fname,tv_Lname;
    }
}
