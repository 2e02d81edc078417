/*
 * Tests the add-workout screen, the workout log and the measurements list against the backend that
 * TestApp starts. A @Before listener on the shared Volley queue records each queued request as
 * "script?body" in sent, and each finished request by script name in done. Tests wait on counts in
 * done to learn which loads have answered, and decode the last body in sent to check what was
 * posted. openAddWorkout signs in and waits until each of the screen's five loads has finished
 * once, so any later count of 2 or 3 means a reload. Rows are read from the screen's own layout
 * pass (at, shown, fill), or bound fresh for lists that are only read (bound).
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.lanvarex.gymmaster.Fragments.Fragment_Measurement;
import com.lanvarex.gymmaster.Fragments.Fragment_WorkoutLog;
import com.lanvarex.gymmaster.Fragments.addWorkout_fragment;
import com.lanvarex.gymmaster.UI.PresentDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Adding and editing a day's workout, the workout log and the measurements, against the stand-in. */
public class WorkoutTest extends GymTest {

    /**
     * The order matches the values of fill and the fields of shown after the activity name.
     */
    private static final int[] FIELDS = {R.id.txtSets, R.id.txtKg, R.id.txtReps, R.id.txtRepsTime, R.id.edtnote};
    /** "script?body" of every request queued, and the script of every request finished. */
    private final List<String> sent = new CopyOnWriteArrayList<>(), done = new CopyOnWriteArrayList<>();

