/*
 * An empty class with no fields, methods or declared constructor.
 */
package com.lanvarex.gymmaster.Bean;

public class ViewWorkoutMonth{ }
