package com.lanvarex.gymmaster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.lanvarex.gymmaster.Util.AppController;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What every test shares: signing in through the real start, opening screens from the menu and
 * waiting for the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class GymTest {

    /** Runs the main looper until check holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 10000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text was shown. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    public static LoginActivity typeLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in on the start screen and follows it to HomeActivity. */
    public static HomeActivity signIn(String username, String password) {
        LoginActivity login = typeLogin(username, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
        waitFor(() -> current(home) != null);
        return home;
    }

    public static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Picks the entry of the home menu and returns the screen it opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(HomeActivity home, int menuId) {
        select(home, menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) current(home);
    }

    public static void select(HomeActivity home, int menuId) {
        Menu menu = new PopupMenu(home, home.getWindow().getDecorView()).getMenu();
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(menuId));
    }

    public static RequestQueue queue() {
        return ReflectionHelpers.getField(AppController.getInstance(), "requestQueue");
    }

    /** Cancels every request to script queued from now on, as if its answer had not come yet. */
    public static void holdBack(String script) {
        queue().addRequestEventListener((req, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && req.getUrl().endsWith(script)) req.cancel();
        });
    }

    /** Goes back from the screen just asked for before any of its answers can arrive. */
    public static void leave(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view that the adapter makes for position. */
    public static View row(Adapter adapter, int position) {
        return adapter.getView(position, null, null);
    }
}