    @Before
    public void recordRequests() throws Exception {
        queue().addRequestEventListener((req, event) -> {
            // The script is the last path segment of the URL; for example, ".../add_workout.php"
            // gives "add_workout.php".
            String script = req.getUrl().substring(req.getUrl().lastIndexOf('/') + 1);
            // getBody declares a checked exception, which is wrapped here because the listener
            // cannot throw it.
            try {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                    sent.add(script + "?" + (req.getBody() == null ? "" : new String(req.getBody(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) done.add(script);
        });
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi") // a phone's screen: the three rows don't fit in it at once
    public void addWorkoutPostsTheRowsWithDateAndLevelAndMarksTheDay() throws Exception {
        addWorkout_fragment f = openAddWorkout("john", "john123");
        View v = f.requireView();
        MaterialCalendarView cv = v.findViewById(R.id.calendarView);
        CalendarDay today = CalendarDay.today();
        // The screen opens on today.
        assertEquals(today, cv.getSelectedDate());
        // The seeded record days are marked, while the day between them and today are not, until
        // something is saved.
        assertTrue(marks(cv).shouldDecorate(day("2024-05-06")) && marks(cv).shouldDecorate(day("2024-05-08")));
        assertFalse(marks(cv).shouldDecorate(day("2024-05-07")) || marks(cv).shouldDecorate(today));
        assertEquals("Beginner", text(v, R.id.category_name));
        Spinner lvl = v.findViewById(R.id.spn_lvl), cat = v.findViewById(R.id.spn_cat);
        assertEquals("Advanced", ((TextView) row(lvl.getAdapter(), 2)).getText().toString());
        assertEquals("Flexibility", ((TextView) row(cat.getAdapter(), 2)).getText().toString());

        // Level position 2 (Advanced) and category position 1 load a list of three activities.
        lvl.setSelection(2);
        cat.setSelection(1);
        RecyclerView rv = v.findViewById(R.id.rec);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Bench Press|||||", shown(rv, 0));
        assertEquals("Deadlift|||||", shown(rv, 2));
        fill(rv, 0, "3", "40", "10", "60", "a");
        fill(rv, 1, "4", "80", "8", "90", "b");
        fill(rv, 2, "2", "100", "5", "120", "Heavy day");
        v.findViewById(R.id.submit).performClick();
        waitForToast("Workout saved");
        Map<String, String> p = posted("add_workout.php");
        // Per-row values are comma-joined in row order, while date, level and note are single
        // values; the level id is 3 for position 2, and the note is the last row's.
        assertEquals("3,4,5 " + sdf().format(today.getDate()) + " 3 3,4,2 40,80,100 10,8,5 60,90,120 Heavy day",
                String.join(" ", p.get("activity"), p.get("date"), p.get("level"), p.get("sets"), p.get("kg"),
                        p.get("reps"), p.get("time"), p.get("note")));

        // read back from the server: the day is marked, and the screen opened again on today shows
        // what was saved for editing, so a second Save updates it
        waitFor(() -> marks(cv).shouldDecorate(today) && count("workout_view1.php") == 2);
        // Reopening starts a third workout read and second category and activity loads; today now
        // has records, so the category selection is hidden and the rows show the saved values.
        View again = open((HomeActivity) f.requireActivity(), R.id.menu_add_workout).requireView();
        RecyclerView rv2 = again.findViewById(R.id.rec);
        waitFor(() -> count("workout_view1.php") == 3 && count("categories.php") == 2 && count("activity.php") == 2);
        assertEquals(View.GONE, again.findViewById(R.id.selection).getVisibility());
        assertEquals("Bench Press|3|40|10|60|Heavy day", shown(rv2, 0));
        assertEquals("Deadlift|2|100|5|120|Heavy day", shown(rv2, 2));
        // Only row 1's sets change, to 5, so update_workout posts 3,5,2.
        fill(rv2, 1, "5", null, null, null, null);
        again.findViewById(R.id.submit).performClick();
        waitForToast("Saved");
        assertEquals("3,5,2", posted("update_workout.php").get("sets"));
        // The second Save went to update_workout and did not add the day again.
        assertEquals(1, sent.stream().filter(s -> s.startsWith("add_workout.php")).count());
    }

    @Test
    public void savedDayPickedBeforeItsRowsArriveOffersNoSave() throws Exception {
        addWorkout_fragment f = openAddWorkout("john", "john123");
        View v = f.requireView();
        RecyclerView rv = v.findViewById(R.id.rec);
        // The read-back after the save is held, so today's marker arrives before its rows.
        holdBack("workout_view1.php"); // the rows read back after the save are late
        fill(rv, 0, "1", "0", "0", "600", "ok");
        fill(rv, 1, "1", "0", "0", "300", "ok");
        v.findViewById(R.id.submit).performClick();
        MaterialCalendarView cv = v.findViewById(R.id.calendarView);
        waitFor(() -> marks(cv).shouldDecorate(CalendarDay.today()));
        pick(cv, CalendarDay.today());
        // Today counts as saved but has no rows yet, so the screen hides Save and shows "No
        // Data!".
        assertEquals(View.GONE, v.findViewById(R.id.submit).getVisibility());
        assertEquals("No Data!", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dayPickedBeforeTheCategoriesArriveKeepsTheList() throws Exception {
        // The categories are held, so the day is picked before they arrive; the row list must
        // still show the first activity.
        holdBack("categories.php"); // the category list is late
        addWorkout_fragment f = openAddWorkout("john", "john123");
        pick(f.requireView().findViewById(R.id.calendarView), day("2024-05-07"));
        assertEquals("Treadmill|||||", shown(f.requireView().findViewById(R.id.rec), 0));
    }

    @Test
    public void aRowViewBoundToAnotherRowWritesOnlyIntoThatRow() throws Exception {
        addWorkout_fragment f = openAddWorkout("john", "john123");
        View v = f.requireView();
        RecyclerView rv = v.findViewById(R.id.rec);
        pick(v.findViewById(R.id.calendarView), day("2024-05-08"));
        // Binding one holder to row 0 and then row 1 mimics recycling while scrolling; text typed
        // afterwards must change only row 1.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, 0);
        a.bindViewHolder(h, 1); // recycled, as on scrolling
        ((EditText) h.itemView.findViewById(R.id.txtSets)).setText("7");
        v.findViewById(R.id.submit).performClick();
        waitForToast("Saved");
        // Sets 4,7: row 0 keeps its saved 4 and row 1 takes the 7; kg 60,0 shows that nothing
        // leaked into row 0.
        assertEquals("4,7 60,0", posted("update_workout.php").get("sets") + " " + posted("update_workout.php").get("kg"));
    }

    @Test
    public void blankFieldIsRefusedAndNothingIsPosted() throws Exception {
        addWorkout_fragment f = openAddWorkout("john", "john123");
        RecyclerView rv = f.requireView().findViewById(R.id.rec);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        fill(rv, 0, "1", "0", "0", "600", "ok");
        // Row 1's time is left blank, so the check refuses the save before any request is made.
        fill(rv, 1, "2", "0", "0", null, "ok");
        f.requireView().findViewById(R.id.submit).performClick();
        assertEquals("Blank not allowed", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent.stream().noneMatch(s -> s.startsWith("add_workout.php")));
        fill(rv, 1, null, null, null, "300", null);
        f.requireView().findViewById(R.id.submit).performClick();
        waitForToast("Workout saved");
        // Once the time is filled the save posts, and both rows' times appear in order.
        assertEquals("600,300", posted("add_workout.php").get("time"));
    }

    @Test
    public void categoryWithoutActivitiesShowsTheErrorAndHidesSave() throws Exception {
        addWorkout_fragment f = openAddWorkout("mary", "mary123");
        View v = f.requireView();
        RecyclerView rv = v.findViewById(R.id.rec);
        Spinner cat = v.findViewById(R.id.spn_cat);
        // For this member, category position 2 has no activities.
        cat.setSelection(2);
        waitFor(() -> v.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("No activity found in this category", text(v, R.id.error));
        assertEquals(View.GONE, v.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        cat.setSelection(0);
        waitFor(() -> v.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.error).getVisibility());
        assertEquals("Treadmill|||||", shown(rv, 0));

        // Empties the backend's activities list in place; the count of 2 confirms the reopened
        // screen's activity load finished before its state is checked.
        ReflectionHelpers.<List<?>>getField(TestApp.backend, "activities").clear(); // a gym without activities
        View none = open((HomeActivity) f.requireActivity(), R.id.menu_add_workout).requireView();
        waitFor(() -> count("activity.php") == 2 && none.findViewById(R.id.submit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void editingASavedDayUpdatesItOnTheServer() throws Exception {
        addWorkout_fragment f = openAddWorkout("john", "john123");
        View v = f.requireView();
        MaterialCalendarView cv = v.findViewById(R.id.calendarView);
        RecyclerView rv = v.findViewById(R.id.rec);
        pick(cv, day("2024-05-08"));
        assertEquals(View.GONE, v.findViewById(R.id.selection).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Squat|4|60|8|120|Felt strong", shown(rv, 0));
        assertEquals("Rowing|2|0|0|600|Felt strong", shown(rv, 1));
        fill(rv, 0, "5", "65", "6", null, null);
        fill(rv, 1, null, null, null, "900", "Tired");
        v.findViewById(R.id.submit).performClick();
        waitForToast("Saved");
        // recorddate carries the picked day in the yyyy-MM-dd form of sdf.
        assertEquals("2024-05-08", posted("update_workout.php").get("recorddate"));

        // Waits for the read-back after the update so that picking the day again shows the new
        // values.
        waitFor(() -> count("workout_view1.php") == 2);
        pick(cv, day("2024-05-08"));
        assertEquals("Squat|5|65|6|120|Tired", shown(rv, 0));
        assertEquals("Rowing|2|0|0|900|Tired", shown(rv, 1));
        // A day without records brings back the category selection with the first activity list.
        pick(cv, day("2024-05-09")); // a day without records goes back to the category selection
        assertEquals(View.VISIBLE, v.findViewById(R.id.selection).getVisibility());
        assertEquals("Treadmill|||||", shown(rv, 0));
    }

    @Test
    public void updateRefusedByTheServerShowsItsError() throws Exception {
        // The stand-in never answers a bare "null", so update_workout's "null" branch is not reachable here.
        addWorkout_fragment f = openAddWorkout("john", "john123");
        View v = f.requireView();
        RecyclerView rv = v.findViewById(R.id.rec);
        pick(v.findViewById(R.id.calendarView), day("2024-05-06"));
        // A non-numeric sets value is sent, and the server's error text is shown as the toast.
        fill(rv, 0, "x", null, null, null, null);
        v.findViewById(R.id.submit).performClick();
        waitForToast("Sets must be whole numbers");
    }

    @Test
    public void workoutLogShowsEachWorkoutWithOneRowPerSet() {
        HomeActivity home = signIn("john", "john123");
        Fragment_WorkoutLog f = open(home, R.id.menu_workout_log);
        LinearLayout log = f.requireView().findViewById(R.id.workout_log);
        // The log lays out four children, of which children 1 and 2 are the workouts checked here.
        waitFor(() -> log.getChildCount() == 4);
        View bench = log.getChildAt(1);
        assertEquals("Bench Press", text(bench, R.id.workout_log_name));
        assertEquals("06 May 2024", text(bench, R.id.workout_log_date));
        RecyclerView sets = bench.findViewById(R.id.workout_log_sets);
        assertEquals(3, sets.getAdapter().getItemCount());
        View second = bound(sets, 1);
        // The second set row of the Bench Press workout: sets, kg with its unit, reps and note.
        assertEquals("2 40 Kg 10 Warm up well", String.join(" ", text(second, R.id.txt_sets),
                text(second, R.id.txt_kg), text(second, R.id.txt_Reps), text(second, R.id.txt_note)));
        assertEquals("Squat", text(log.getChildAt(2), R.id.workout_log_name));
        assertEquals(4, ((RecyclerView) log.getChildAt(2).findViewById(R.id.workout_log_sets)).getAdapter().getItemCount());
    }

    @Test
    public void measurementsShowAndASwipeDeletesOneOnTheServer() throws Exception {
        HomeActivity home = signIn("john", "john123");
        Fragment_Measurement f = open(home, R.id.menu_measurements);
        RecyclerView rv = f.requireView().findViewById(R.id.list_measurement);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The rows are Weight, Height, Chest; the icon loads asynchronously, so the test waits for
        // it.
        View height = bound(rv, 1);
        assertEquals("Height 178 Cm", text(height, R.id.measure) + " " + text(height, R.id.result));
        waitFor(() -> ((ImageView) height.findViewById(R.id.MImage)).getDrawable() != null);
        // Removing Height moves Chest up to position 1.
        swipe(rv, 1, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Chest", text(bound(rv, 1), R.id.measure));

        // Reopening reads from the server and confirms the deletion persisted.
        Fragment_Measurement again = open(home, R.id.menu_measurements);
        RecyclerView rv2 = again.requireView().findViewById(R.id.list_measurement);
        waitFor(() -> rv2.getAdapter() != null);
        assertEquals(2, rv2.getAdapter().getItemCount());
        assertEquals("Weight Chest", text(bound(rv2, 0), R.id.measure) + " " + text(bound(rv2, 1), R.id.measure));
    }

    @Test
    public void deleteRefusedByTheServerKeepsTheRow() throws Exception {
        HomeActivity home = signIn("john", "john123");
        Fragment_Measurement f = open(home, R.id.menu_measurements);
        RecyclerView rv = f.requireView().findViewById(R.id.list_measurement);
        waitFor(() -> rv.getAdapter() != null);
        // The first swipe removes the row at 0 and the second is refused, so two rows remain with
        // Height now first.
        swipe(rv, 0, 2); // the same measurement twice, the second before the first answer can arrive
        waitForToast("Unknown measurement");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Height", text(bound(rv, 0), R.id.measure));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private addWorkout_fragment openAddWorkout(String user, String password) {
        HomeActivity home = signIn(user, password);
        addWorkout_fragment f = open(home, R.id.menu_add_workout);
        View v = f.requireView();
        // The calendar decorator must be present and each of the five scripts must have finished
        // exactly once.
        waitFor(() -> marks(v.findViewById(R.id.calendarView)) != null && count("workout_view1.php") == 1
                && count("levels.php") == 1 && count("categories.php") == 1 && count("activity.php") == 1
                && count("member_category.php") == 1);
        return f;
    }

    private long count(String script) {
        // Counts by exact name, so another script sharing a prefix does not count.
        return done.stream().filter(script::equals).count();
    }

    /** The decoded form of the last request posted to script. */
    private Map<String, String> posted(String script) {
        String last = null;
        // The last matching request wins; at least one request to script must have been queued.
        for (String s : sent) if (s.startsWith(script + "?")) last = s.substring(script.length() + 1);
        Map<String, String> out = new HashMap<>();
        for (String kv : last.split("&")) {
            // A limit of 2 keeps any '=' inside a value, and pairs without '=' are skipped.
            String[] p = kv.split("=", 2);
            if (p.length == 2) out.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8));
        }
        return out;
    }

    private static SimpleDateFormat sdf() {
        // Matches the date format of the posted date and recorddate fields.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    private static CalendarDay day(String date) throws Exception {
        return CalendarDay.from(sdf().parse(date));
    }

    /** The PresentDecorator the screen added to the calendar, or null. */
    private static PresentDecorator marks(MaterialCalendarView cv) {
        try {
            Field f = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
            f.setAccessible(true);
            // Returns the first PresentDecorator found; null until the screen adds one.
            for (Object d : (List<?>) f.get(cv)) if (d instanceof PresentDecorator) return (PresentDecorator) d;
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a day the way the calendar's own day views do (onDateClicked dispatches onDateSelected). */
    private static void pick(MaterialCalendarView cv, CalendarDay day) throws Exception {
        // onDateClicked is private, so it is called through reflection, with true marking the day
        // as selected.
        Method m = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        m.setAccessible(true);
        m.invoke(cv, day, true);
        waitFor(() -> true);
    }

    /** The row at pos as the screen's own layout pass placed it; fails when the screen left it out. */
    private static View at(RecyclerView rv, int pos) {
        waitFor(() -> true);
        // 100 ms of looper time lets the screen's own layout pass place the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A height above zero shows the row was laid out, not only bound.
        assertTrue("row " + pos + " is not laid out", h != null && h.itemView.getHeight() > 0);
        return h.itemView;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int pos) {
        waitFor(() -> true);
        // An unspecified height measures every row, so a holder exists for any position, unlike
        // at, which keeps to the screen's own size.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /** Activity name, sets, kg, reps, time and note of an add/edit row, joined by "|". */
    private static String shown(RecyclerView rv, int pos) {
        View r = at(rv, pos);
        StringBuilder s = new StringBuilder(text(r, R.id.txtActivity));
        for (int id : FIELDS) s.append('|').append(text(r, id));
        return s.toString();
    }

    /** Types sets, kg, reps, time and note into the row; null leaves a field untouched. */
    private static void fill(RecyclerView rv, int pos, String... values) {
        View r = at(rv, pos);
        for (int i = 0; i < FIELDS.length; i++)
            if (values[i] != null) ((EditText) r.findViewById(FIELDS[i])).setText(values[i]);
    }

    /** A fresh row bound by the list's own adapter (for lists that are only read). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bound(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Uses the view type of pos so the adapter builds the right row layout.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Swipes the row at pos away through the screen's ItemTouchHelper callback, times times in a row. */
    private static void swipe(RecyclerView rv, int pos, int times) throws Exception {
        Field cb = ItemTouchHelper.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        RecyclerView.ViewHolder h = holder(rv, pos);
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the
        // decorations and its private mCallback is called directly, times times with the same
        // holder.
        for (int i = 0; i < rv.getItemDecorationCount(); i++)
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback c = (ItemTouchHelper.Callback) cb.get(rv.getItemDecorationAt(i));
                for (int n = 0; n < times; n++) c.onSwiped(h, ItemTouchHelper.LEFT);
            }
    }
}
