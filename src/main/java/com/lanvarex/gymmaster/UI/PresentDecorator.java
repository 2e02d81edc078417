/*
 * Marks chosen calendar days: MaterialCalendarView asks shouldDecorate about each day and calls
 * decorate for matching ones, which paints a background picked by the color code given at
 * construction, so every matched day gets the same drawable.
 */
package com.lanvarex.gymmaster.UI;

import android.content.Context;

import com.lanvarex.gymmaster.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.HashSet;

public class PresentDecorator implements DayViewDecorator {

    public static final int RED = 1;
    public static final int BLUE = 2;
    public static final int GREEN = 3;
    public  static final int PURPLE =5;

    private int Color;


    private Context context;
    private HashSet<CalendarDay> dates;
    public PresentDecorator(ArrayList<CalendarDay> dates,Context context,int Color) {
        this.context = context;
        // Copied into a HashSet so the per-day contains check is a hash lookup rather than a list
        // scan; later changes to the caller's list are not seen.
        this.dates=new HashSet<>(dates);
        this.Color = Color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Code 4 has no named constant and selects squre_red, and GREEN selects selectable_circle;
        // a code matching none of the five branches leaves matched days undecorated.
        if(Color==RED) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_red));


        }else if (Color == BLUE)
        {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_blue));

        }else if(Color==GREEN)
        {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_circle));

        }else  if(Color==4)
        {

            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.squre_red));

        }else  if(Color==PURPLE)
        {

            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_purple));
        }
    }
}
