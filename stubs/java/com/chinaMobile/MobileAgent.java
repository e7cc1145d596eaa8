/* Stand-in for China Mobile's analytics agent com.chinaMobile.MobileAgent, for tests and the example only. */
package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAgent {

	/** What the agent was told, in order ("resume MainActivity", "pause MainActivity"); tests clear it. */
	public static final List<String> EVENTS = new ArrayList<String>();

	public static void onResume(Context context) {
		EVENTS.add("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		EVENTS.add("pause " + context.getClass().getSimpleName());
	}
}
