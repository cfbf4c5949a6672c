/*
 * Pairs a series id with its name; both are strings that are only stored and returned.
 */
package com.tortenia.iboss.model;

public class SeriesInfo {
	private String seriesId;
	private String seriesName;

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
}
