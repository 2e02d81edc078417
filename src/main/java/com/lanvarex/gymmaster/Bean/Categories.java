/*
 * Plain holder with three public string fields and no Jackson mapping.
 */
package com.lanvarex.gymmaster.Bean;

public class Categories{
	public String cat_id, id, title;
}
