/*
 * Holds an event as two public text fields, title and detail.
 */
package com.lanvarex.gymmaster.Bean;

public class events {
    public String title,detail;
}
