/*
 * Tests the app's small UI helpers through Robolectric: the font set on list rows, the slide
 * animations that swap a panel and a form, the divider drawn under measurement rows, and the
 * calendar decorator's drawable for each colour code. Views are driven directly, or through
 * reflection into private members of RecycleDividerDecorator, ItemTouchHelper's relatives and
 * DayViewFacade where the drawn result cannot be reached otherwise. Bitmaps are checked by the
 * resource id Robolectric records for them and by the ARGB value of one pixel.
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Fragments.Fragment_ClassList;
import com.lanvarex.gymmaster.Fragments.Fragment_Measurement;
import com.lanvarex.gymmaster.UI.PresentDecorator;
import com.lanvarex.gymmaster.UI.RecycleDividerDecorator;
import com.lanvarex.gymmaster.UI.slideAnimation;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UiHelpersTest extends GymTest {

    @Test
    public void screenTextsShowTheOpenSansFont() {
        HomeActivity home = signIn("john", "john123");
        assertTrue(current(home) instanceof Fragment_ClassList);
        ListView lv = current(home).getView().findViewById(R.id.list_class);
        // The class list loads over the network, so the test waits for at least one row before
        // reading its typeface.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        Typeface font = ((TextView) row(lv.getAdapter(), 0).findViewById(R.id.class_name)).getTypeface();
        // The shadow's font description records the asset path the typeface was created from.
        assertEquals("fonts/OpenSans-Light.ttf", shadowOf(font).getFontDescription().getFamilyName());
    }

    @Test
    public void slidesSwapTheViewsOnceTheAnimationEnds() {
        // A real, visible activity gives the views a window to animate in; the panel starts out
        // hidden, as the slide-up expects.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        FrameLayout frame = new FrameLayout(screen);
        View form = new View(screen), panel = new View(screen);
        frame.addView(form);
        frame.addView(panel);
        screen.setContentView(frame);
        panel.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();

        // SlideUP shows the panel and hides the form only once its animation ends, so runToEnd
        // first checks the visibility from before.
        new slideAnimation().SlideUP(panel, form, screen);
        Animation up = runToEnd(panel, View.GONE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, form.getVisibility());
        // At time 0 the panel is shifted down by a positive y; at 300 ms, the full duration, it is
        // back at 0.
        assertTrue(y(up, 0) > 0 && y(up, 300) == 0); // rises from below into place

        new slideAnimation().SlideDown(panel, form, screen);
        Animation down = runToEnd(panel, View.VISIBLE);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, form.getVisibility());
        // SlideDown is the reverse: no shift at the start and a positive shift at the end.
        assertTrue(y(down, 0) == 0 && y(down, 300) > 0); // leaves downwards
    }

    /** Checks nothing changed while view's animation is only started, then idles the looper to its end. */
    private static Animation runToEnd(View view, int before) {
        Animation animation = view.getAnimation();
        // Both slides last 300 ms, which the y checks rely on.
        assertEquals(300, animation.getDuration());
        assertEquals(before, view.getVisibility());
        // Idling the main looper runs the animation frames until hasEnded turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(animation.hasEnded());
        return animation;
    }

    /** The vertical shift the ended animation gives at time ms of its run. */
    private static float y(Animation animation, long ms) {
        Transformation t = new Transformation();
        // getTransformation takes an absolute time, so ms is added to the recorded start time; the
        // vertical shift is read from the MTRANS_Y slot of the matrix.
        animation.getTransformation(animation.getStartTime() + ms, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void dividerIsDrawnRightBelowEachMeasurementRow() throws Exception {
        HomeActivity home = signIn("john", "john123");
        Fragment_Measurement screen = open(home, R.id.menu_measurements);
        RecyclerView rv = screen.getView().findViewById(R.id.list_measurement);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // All three rows fit in 1920 pixels, so each one is a child and gets a divider.
        assertEquals(3, rv.getChildCount());
        RecyclerView.ItemDecoration decoration = rv.getItemDecorationAt(0);
        // mDivider is private, and its bounds at the moment of drawing are the only record of
        // where each line went.
        Field field = RecycleDividerDecorator.class.getDeclaredField("mDivider");
        field.setAccessible(true);
        Drawable divider = (Drawable) field.get(decoration);
        List<Rect> lines = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        // Both drawBitmap forms are overridden, the Rect form forwarding to the other, so one
        // record is made per divider draw whichever form the drawable uses.
        Canvas canvas = new Canvas() { // records where each bitmap is drawn, whichever way the drawable draws
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                lines.add(new Rect(divider.getBounds()));
                bitmaps.add(bitmap);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawBitmap(bitmap, 0, 0, paint);
            }
        };
        // onDrawOver is called directly with a blank State, drawing once for each child.
        decoration.onDrawOver(canvas, rv, new RecyclerView.State());
        assertEquals(3, lines.size());
        for (int i = 0; i < 3; i++) {
            int bottom = rv.getChildAt(i).getBottom();
            // Each line spans the full 1080 width and is two pixels tall starting at the row's
            // bottom; for example, a row ending at 150 expects Rect(0, 150, 1080, 152).
            assertEquals(new Rect(0, bottom, 1080, bottom + 2), lines.get(i));
            assertEquals(R.drawable.line_divider, shadowOf(bitmaps.get(i)).getCreatedFromResId());
            // Pixel (4, 1) lies inside the two-pixel-high line.
            assertEquals(0xFFE0E0E0, bitmaps.get(i).getPixel(4, 1));
        }
    }

    @Test
    public void eachColourPaintsItsOwnDrawable() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CalendarDay marked = CalendarDay.from(2024, 2, 14);
        // The fourth entry is the literal code 4, which has no PresentDecorator constant, and it
        // is expected to give the square drawable.
        int[] colours = {PresentDecorator.RED, PresentDecorator.BLUE, PresentDecorator.GREEN, 4, PresentDecorator.PURPLE};
        int[] drawables = {R.drawable.circle_red, R.drawable.circle_blue, R.drawable.selectable_circle,
                R.drawable.squre_red, R.drawable.circle_purple};
        int[] shown = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA};
        // DayViewFacade's constructor and getBackgroundDrawable are not public, so reflection
        // builds a facade and reads back what decorate set on it.
        Constructor<DayViewFacade> make = DayViewFacade.class.getDeclaredConstructor();
        make.setAccessible(true);
        Method background = DayViewFacade.class.getDeclaredMethod("getBackgroundDrawable");
        background.setAccessible(true);
        for (int i = 0; i < colours.length; i++) {
            // Each decorator gets a one-day list, so only that day is decorated and the following
            // day is not.
            PresentDecorator decorator = new PresentDecorator(new ArrayList<>(Arrays.asList(marked)), screen, colours[i]);
            assertTrue(decorator.shouldDecorate(marked));
            assertFalse(decorator.shouldDecorate(CalendarDay.from(2024, 2, 15)));
            DayViewFacade facade = make.newInstance();
            decorator.decorate(facade);
            Bitmap drawn = ((BitmapDrawable) background.invoke(facade)).getBitmap();
            assertEquals(drawables[i], shadowOf(drawn).getCreatedFromResId());
            // Pixel (24, 24) is expected to carry the colour of that code's drawable.
            assertEquals(shown[i], drawn.getPixel(24, 24));
        }
    }
}
