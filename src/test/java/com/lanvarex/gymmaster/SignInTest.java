/*
 * Tests signing in through the login screen against the backend that TestApp starts. A correct
 * password lands on the class list, with the session holding the user's id and name. A wrong
 * password shows the server's message and starts nothing. Every navigation menu entry opens its
 * screen with its title, and the back button then returns through the earlier titles in reverse
 * order, which shows the screens were stacked.
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.lanvarex.gymmaster.Fragments.Fragment_ClassList;
import com.lanvarex.gymmaster.Fragments.addWorkout_fragment;

import org.junit.Test;

import java.util.HashMap;

public class SignInTest extends GymTest {

    @Test
    public void memberSignsInAndLandsOnHome() {
        HomeActivity home = signIn("mary", "mary123");
        assertTrue(current(home) instanceof Fragment_ClassList);
        HashMap<String, String> user = new SessionManager(home).getUserDetails();
        assertEquals("2", user.get("id"));
        assertEquals("Mary Jones", user.get("name"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() {
        LoginActivity login = typeLogin("john", "nope");
        waitForToast("Invalid username or password");
        // A null next intent means no activity, such as home, was launched.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void everyMenuEntryOpensItsScreenWithItsTitle() {
        HomeActivity home = signIn("john", "john123");
        int[] ids = {R.id.menu_accountants, R.id.menu_staff, R.id.menu_classes, R.id.menu_class_schedule,
                R.id.menu_assigned_workouts, R.id.menu_workout_plans, R.id.menu_reservations,
                R.id.menu_subscription_history, R.id.menu_membership_types, R.id.menu_activities,
                R.id.menu_groups, R.id.menu_compose, R.id.menu_inbox, R.id.menu_sent, R.id.menu_add_workout,
                R.id.menu_workout_log, R.id.menu_measurements, R.id.menu_fee_payments};
        String[] titles = {"Accountant List", "Staff Members", "Class List", "Class Schedule", "Assigned Workouts",
                "Workout Plans", "Reservations", "Subscription History", "Membership Types", "Activities",
                "Groups", "Compose Message", "Inbox Messages", "Sent Messages", "Add Workout", "Workout Log",
                "Measurements", "Fee Payments"};
        Fragment previous = current(home);
        for (int i = 0; i < ids.length; i++) {
            Fragment screen = open(home, ids[i]);
            // Each entry must give a new fragment instance, resumed, and not reuse the previous
            // one.
            assertTrue(titles[i], screen != previous && screen.isResumed());
            assertEquals(titles[i], home.getTitle().toString());
            previous = screen;
        }
        // Index 16 down to 14: three back presses from Fee Payments return to Measurements,
        // Workout Log and Add Workout.
        for (int i = ids.length - 2; i >= ids.length - 4; i--) { // back to Measurements, Workout Log, Add Workout
            home.onBackPressed();
            // Idling lets the back-stack pop finish before the title is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(titles[i], home.getTitle().toString());
        }
        assertTrue(current(home) instanceof addWorkout_fragment);
    }
}
