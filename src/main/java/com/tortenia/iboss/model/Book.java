/*
 * A bare pair of public fields, name and id, with no accessors or checks.
 */
package com.tortenia.iboss.model;

public class Book {

	public String name;
	public int id;

}
