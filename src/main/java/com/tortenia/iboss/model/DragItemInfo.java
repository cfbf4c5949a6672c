/*
 * Public fields only; serializing fails if obj holds an object that is not serializable.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class DragItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public Object obj;
	public int flag;
}
