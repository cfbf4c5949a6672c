/*
 * Generic indexed item source: items by index, a total count, and the reverse index lookup.
 */
package com.tortenia.iboss.adapters;

public interface WheelAdapter<T> {
	
	T getItem(int index);

	int getItemsCount();
	
	int indexOf(T item);
}
