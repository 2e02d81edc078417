/*
 * Holds one workout row's values, mostly strings, plus an int activity.
 */
package com.lanvarex.gymmaster.Bean;

public class workoutAdapterData {

    public String kg,time,note,reps,sets,recorddate;
    public int activity;
}
