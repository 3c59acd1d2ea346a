/*
 * Activity base that passes its create, start, stop and destroy callbacks on to registered
 * listeners, each after the framework's own handling in super. LifecycleAdapter has empty bodies,
 * so a listener overrides only the events it needs.
 */
package fake.chatsimulator;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleActivity extends Activity {

	public static interface LifecycleListener {

		void activityCreated(LifecycleActivity activity);

		void activityDestroyed(LifecycleActivity activity);

		void activityStarted(LifecycleActivity activity);

		void activityStopped(LifecycleActivity activity);
	}

	public static class LifecycleAdapter implements LifecycleListener {
		public void activityCreated(LifecycleActivity activity) {
		}

		public void activityDestroyed(LifecycleActivity activity) {
		}

		public void activityStarted(LifecycleActivity activity) {
		}

		public void activityStopped(LifecycleActivity activity) {
		}
	}

	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	/**
	 * Skips a listener already registered (compared by equals), so each one is called at most once
	 * per event. A listener added after onCreate never receives activityCreated.
	 */
	public void addListener(LifecycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LifecycleListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Iterates the live list, so a callback must not add or remove listeners. ArrayList's
		// iterator would throw ConcurrentModificationException.
		for (LifecycleListener l : listeners) {
			l.activityCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener l : listeners) {
			l.activityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener l : listeners) {
			l.activityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener l : listeners) {
			l.activityStopped(this);
		}
	}
}
