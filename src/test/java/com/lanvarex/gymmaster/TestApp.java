package com.lanvarex.gymmaster;

import com.lanvarex.gymmaster.Util.AppController;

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
        super.onCreate();
    }
}
