/*
 * The activity owns one content frame and swaps whole fragments into it. Menu items map through
 * screen to a new fragment; the menu title is set first, and the fragment then replaces the
 * current one through setFragment. The fragments shown here each call setActionBarTitle from
 * onViewCreated, so that call is the shared way screens label themselves. Back pops the previous
 * transaction, which re-creates the earlier screen's view.
 */
package com.lanvarex.gymmaster;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvarex.gymmaster.Fragments.Fragment_AccountantList;
import com.lanvarex.gymmaster.Fragments.Fragment_ActivityList;
import com.lanvarex.gymmaster.Fragments.Fragment_Assign_WorkOut;
import com.lanvarex.gymmaster.Fragments.Fragment_Assign_date;
import com.lanvarex.gymmaster.Fragments.Fragment_ClassList;
import com.lanvarex.gymmaster.Fragments.Fragment_Class_Schedules;
import com.lanvarex.gymmaster.Fragments.Fragment_Group;
import com.lanvarex.gymmaster.Fragments.Fragment_Measurement;
import com.lanvarex.gymmaster.Fragments.Fragment_Membership;
import com.lanvarex.gymmaster.Fragments.Fragment_Reservation;
import com.lanvarex.gymmaster.Fragments.Fragment_Staffmember;
import com.lanvarex.gymmaster.Fragments.Fragment_Subscription_History;
import com.lanvarex.gymmaster.Fragments.Fragment_WorkoutLog;
import com.lanvarex.gymmaster.Fragments.Fragment_fees_payment;
import com.lanvarex.gymmaster.Fragments.MsgCompose_fragment;
import com.lanvarex.gymmaster.Fragments.MsgInbox_fragment;
import com.lanvarex.gymmaster.Fragments.MsgSent_fragment;
import com.lanvarex.gymmaster.Fragments.addWorkout_fragment;

/**
 * The member's home: its menu opens every screen in the one content frame, and back returns to
 * the screen before.
 */
public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After a recreation the manager restores the shown fragment itself; adding one here again
        // would replace it and push an extra back-stack entry.
        if (savedInstanceState == null) {
            setActionBarTitle(getString(R.string.classlist));
            setFragment(new Fragment_ClassList());
        }
    }

    /**
     * Shows fragment in the content frame. Every screen after the first goes on the back stack.
     */
    public void setFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.content, fragment);
        // Only the first screen skips the back stack, so back from it leaves the activity.
        // Example: class list, then groups, then inbox leaves two entries; two backs return to the
        // class list.
        if (manager.findFragmentById(R.id.content) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Every screen's title goes through here, so changing how titles are shown needs only this
     * method.
     */
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown ids yield null and fall through to the default handling.
        Fragment fragment = screen(item.getItemId());
        if (fragment == null) {
            return super.onOptionsItemSelected(item);
        }
        // The menu title shows at once; the new fragment may replace it with its own title once
        // its view is created.
        setActionBarTitle(item.getTitle().toString());
        setFragment(fragment);
        return true;
    }

    /**
     * Returns a new instance on each call, so choosing the same item twice stacks two copies;
     * returns null for any id not listed.
     */
    private Fragment screen(int id) {
        switch (id) {
            case R.id.menu_accountants: return new Fragment_AccountantList();
            case R.id.menu_staff: return new Fragment_Staffmember();
            case R.id.menu_classes: return new Fragment_ClassList();
            case R.id.menu_class_schedule: return new Fragment_Class_Schedules();
            case R.id.menu_assigned_workouts: return new Fragment_Assign_WorkOut();
            case R.id.menu_workout_plans: return new Fragment_Assign_date();
            case R.id.menu_reservations: return new Fragment_Reservation();
            case R.id.menu_subscription_history: return new Fragment_Subscription_History();
            case R.id.menu_membership_types: return new Fragment_Membership();
            case R.id.menu_activities: return new Fragment_ActivityList();
            case R.id.menu_groups: return new Fragment_Group();
            case R.id.menu_compose: return new MsgCompose_fragment();
            case R.id.menu_inbox: return new MsgInbox_fragment();
            case R.id.menu_sent: return new MsgSent_fragment();
            case R.id.menu_add_workout: return new addWorkout_fragment();
            case R.id.menu_workout_log: return new Fragment_WorkoutLog();
            case R.id.menu_measurements: return new Fragment_Measurement();
            case R.id.menu_fee_payments: return new Fragment_fees_payment();
        }
        return null;
    }
}
