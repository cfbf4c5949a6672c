/*
 * Cuts a stored list into pages and returns each page as a new list copy.
 */
package com.tortenia.iboss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地分页：把整张列表按每页条数切分，页码从1开始
 */
public class PageModel {
	private List<?> objects;
	private int pageSize;

	public PageModel(List<?> objects, int pageSize) {
		this.objects = objects;
		this.pageSize = pageSize;
	}

	/**
	 * 取第page页的数据
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getObjects(int page) {
		int from = (page - 1) * pageSize;
		if (objects == null || from < 0 || from >= objects.size()) {
			return new ArrayList();
		}
		// The copy detaches the page from the source list, so later changes to the source do not
		// alter it. For example, with 25 items, pageSize 10 and page 3, from is 20 and the end is
		// min(30, 25) = 25, giving five items.
		return new ArrayList(objects.subList(from, Math.min(from + pageSize, objects.size())));
	}
}
