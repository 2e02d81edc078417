/*
 * Pairs a list position with an id, both held as public mutable fields with no accessors.
 */
package com.lanvarex.gymmaster.Bean;

public class MsgSelected{
	public int position;
	public String id;
}
