/*
 * Checks how LifecycleActivity forwards its lifecycle to registered listeners. Each listener
 * appends its name and the event to one shared log, and the whole log is compared at the end.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleActivityTest {

	private final List<String> log = new ArrayList<String>();

	private LifecycleActivity.LifecycleListener listener(final String name) {
		return new LifecycleActivity.LifecycleListener() {
			public void activityCreated(LifecycleActivity a) {
				log.add(name + " created");
			}

			public void activityStarted(LifecycleActivity a) {
				log.add(name + " started");
			}

			public void activityStopped(LifecycleActivity a) {
				log.add(name + " stopped");
			}

			public void activityDestroyed(LifecycleActivity a) {
				log.add(name + " destroyed");
			}
		};
	}

	@Test
	public void forwardsCallbacksInRegistrationOrder() {
		ActivityController<LifecycleActivity> controller = Robolectric.buildActivity(LifecycleActivity.class);
		LifecycleActivity activity = controller.get();
		LifecycleActivity.LifecycleListener a = listener("A");
		LifecycleActivity.LifecycleListener removed = listener("R");
		// A is added twice yet logs once per event, so duplicate adds are expected to be ignored.
		// R is removed before create and must never log.
		activity.addListener(a);
		activity.addListener(listener("B"));
		activity.addListener(a);
		activity.addListener(removed);
		activity.removeListener(removed);
		controller.create();
		// C joins after create, so it is expected to miss created but receive every later event.
		activity.addListener(listener("C"));
		controller.start().stop().destroy();
		// Within each event, listeners are expected in registration order, with C last.
		assertEquals(Arrays.asList("A created", "B created", "A started", "B started", "C started",
				"A stopped", "B stopped", "C stopped", "A destroyed", "B destroyed", "C destroyed"), log);
	}
}
