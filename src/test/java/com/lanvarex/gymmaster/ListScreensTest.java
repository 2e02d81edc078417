/*
 * Robolectric tests of the list and browser screens, each opened from the home menu after a real
 * sign-in and filled by the test backend's answers. Small helpers turn rows into strings: fields
 * joins a view's texts with "/", rows joins every row with "|", so each screen is checked with one
 * string comparison. Week screens are walked day by day through labels and arrows by walkWeek; the
 * reservation and subscription browsers are stepped with arrows past both ends. The last tests
 * cover an error answer and the JSON list parsers directly.
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvarex.gymmaster.Fragments.Fragment_Assign_DaysItem;
import com.lanvarex.gymmaster.Util.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Function;

/** The list and browser screens, each opened from the home menu and filled by the stand-in. */
public class ListScreensTest extends GymTest {

    /**
     * Index 0 is Sunday, matching the order of the label and underline arrays passed to walkWeek;
     * used only in failure messages.
     */
    private static final String[] WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /** The trimmed texts of these views, joined with "/". */
    private static String fields(View v, int... ids) {
        StringJoiner one = new StringJoiner("/");
        // Trimming lets expected strings omit the spaces some layouts keep around their texts.
        for (int id : ids) one.add(text(v, id).trim());
        return one.toString();
    }

    /** fields(...) of every row, joined with "|". */
    private static String rows(Adapter a, int... ids) {
        StringJoiner all = new StringJoiner("|");
        // An empty adapter gives an empty string, which walkWeek expects for days without entries.
        for (int i = 0; i < a.getCount(); i++) all.add(fields(row(a, i), ids));
        return all.toString();
    }

