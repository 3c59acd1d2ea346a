/*
 * Robolectric tests of MainActivity's home icons and navigation drawer. setUp builds a fresh,
 * fully set-up activity before each test. Started screens are read from the shadow activity
 * without running them. Looper idles let drawer and fragment changes finish before state is
 * checked.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fake.chatsimulator.facebook.Fbpostfirsypage;
import fake.chatsimulator.insta.Instafirstpage;
import fake.chatsimulator.notification.Notification2;
import fake.chatsimulator.translet.Translatefirstpage;
import fake.chatsimulator.tweet.Tweetfirstpage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private DrawerLayout drawerLayout;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
	}

	private boolean drawerOpen() {
		// The drawer under test is the left one.
		return drawerLayout.isDrawerOpen(Gravity.LEFT);
	}

	@Test
	public void startsWithIconsAndEachIconStartsItsScreen() {
		assertEquals("Fake Chat Simulator", activity.getActionBar().getTitle());
		assertFalse(drawerOpen());
		// ids and screens are parallel arrays: the icon at index i must start the screen at index
		// i.
		int[] ids = { R.id.ivVideo, R.id.ivVideo1, R.id.ivVideo3, R.id.ivVideo4, R.id.ivVideo5, R.id.ivVideo6 };
		Class<?>[] screens = { Whatapphome.class, Fbpostfirsypage.class, Tweetfirstpage.class,
				Instafirstpage.class, Notification2.class, Translatefirstpage.class };
		for (int i = 0; i < ids.length; i++) {
			assertTrue(activity.findViewById(ids[i]).isShown());
			activity.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void homeButtonTogglesDrawerAndBackClosesItFirst() {
		// The home item opens the drawer when it is closed and closes it when it is open.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawerOpen());
		assertTrue(activity.findViewById(R.id.drawer).isShown());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(drawerOpen());

		shadowOf(activity).clickMenuItem(android.R.id.home);
		// With the drawer open, back only closes it, and the activity keeps running.
		activity.onBackPressed();
		assertFalse(drawerOpen());
		assertFalse(activity.isFinishing());

		// A tap on the Tweet icon beside the open drawer only closes the drawer.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idle();
		View tweet = activity.findViewById(R.id.ivVideo3);
		int[] at = new int[2];
		tweet.getLocationInWindow(at);
		// The icon lies right of the drawer, so the touch lands outside the drawer list.
		assertTrue(at[0] >= activity.findViewById(R.id.drawer).getRight());
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawerOpen());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Opens the drawer, waits, taps the item at the given position, waits for the page change, and
	 * requires the drawer to be closed afterwards.
	 */
	private void choose(int position) {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.drawer);
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawerOpen());
	}

	@Test
	public void drawerPagesReplaceEachOther() {
		choose(1);
		// Position 1 shows the page with the openGallery button, which starts Image_gallery.
		assertTrue(activity.findViewById(R.id.openGallery).isShown());
		activity.findViewById(R.id.openGallery).performClick();
		assertEquals(Image_gallery.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		choose(0);
		// Choosing position 0 removes the gallery page, so its button is gone, while the home
		// icons stay visible.
		assertNull(activity.findViewById(R.id.openGallery));
		assertTrue(activity.findViewById(R.id.ivVideo).isShown());
	}
}
