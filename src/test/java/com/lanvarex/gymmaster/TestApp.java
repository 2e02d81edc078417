package com.lanvarex.gymmaster;

import com.android.volley.RequestQueue;
import com.lanvarex.gymmaster.Util.AppController;
import com.squareup.picasso.Picasso;

import org.robolectric.util.ReflectionHelpers;

import backend.GymBackend;

/**
 * The app's own Application, after starting the stand-in backend (once) and pointing Const at it.
 * Each test starts from the stand-in's seeded data.
 */
public class TestApp extends AppController {

    static GymBackend backend;

    @Override
    public void onCreate() {
        if (backend == null) {
            backend = GymBackend.start(0);
            System.setProperty("gym.base", backend.base());
        }
        backend.reset();
        forgetThePreviousTest();
        super.onCreate();
    }

    /**
     * The previous test's threads live on. Its requests are cancelled, so that a late answer reaches
     * none of its screens and they queue nothing into this test. Picasso starts anew: Robolectric
     * cleared its dispatcher's queue and clock between the tests, which can hold back its answers.
     */
    private static void forgetThePreviousTest() {
        if (getInstance() != null) {
            RequestQueue queue = GymTest.queue();
            queue.cancelAll(request -> true);
            queue.stop();
        }
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }
}