    /** The screen's list once the stand-in's answer has filled it. */
    private static ListView list(Fragment screen, int id) {
        ListView lv = screen.requireView().findViewById(id);
        // Waits only for an adapter, not for rows, so an answer with no items also passes here.
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    private static boolean pictured(View row, int id) {
        // A set drawable shows the picture was loaded into the row.
        return ((ImageView) row.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void accountantsShowNameEmailMobileAndPicture() {
        Adapter a = list(open(signIn("john", "john123"), R.id.menu_accountants), R.id.list_accountant).getAdapter();
        // Two accountants, each as first name, last name, email and mobile.
        assertEquals("Linda/Taylor/linda.taylor@example.com/5550301|Robert/Clark/robert.clark@example.com/5550302",
                rows(a, R.id.accountant_fname, R.id.accountant_lname, R.id.accountant_email, R.id.accountant_mobile));
        assertTrue(pictured(row(a, 1), R.id.image_accountant));
    }

    @Test
    public void staffListRedrawsOnPullToRefresh() throws Exception {
        Fragment screen = open(signIn("john", "john123"), R.id.menu_staff);
        ListView lv = list(screen, R.id.list_staff);
        String staff = "Sarah/Miller/sarah.miller@example.com/5550201|David/Wilson/david.wilson@example.com/5550202";
        int[] ids = {R.id.staff_fname, R.id.staff_lname, R.id.staff_email, R.id.staff_mobile};
        assertEquals(staff, rows(lv.getAdapter(), ids));
        assertTrue(pictured(row(lv.getAdapter(), 0), R.id.image_staff));

        SwipeRefreshLayout swipe = screen.requireView().findViewById(R.id.activity_main_swipe_refresh_layout);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // run directly instead of by a swipe gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        Adapter before = lv.getAdapter();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // A refresh installs a new adapter rather than changing the old one.
        assertNotSame(before, lv.getAdapter());
        assertEquals(staff, rows(lv.getAdapter(), ids));
        // The screen must clear the spinner once the new list is in.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void classesAreThoseOfTheSignedInMember() {
        Adapter a = list(open(signIn("john", "john123"), R.id.menu_classes), R.id.list_class).getAdapter();
        // The start and end times are split across two views, the start one ending in a dash.
        assertEquals("Sarah/Miller/Morning Yoga/08:00 AM -/09:00 AM/Studio A"
                        + "|David/Wilson/CrossFit/06:00 PM -/07:00 PM/Main Hall",
                rows(a, R.id.class_fname, R.id.class_lname, R.id.class_name, R.id.class_starttime,
                        R.id.class_endtime, R.id.class_location));
        // A second sign-in as mary replaces the session, and her classes differ from john's.
        a = list(open(signIn("mary", "mary123"), R.id.menu_classes), R.id.list_class).getAdapter();
        assertEquals("Morning Yoga|Evening Pilates", rows(a, R.id.class_name));
    }

    /**
     * Walks a week screen: Sunday first; each day label (Saturday back to Sunday); the left arrow
     * stopping at Sunday; the right arrow through the week, stopping at Saturday; left once more.
     * Each step checks that only that day is underlined and that the list holds that day's titles.
     */
    private static void walkWeek(View v, ListView lv, int title, int[] labels, int[] lines, int left, int right,
                                 String... perDay) {
        // The screen opens on Sunday.
        checkDay(v, lv, title, lines, 0, perDay);
        // Clicking labels from Saturday down ends on Sunday.
        for (int d = 6; d >= 0; d--) {
            v.findViewById(labels[d]).performClick();
            checkDay(v, lv, title, lines, d, perDay);
        }
        // Left from Sunday must stay on Sunday.
        v.findViewById(left).performClick();
        checkDay(v, lv, title, lines, 0, perDay);
        // Seven right clicks from Sunday reach Saturday after six; Math.min expects the seventh to
        // stay there.
        for (int d = 1; d <= 7; d++) {
            v.findViewById(right).performClick();
            checkDay(v, lv, title, lines, Math.min(d, 6), perDay);
        }
        // One left click from Saturday lands on Friday, index 5.
        v.findViewById(left).performClick();
        checkDay(v, lv, title, lines, 5, perDay);
    }

    private static void checkDay(View v, ListView lv, int title, int[] lines, int day, String[] perDay) {
        for (int d = 0; d < 7; d++) {
            // Exactly one underline is visible, the one of the shown day.
            assertEquals(WEEK[day] + " underline " + WEEK[d], d == day,
                    v.findViewById(lines[d]).getVisibility() == View.VISIBLE);
        }
        // The list's titles joined with "|" must equal that day's entry in perDay.
        assertEquals(WEEK[day], perDay[day], rows(lv.getAdapter(), title));
    }

    @Test
    public void classScheduleSwitchesDaysWithinTheWeek() {
        Fragment screen = open(signIn("john", "john123"), R.id.menu_class_schedule);
        ListView lv = list(screen, R.id.list_class_schedules);
        // On opening, the Sunday list holds one class with its times.
        assertEquals("Morning Yoga/08:00 AM -/09:00 AM", rows(lv.getAdapter(), R.id.class_schedules_name,
                R.id.class_schedules_starttime, R.id.class_schedules_endtime));
        walkWeek(screen.requireView(), lv, R.id.class_schedules_name,
                new int[]{R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat},
                new int[]{R.id.class_schedule_sun, R.id.class_schedule_mon, R.id.class_schedule_tue,
                        R.id.class_schedule_wed, R.id.class_schedule_thu, R.id.class_schedule_fri,
                        R.id.class_schedule_sat},
                R.id.arrow1_class_schedule, R.id.arrow2_class_schedule,
                "Morning Yoga", "CrossFit", "Morning Yoga", "CrossFit", "", "CrossFit", "");
    }

    @Test
    public void assignedWorkoutsSwitchDaysWithinTheWeek() {
        Fragment screen = open(signIn("john", "john123"), R.id.menu_assigned_workouts);
        ListView lv = list(screen, R.id.list_assign_workout);
        // Element 1 of the split is the second Sunday row, Bench Press, with its sets, reps,
        // weight and time.
        assertEquals("Bench Press/3/10/40/2", rows(lv.getAdapter(), R.id.assign_title, R.id.assign_sets,
                R.id.assign_reps, R.id.assign_kg, R.id.assign_time).split("\\|")[1]);
        // This screen hides the day band, so rows show no empty header.
        assertEquals(View.GONE, row(lv.getAdapter(), 0).findViewById(R.id.assign_day).getVisibility()); // no empty day band
        walkWeek(screen.requireView(), lv, R.id.assign_title,
                new int[]{R.id.assign_sun, R.id.assign_mon, R.id.assign_tue, R.id.assign_wed, R.id.assign_thu,
                        R.id.assign_fri, R.id.assign_sat},
                new int[]{R.id.assign_view_sun, R.id.assign_view_mon, R.id.assign_view_tue, R.id.assign_view_wed,
                        R.id.assign_view_thu, R.id.assign_view_fri, R.id.assign_view_sat},
                R.id.arrow1_assign_workout, R.id.arrow2_assign_workout,
                "Treadmill|Bench Press|Deadlift", "Squat", "", "Rowing", "", "", "");
    }

    @Test
    public void workoutPlanOpensItsDaysWithOneHeaderPerDay() {
        HomeActivity home = signIn("john", "john123");
        ListView lv = list(open(home, R.id.menu_workout_plans), R.id.list_assign_date);
        // Two plans, each with start and end dates shown as day, short month and year.
        assertEquals("01 Apr 2024/30 Apr 2024|01 May 2024/31 May 2024",
                rows(lv.getAdapter(), R.id.start_date, R.id.end_date));

        // Position 1 opens the second plan's days screen.
        lv.performItemClick(row(lv.getAdapter(), 1), 1, 0);
        waitFor(() -> current(home) instanceof Fragment_Assign_DaysItem);
        Adapter days = ((ListView) current(home).requireView().findViewById(R.id.list_assign_date)).getAdapter();
        // All five workouts of the plan are listed in one list.
        assertEquals("Treadmill|Bench Press|Squat|Rowing|Deadlift", rows(days, R.id.assign_title));
        StringJoiner headers = new StringJoiner("|");
        for (int i = 0; i < days.getCount(); i++) {
            View day = row(days, i).findViewById(R.id.assign_day);
            // Rows with a hidden header are recorded as "-".
            headers.add(day.getVisibility() == View.VISIBLE ? text(day, R.id.assign_day) : "-");
        }
        // Headers show on rows 0, 2 and 3 only, so Treadmill and Bench Press share Sunday and
        // Deadlift shares Wednesday with Rowing.
        assertEquals("Sunday|-|Monday|Wednesday|-", headers.toString());
    }

    @Test
    public void reservationsShowOneEventAtATimeWithinBounds() {
        View v = open(signIn("mary", "mary123"), R.id.menu_reservations).requireView();
        // The member's name and email are shown before any event.
        assertEquals("Mary Jones/mary.jones@example.com", fields(v, R.id.r_fname, R.id.r_address));
        waitFor(() -> ((ImageView) v.findViewById(R.id.image_reservation)).getDrawable() != null);
        // The counter text reads "n OF m" only once the events have arrived.
        waitFor(() -> text(v, R.id.reservation).contains("OF"));
        assertEquals("1 OF 3/Yoga Workshop/02 Jun 2024/Studio A/09:00 AM/11:00 AM", fields(v, R.id.reservation,
                R.id.r_eventName, R.id.r_eventDate, R.id.r_place, R.id.r_starttime, R.id.r_endtime));
        // Arrow1 at the first event stays put; three arrow2 clicks reach the third and the last
        // stays there; two arrow1 clicks return to the first.
        int[] clicks = {R.id.arrow1, R.id.arrow2, R.id.arrow2, R.id.arrow2, R.id.arrow1, R.id.arrow1};
        String[] shown = {"1 OF 3/Yoga Workshop", "2 OF 3/Spin Marathon", "3 OF 3/Nutrition Talk",
                "3 OF 3/Nutrition Talk", "2 OF 3/Spin Marathon", "1 OF 3/Yoga Workshop"};
        for (int i = 0; i < clicks.length; i++) {
            v.findViewById(clicks[i]).performClick();
            assertEquals("click " + i, shown[i], fields(v, R.id.reservation, R.id.r_eventName));
        }
    }

    @Test
    public void subscriptionHistoryShowsOneSubscriptionWithCurrencyWithinBounds() {
        View v = open(signIn("john", "john123"), R.id.menu_subscription_history).requireView();
        // Waits for the counter, which appears once the subscriptions arrive.
        waitFor(() -> text(v, R.id.subscription_history).contains("OF"));
        int[] ids = {R.id.sub_membershiptitle, R.id.sub_amount, R.id.sub_dueamount, R.id.sub_membership_start_date,
                R.id.sub_membership_end_date, R.id.sub_paymemnt_status};
        // Amounts show with no space after the currency, unlike the fee screens.
        String newest = "Quarterly/USD250/USD150/01 May 2024/29 Jul 2024/Partially Paid";
        String oldest = "Monthly/USD100/USD0/01 Apr 2024/30 Apr 2024/Fully Paid";
        assertEquals("John Smith/" + newest, fields(v, R.id.sub_fname) + "/" + fields(v, ids));
        int[] clicks = {R.id.arrow1_sub, R.id.arrow2_sub, R.id.arrow2_sub, R.id.arrow1_sub, R.id.arrow1_sub};
        // With two subscriptions the counter "1 OF 2" loses its spaces and then "OF2", leaving "1"
        // before the fields.
        String[] shown = {"1" + newest, "2" + oldest, "2" + oldest, "1" + newest, "1" + newest};
        for (int i = 0; i < clicks.length; i++) {
            v.findViewById(clicks[i]).performClick();
            // Like the reservations, arrows stop at both ends: left at the first, right at the
            // second.
            assertEquals("click " + i, shown[i],
                    text(v, R.id.subscription_history).replace(" ", "").replace("OF2", "") + fields(v, ids));
        }
    }

    @Test
    public void membershipTypesAndActivitiesFillTheirLists() {
        HomeActivity home = signIn("john", "john123");
        Adapter a = list(open(home, R.id.menu_membership_types), R.id.list_membership).getAdapter();
        // Three membership types, each as label, length, duration text, fee and number.
        assertEquals("Monthly/30/Days ||/USD20/12|Quarterly/90/Days ||/USD20/36|Yearly/365/Days ||/USD0/150",
                rows(a, R.id.label_membership, R.id.length_membership, R.id.duration_membership,
                        R.id.fee_membership, R.id.number_membership));
        assertTrue(pictured(row(a, 2), R.id.image_membership));
        a = list(open(home, R.id.menu_activities), R.id.list_activity).getAdapter();
        // Five activities, each with trainer name, activity name and category.
        assertEquals("Sarah/Miller/Treadmill/Cardio|David/Wilson/Rowing/Cardio|David/Wilson/Bench Press/Strength"
                        + "|Sarah/Miller/Squat/Strength|David/Wilson/Deadlift/Strength",
                rows(a, R.id.activity_fname, R.id.activity_lname, R.id.activity_name, R.id.activity_Category));
    }

    @Test
    public void groupViewOpensDialogWithThatGroupsMembers() {
        Adapter a = list(open(signIn("john", "john123"), R.id.menu_groups), R.id.list_group).getAdapter();
        // Each group shows its member count with the word Members.
        assertEquals("Morning Runners/2 Members|Powerlifters/3 Members", rows(a, R.id.group_name, R.id.group_count));
        View second = row(a, 1);
        assertTrue(pictured(second, R.id.group_image));
        // The button with id View opens a dialog listing that group's members.
        second.findViewById(R.id.View).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Adapter members = ((ListView) dialog.findViewById(R.id.list_group_member)).getAdapter();
        // The dialog holds the second group's three members, matching the count shown in its row.
        assertEquals("John/Smith|Mary/Jones|Alex/Brown", rows(members, R.id.group_m_fname, R.id.group_m_lname));
        assertTrue(pictured(row(members, 2), R.id.groupmember_image));
    }

    @Test
    public void failureStatusShowsServerErrorAndLeavesListEmpty() {
        HomeActivity home = signIn("john", "john123");
        // Replaces the session with id 99, unknown to the backend, so the classes request is
        // answered with an error.
        new SessionManager(home).createLoginSession("99", "Nobody", "nobody@example.com", "http://127.0.0.1/x.png");
        Fragment screen = open(home, R.id.menu_classes);
        waitForToast("Unknown member");
        // After the error the list keeps no rows.
        assertEquals(0, ((ListView) screen.requireView().findViewById(R.id.list_class)).getCount());
    }

    @Test
    public void listParsersGiveNullForAReplyWithoutErrorOrWithoutAResultArray() {
        JsonParser p = new JsonParser(RuntimeEnvironment.getApplication());
        // Ten list parsers, each taking a reply string and giving a list or null.
        List<Function<String, List<?>>> parsers = List.of(p::getClassList, p::getStaffmember, p::getAccountantList,
                p::getClassSchedules, p::getDate, p::getReservation, p::getSubscriptionHistory, p::getmembership,
                p::getActivity, p::getGroupList);
        // Four bad replies: no error key, result as an object, result as a string, and no result
        // at all.
        String[] replies = {"{\"status\":\"1\",\"result\":[]}", "{\"status\":\"1\",\"error\":\"\",\"result\":{}}",
                "{\"status\":\"1\",\"error\":\"\",\"result\":\"[]\"}", "{\"status\":\"1\",\"error\":\"\"}"};
        for (Function<String, List<?>> parser : parsers) {
            // A proper reply with an empty array gives a list, not null.
            assertNotNull(parser.apply("{\"status\":\"1\",\"error\":\"\",\"result\":[]}"));
            // Every bad reply gives null, with the reply as the failure message.
            for (String reply : replies) assertNull(reply, parser.apply(reply));
        }
        // The parsers show no toast for these replies.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The group member parser reads the first name of its one member.
        assertEquals("Mary", p.getGroupMemberItem("{\"status\":\"1\",\"error\":\"\",\"result\":"
                + "[{\"first_name\":\"Mary\",\"last_name\":\"Jones\",\"image\":\"\"}]}").get(0).getFirstName());
    }
}
