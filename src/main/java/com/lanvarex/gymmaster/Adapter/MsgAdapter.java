/*
 * Drives the inbox and sent message lists in a RecyclerView and lets the user select messages for
 * deletion. A long press adds a message to the static selected list and shows the owning
 * fragment's delete button. While anything is selected, a tap toggles a message in or out of the
 * selection. With nothing selected, a tap opens a full-screen popup with the sender, subject, date
 * and body. A translucent foreground marks the selected rows; it is recomputed on every bind from
 * the selected ids, and each change calls notifyDataSetChanged so the visible rows redraw.
 */
package com.lanvarex.gymmaster.Adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Bean.MessageInboxItem;
import com.lanvarex.gymmaster.Bean.MsgSelected;
import com.lanvarex.gymmaster.Fragments.MsgInbox_fragment;
import com.lanvarex.gymmaster.Fragments.MsgSent_fragment;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.Util.StaticData;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.viewHolder> {
    public HomeActivity context;
    /**
     * Static, so this list and the selection below are shared by every MsgAdapter; building a new
     * adapter replaces the list and empties the selection for all of them.
     */
    public static List<MessageInboxItem> data;
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    Calendar calendar = Calendar.getInstance();
    private Fragment fragment;

    private boolean selecting = false;
    public static ArrayList<MsgSelected> selected;
    /**
     * The row count given to the RecyclerView, set to the list size when the adapter is built;
     * changes to the list show only if this is updated as well.
     */
    public static int counter;
    private final Drawable drawable;
    private PopupWindow popupWindow;

    public MsgAdapter(List<MessageInboxItem> data, HomeActivity context, Fragment fragment) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
        this.selected = new ArrayList<>();
        // One translucent white overlay, shared by every selected row.
        drawable = new ColorDrawable(context.getResources().getColor(R.color.whiteTrans));
        counter = data.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView msg_person, msg_subject, msg_time, msg_body;
        ImageView userImg;
        FrameLayout relativeLayout;

        public viewHolder(View view) {
            super(view);
            msg_person = view.findViewById(R.id.msg_person);
            msg_subject = view.findViewById(R.id.msg_subject);
            msg_body = view.findViewById(R.id.msg_body);
            msg_time = view.findViewById(R.id.msg_time);
            userImg = view.findViewById(R.id.userImg);
            relativeLayout = view.findViewById(R.id.msg_recycle);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_recycle, parent, false);
        viewHolder holder = new viewHolder(v);

        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        // Tells whether anything is selected at bind time; the tap handler recomputes it before
        // use and the long press sets it directly.
        selecting = (selected.size() >= 1);
        final MessageInboxItem msgs = data.get(position);
        Picasso.with(context).load(msgs.getImage()).placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder)).fit().centerCrop().into(holder.userImg);
        holder.msg_person.setText(msgs.getSender());
        holder.msg_subject.setText(msgs.getSubject());
        holder.msg_body.setText(msgs.getMessageBody());
        holder.msg_time.setText(StaticData.getDaysAgo(msgs.getDate(), "dd-MMM-yyyy hh:mm a"));

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.w("date", msgs.getDate());
                initiatePopupWindow(view, msgs.getSender(), msgs.getSubject(), msgs.getMessageBody(), msgs.getDate());
                // Read afresh on every tap: a deselection below clears it for that tap only.
                selecting = !selected.isEmpty();
                // Looks for this message by id; if it is found, it is removed and its overlay
                // cleared, and the flag drops so it is not added back below. E.g. with A selected,
                // tapping A deselects it, while tapping B leaves the flag true and B is added.
                for (int i = 0; i < selected.size(); i++) {
                    if (data.get(position).getId().equals(selected.get(i).id)) {
                        holder.relativeLayout.setForeground(null);
                        selected.remove(i);
                        selecting = false;
                    }
                }

                // Reached only for a message that was not yet selected while some other message
                // was.
                if (selecting) {
                    MsgSelected msgSelected = new MsgSelected();
                    msgSelected.position = position;
                    msgSelected.id = data.get(position).getId();
                    selected.add(msgSelected);
                    notifyDataSetChanged();
                }

                // Once the selection is empty, the delete button of whichever fragment owns this
                // adapter is hidden.
                if (selected.isEmpty()) {
                    if (fragment instanceof MsgInbox_fragment) {
                        ((MsgInbox_fragment) fragment).delete.setVisibility(View.GONE);
                    }
                    if (fragment instanceof MsgSent_fragment) {
                        ((MsgSent_fragment) fragment).delete.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Both branches run on every bind because holders are reused; without the else, a recycled
        // row would keep the overlay of the message it showed before.
        if (checkItemSelected(data.get(position).getId())) {
            holder.relativeLayout.setForeground(drawable);
        } else {
            holder.relativeLayout.setForeground(null);
        }
        // A long press adds the message once and enters selection mode, showing the delete
        // button with a fade-in.
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selecting = true;
                MsgSelected msgSelected = new MsgSelected();
                msgSelected.position = position;
                msgSelected.id = data.get(position).getId();
                // Adds only when the id is not yet selected, so repeated long presses on one
                // message leave a single entry.
                if (!checkItemSelected(msgSelected.id)) {
                    selected.add(msgSelected);
                }

                if (fragment instanceof MsgInbox_fragment) {
                    ((MsgInbox_fragment) fragment).delete.setVisibility(View.VISIBLE);
                    ((MsgInbox_fragment) fragment).delete.startAnimation(getAnimation());
                }
                if (fragment instanceof MsgSent_fragment) {
                    ((MsgSent_fragment) fragment).delete.setVisibility(View.VISIBLE);
                    ((MsgSent_fragment) fragment).delete.setAnimation(getAnimation());
                }
                // Rebinds all rows so the new overlay appears at once.
                notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Linear search of the selection by message id; the stored position is not compared.
     */
    private boolean checkItemSelected(String id) {
        for (MsgSelected msgSelected : selected) {
            if (msgSelected.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return counter; // This is the list count.
    }


    private void initiatePopupWindow(View view, String sender, String subject, String messageBody, String date) {
        // The popup opens only when nothing is selected, so taps in selection mode toggle rows
        // without opening it.
        if (selected.isEmpty()) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View popupView = inflater.inflate(R.layout.msg_popup, null);

                popupView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.animation));
                // A full-screen, non-focusable popup centred in the window of the tapped view.
                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                TextView name = popupView.findViewById(R.id.popup_name);
                TextView subjectname = popupView.findViewById(R.id.popup_subject);
                TextView detail = popupView.findViewById(R.id.popup_detail);
                TextView popup_date = popupView.findViewById(R.id.popup_date);
                RelativeLayout closepopup = popupView.findViewById(R.id.popup_close);
                ImageView closeicon = popupView.findViewById(R.id.closeicon);

                name.setText(sender);
                subjectname.setText(subject);
                popup_date.setText(date);
                detail.setText(messageBody);

                popupWindow.setFocusable(false);
                popupWindow.showAsDropDown(popupView);

                // Returns true for the back key so that event stops at the popup's content; other
                // keys pass on.
                popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.w("DFGGGD", "DFGDFG");
                            return true;
                        }
                        return false;
                    }
                });

                // Dismisses through the popupWindow field, which holds the popup created most
                // recently.
                closeicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

            } catch (Exception e) {
                // Any failure while building or showing the popup is printed and swallowed, so the
                // tap still goes on to update the selection.
                e.printStackTrace();
            }
        }
    }

    private Animation getAnimation() {
        // A 500 ms fade from fully transparent to opaque, made fresh for each call because an
        // Animation keeps its own run state.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(0);
        return animation;
    }


    /**
     * Parses with the "hh:mm a" pattern in the default locale, such as 09:30 PM; if parsing fails,
     * the error is logged and the current time is returned.
     */
    private Date convertstringtodate(String date) {
        Date result = new Date();
        try {
            result = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("error", "=" + e.getMessage());
        }
        return result;
    }

}
