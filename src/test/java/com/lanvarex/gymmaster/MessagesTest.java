/*
 * Tests the messaging screens end to end through Robolectric against the backend that TestApp
 * starts. The tests cover composing and sending, reading a message in another member's inbox, the
 * sent box, selecting rows by long press and click, deleting, swipe refresh, and the compose
 * form's rules for roles, classes and empty fields. Each test signs in, opens a screen by its menu
 * id, then polls with waitFor or waitForToast, because answers arrive on background threads. The
 * @Before and @After pair sets and clears a spinner property around every test, and pick and
 * pickRole depend on it by idling the main looper after setSelection.
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvarex.gymmaster.Bean.User;
import com.lanvarex.gymmaster.Fragments.MsgInbox_fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MessagesTest extends GymTest {

    /** A spinner then calls its listener once, from layout, as on a device (not also from setSelection). */
    @Before
    public void realSpinnerSelection() {
        // The property is process-wide, so shadowSpinnerSelection clears it after each test to
        // return later tests to Robolectric's default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void messageToOnePersonIsReadInThatPersonsInbox() {
        View v = compose(signIn("john", "john123"));
        // On opening, the recipient list holds the members with an All entry of id -4, and the
        // class list puts None (-1) and All (-2) ahead of the real classes.
        assertEquals("-4 All, 1 John Smith, 2 Mary Jones, 3 Alex Brown", entries(v, R.id.spnTo));
        assertEquals("-1 None, -2 All, 1 Morning Yoga, 2 CrossFit, 3 Evening Pilates", entries(v, R.id.spnClass));
        // Position 2 of that list is Mary Jones.
        pick(v, R.id.spnTo, 2);
        send(v, "Locker", "Can I borrow your lock?");
        waitForToast("message sent successfully");
        // A successful send clears both fields; a refused send keeps them (see
        // emptySubjectOrBodyIsRefusedAndTheTypedTextStays).
        assertEquals("", text(v, R.id.txtSubject));
        assertEquals("", text(v, R.id.txtComment));

        // Mary's inbox holds the new message above one seeded message; the new row's time is not
        // compared because it depends on when the test runs.
        RecyclerView rv = loaded(open(signIn("mary", "mary123"), R.id.menu_inbox), 2);
        assertTrue(row(rv, 0).startsWith("John Smith|Locker|Can I borrow your lock?|"));
        assertEquals("David Wilson|CrossFit trial|Mary, you are welcome to try a CrossFit class for free.|5 hours ago",
                row(rv, 1));
    }

    @Test
    public void inboxShowsNewestFirstOpensSelectsDeletesAndReloads() throws Exception {
        MsgInbox_fragment inbox = open(signIn("john", "john123"), R.id.menu_inbox);
        // Rows are newest first, so the seeded message from yesterday comes before the one from
        // two days ago.
        RecyclerView rv = loaded(inbox, 2);
        assertEquals("Admin Owner|Welcome|Welcome to the gym, John! Ask the front desk for a locker.|Yesterday",
                row(rv, 0));
        assertEquals("Sarah Miller|Yoga class moved|Tuesday's yoga class starts at 08:30 AM this week.|2 days ago",
                row(rv, 1));

        // A plain click while nothing is selected opens the detail popup, which is taken from the
        // application shadow as its latest popup window.
        item(rv, 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View p = popup.getContentView();
        assertEquals("Sarah Miller|Yoga class moved|Tuesday's yoga class starts at 08:30 AM this week.",
                text(p, R.id.popup_name) + "|" + text(p, R.id.popup_subject) + "|" + text(p, R.id.popup_detail));
        // The popup shows a full timestamp in dd-MMM-yyyy hh:mm AM/PM form, whereas the row shows
        // a relative time.
        assertTrue(text(p, R.id.popup_date).matches("\\d\\d-[A-Z][a-z]{2}-\\d{4} \\d\\d:\\d\\d [AP]M"));
        p.findViewById(R.id.closeicon).performClick();
        assertFalse(popup.isShowing());

        // A long press starts selection mode and shows the delete button; the second long press
        // must not add the row twice, which the final "1 Message Deleted" confirms.
        item(rv, 0).performLongClick();
        item(rv, 0).performLongClick(); // already selected: stays selected once
        assertEquals(View.VISIBLE, inbox.delete.getVisibility());
        // While selecting, a plain click toggles a row, and a selected row carries a foreground
        // while an unselected one has none; after these four clicks only row 0 is selected.
        item(rv, 1).performClick(); // adds
        item(rv, 0).performClick(); // removes
        assertNull(item(rv, 0).getForeground());
        assertNotNull(item(rv, 1).getForeground());
        item(rv, 0).performClick(); // adds again
        item(rv, 1).performClick(); // removes
        assertFalse("no popup while selecting", popup.isShowing());
        // Deleting removes the Admin Owner row, leaves Sarah's message and hides the delete button
        // again.
        inbox.delete.performClick();
        waitForToast("1 Message Deleted");
        assertEquals(View.GONE, inbox.delete.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).startsWith("Sarah Miller|Yoga class moved|"));

        // The refresh installs a new adapter, so the wait compares against the old adapter's
        // identity.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        SwipeRefreshLayout swipe = inbox.getView().findViewById(R.id.swipe_rec);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read and called directly, standing in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> rv.getAdapter() != before);
        // The deletion reached the server, so the reloaded list still holds one row.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).startsWith("Sarah Miller|Yoga class moved|"));
    }

    @Test
    public void sentBoxShowsAMessageToAllStaffAndDeletes() {
        HomeActivity home = signIn("john", "john123");
        View v = compose(home);
        // Role position 1 lists "-3 All, Sarah Miller, David Wilson"; leaving the recipient on All
        // sends to both, so the sent box gains two rows.
        pickRole(v, 1);
        send(v, "Holiday", "I am away next week.");
        waitForToast("message sent successfully");

        MsgInbox_fragment sent = open(home, R.id.menu_sent);
        // Three rows: the two new copies above the seeded message sent yesterday.
        RecyclerView rv = loaded(sent, 3);
        assertTrue(row(rv, 0).startsWith("David Wilson|Holiday|I am away next week.|"));
        assertTrue(row(rv, 1).startsWith("Sarah Miller|Holiday|I am away next week.|"));
        assertEquals("Sarah Miller|Question about squats|Could you check my squat form on Monday?|20 hours ago",
                row(rv, 2));
        // Selects the seeded row and the first new row, so the delete removes two.
        item(rv, 2).performLongClick();
        item(rv, 0).performClick();
        sent.delete.performClick();
        waitForToast("2 Message Deleted");
        assertTrue(row(rv, 0).startsWith("Sarah Miller|Holiday|"));

        // Reopening Sent reloads from the server and shows that both deletions persisted.
        rv = loaded(open(home, R.id.menu_sent), 1);
        assertTrue(row(rv, 0).startsWith("Sarah Miller|Holiday|"));
    }

    // ---- rules ------------------------------------------------------------------------------

    @Test
    public void roleWithoutPeopleKeepsNoRecipientOfTheRoleBefore() {
        // Removes the eighth entry of the backend's users list in place; TestApp calls
        // backend.reset() on every application start, so the next test gets it back.
        ReflectionHelpers.<List<?>>getField(TestApp.backend, "users").remove(7); // the gym has no administrator
        View v = compose(signIn("john", "john123"));
        pick(v, R.id.spnTo, 2); // Mary Jones
        pickRole(v, 3);
        send(v, "Hello", "Anyone there?");
        // Mary, chosen under the previous role, must not be kept as the receiver once the role
        // changes.
        waitForToast("Unknown receiver");
    }

    @Test
    public void inboxFailureAnsweredAfterLeavingIsStillShown() {
        HomeActivity home = signIn("john", "john123");
        // Overwrites the saved session with user id 99, unknown to the backend, so the inbox
        // request answers with an error.
        new SessionManager(home).createLoginSession("99", "Nobody", "nobody@example.com", "http://127.0.0.1/x.png");
        select(home, R.id.menu_inbox);
        leave(home); // back on Class List, whose own answer shows its own error
        // The error toast must appear even though the inbox is no longer the screen on show.
        waitFor(() -> ShadowToast.showedToast("Unknown user"));
    }

    @Test
    public void allEntryIsRoleMinusFourAndOnlyForTwoOrMorePeople() {
        View v = compose(signIn("john", "john123"));
        String[] expected = {"-4 All, 1 John Smith, 2 Mary Jones, 3 Alex Brown",
                "-3 All, 4 Sarah Miller, 5 David Wilson", "-2 All, 6 Linda Taylor, 7 Robert Clark", "8 Admin Owner"};
        // Each role position has its own All id, and the one-person role at position 0 gets no All
        // entry.
        for (int role = 3; role >= 0; role--) {
            pickRole(v, role);
            assertEquals(expected[role], entries(v, R.id.spnTo));
        }
    }

    @Test
    public void classChoiceSendsToThatClassInsteadOfThePerson() {
        View v = compose(signIn("john", "john123"));
        pick(v, R.id.spnTo, 3); // Alex Brown
        // Choosing a class overrides the person; CrossFit holds only the sender, so no one is left
        // to receive the message.
        pick(v, R.id.spnClass, 3); // CrossFit: only the sender is in it
        send(v, "Class", "Bring a towel.");
        waitForToast("No recipient");
        pick(v, R.id.spnClass, 4); // Evening Pilates: Mary
        send(v, "Class", "Bring a towel.");
        waitForToast("message sent successfully");
        // Position 0 is None, so the message goes to the chosen person, Alex Brown, again.
        pick(v, R.id.spnClass, 0); // None: the person
        send(v, "Class", "Bring a towel.");
        waitForToast("message sent successfully");
    }

    @Test
    public void emptySubjectOrBodyIsRefusedAndTheTypedTextStays() {
        View v = compose(signIn("john", "john123"));
        // The second send's body is a single space, and it is refused like an empty one.
        send(v, "", "Only a body");
        waitForToast("Subject is required");
        // The text that was typed survives a refused send.
        assertEquals("Only a body", text(v, R.id.txtComment));
        send(v, "Only a subject", " ");
        waitForToast("Message is required");
        assertEquals("Only a subject", text(v, R.id.txtSubject));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Opens the compose screen and waits for both of its loads. */
    private static View compose(HomeActivity home) {
        // The two spinners are filled by separate loads, so the wait requires both adapters.
        View v = open(home, R.id.menu_compose).getView();
        waitFor(() -> ((Spinner) v.findViewById(R.id.spnTo)).getAdapter() != null
                && ((Spinner) v.findViewById(R.id.spnClass)).getAdapter() != null);
        return v;
    }

    /** Selects position and lets the spinner lay out, which calls its listener. */
    private static void pick(View v, int spinner, int position) {
        ((Spinner) v.findViewById(spinner)).setSelection(position);
        // 100 ms of looper time lets the layout pass run; with the property from
        // realSpinnerSelection set, that pass is what calls the selection listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks a role and waits for its people to replace the recipient list. */
    private static void pickRole(View v, int role) {
        Spinner to = v.findViewById(R.id.spnTo);
        // A role change installs a new recipient adapter once its people arrive, so the old
        // adapter is kept for comparison.
        SpinnerAdapter before = to.getAdapter();
        pick(v, R.id.spnSelectTo, role);
        waitFor(() -> to.getAdapter() != before);
        // This extra idle lets the new recipient spinner run its own first selection callback
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void send(View v, String subject, String body) {
        // Clears the recorded toasts so that a wait after this send cannot match a toast from an
        // earlier send.
        ShadowToast.reset();
        ((EditText) v.findViewById(R.id.txtSubject)).setText(subject);
        ((EditText) v.findViewById(R.id.txtComment)).setText(body);
        v.findViewById(R.id.submit).performClick();
    }

    /** The spinner's entries as "id name", comma separated. */
    private static String entries(View v, int spinner) {
        SpinnerAdapter a = ((Spinner) v.findViewById(spinner)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Every entry of both spinners is a User, so the id and name come straight from the
            // adapter items.
            User u = (User) a.getItem(i);
            out.add(u.getId() + " " + u.getName());
        }
        return String.join(", ", out);
    }

    private static RecyclerView loaded(Fragment screen, int count) {
        RecyclerView rv = screen.getView().findViewById(R.id.recycle);
        // The adapter can be set before its data arrives, so the wait also requires the exact row
        // count.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** Lays the list out and gives the row's clickable view (R.id.msg_recycle). */
    private static View item(RecyclerView rv, int position) {
        // No view holders exist until the list is measured and laid out; a fixed 1080x1920 area
        // binds the rows that fit, and a position outside it returns null.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.msg_recycle);
    }

    /** Sender|subject|body|time as the row shows them. */
    private static String row(RecyclerView rv, int position) {
        View r = item(rv, position);
        return text(r, R.id.msg_person) + "|" + text(r, R.id.msg_subject) + "|" + text(r, R.id.msg_body) + "|"
                + text(r, R.id.msg_time);
    }
}
