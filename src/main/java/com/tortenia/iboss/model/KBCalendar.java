/*
 * Holds just a callback interface reporting a selected date and a scrolled-to date.
 */
package com.tortenia.iboss.model;

import java.util.Date;

/**
 * 日历
 */
public class KBCalendar {

	/**
	 * 日历的日期事件：选中一天、列表滚动到一天
	 */
	public interface IKBAgendaEvent {
		void onDateSelect(Date date);

		void onListScroll(Date date);
	}

}
