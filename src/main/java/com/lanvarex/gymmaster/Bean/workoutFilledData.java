/*
 * Holds one filled workout record's string fields, including its id.
 */
package com.lanvarex.gymmaster.Bean;

public class workoutFilledData {

    public String kg,time,note,reps,sets,recorddate,id;
}
