// Stand-in for the AIR runtime's FREContext (the runtime supplies the real one): called members,
// plus the host's side, setActivity and the record of dispatched status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
	private Activity activity;
	/** Host side: each dispatched status event as "code/level". */
	public final List<String> statusEvents = new CopyOnWriteArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the runtime hands the context the app's Activity. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This stub only records the code and level, whereas AIR's method delivers a StatusEvent to
	 * the ActionScript side.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(code + "/" + level);
	}
}
