/*
 * Feeds a ListView of member groups, each row showing the group's image, name and member count
 * plus a button. Rows are reused through a ViewHolder kept in the view tag. The button passes the
 * row's GroupList to the owning Fragment_Group, which opens its dialog for that group.
 */
package com.lanvarex.gymmaster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvarex.gymmaster.Bean.GroupList;
import com.lanvarex.gymmaster.Fragments.Fragment_Group;
import com.lanvarex.gymmaster.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GroupList> save;
    Fragment_Group fragment;

    public GroupAdapter(Context context, ArrayList<GroupList> save, Fragment_Group fragment) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.save=save;
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; a null list throws here.
        return save.size();
    }

    @Override
    public Object getItem(int i) {
        return save.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Falls back to the inflater service of the context if the field is null.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        ViewHolder holder;
        if(view==null){
            // Inflating with a null parent means layout attributes on the row's root element are
            // not applied.
            view = inflater.inflate(R.layout.group, null);
            holder = new ViewHolder();
            holder.tv_Image = view.findViewById(R.id.group_image);
            holder.tv_name=view.findViewById(R.id.group_name);
            holder.tv_count=view.findViewById(R.id.group_count);
            holder.tv_button=view.findViewById(R.id.View);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Rebound on each call so a reused row opens the dialog for the group it now shows, not
        // the one it showed before.
        holder.tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.openDialog(save.get(position));
            }
        });
        holder.tv_Image.setVisibility(View.VISIBLE);
        holder.tv_name.setText(save.get(position).getName());
        // Turns the count into text, e.g. a count of 12 shows "12 Members".
        holder.tv_count.setText(String.format("%s Members",save.get(position).getCount()));
        // Picasso shows the placeholder until the image arrives, and a new request for the same
        // reused ImageView replaces the one still pending for it.
        Picasso.with(context).load(save.get(position).getImage()).placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder)).into(holder.tv_Image);
        return view;
    }
    private static class ViewHolder{
        TextView tv_name,tv_count;
        Button tv_button;
        CircleImageView tv_Image;

    }
}
