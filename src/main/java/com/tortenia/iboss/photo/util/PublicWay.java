/*
 * Holds two app-wide static values: a picture limit that starts at nine and a shared list of
 * activities.
 */
package com.tortenia.iboss.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	
	public static int maxPictures = 9;
	
	public static List<Activity> activityList = new ArrayList<Activity>();
	
	
	
}
