/*
 * Drives four maker screens reached from the main screen's icons, checking that each refuses to
 * make its result while the required field is empty and then shows the typed fields. Every test
 * starts through open, which clicks an icon on a freshly set-up MainActivity, checks which
 * activity the started intent names, and builds that activity from the same intent so its extras
 * arrive as on a device. Fields are written with type and read back with text. refuseThenMake
 * holds the shared empty-then-filled sequence and leaves "x1" in the required field for each
 * test's own checks.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fake.chatsimulator.insta.Instafirstpage;
import fake.chatsimulator.notification.Notification2;
import fake.chatsimulator.translet.Translatefirstpage;
import fake.chatsimulator.tweet.Tweetfirstpage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakersTest {

	/**
	 * If the click starts nothing, getNextStartedActivity returns null and the following line
	 * throws a NullPointerException instead of failing the assertion.
	 */
	private <T extends Activity> T open(int icon, Class<T> cls) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(icon).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Converts the CharSequence to a String, because assertEquals would not find a Spannable equal
	 * to a String.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// Clicks the make button with the required field empty (refused, preview stays hidden), then
	// fills it and clicks again (preview shown).
	private static void refuseThenMake(Activity a, int required, int make, int preview, String toast) {
		// Clearing the field first makes the refusal independent of any text left in it earlier.
		type(a, required, "");
		a.findViewById(make).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(preview).getVisibility());
		// "x1" is the value the callers then expect to see in the preview.
		type(a, required, "x1");
		a.findViewById(make).performClick();
		assertEquals(View.VISIBLE, a.findViewById(preview).getVisibility());
	}

	@Test
	public void tweetShowsNameUsernameAndText() {
		Tweetfirstpage a = open(R.id.ivVideo3, Tweetfirstpage.class);
		// Name and username are filled before the refused click, so the final preview shows that
		// the refused click left them as typed.
		type(a, R.id.tname, "Ann");
		type(a, R.id.tusername, "ann");
		refuseThenMake(a, R.id.ttext, R.id.tmake, R.id.tpreview, "Please enter tweet");
		assertEquals("Ann", text(a, R.id.tpname));
		// The username gains a leading @ in the preview, while the name is shown as typed.
		assertEquals("@ann", text(a, R.id.tpusername));
		assertEquals("x1", text(a, R.id.tptext));
	}

	@Test
	public void pictureShowsUsernameLikesAndCaption() {
		Instafirstpage a = open(R.id.ivVideo4, Instafirstpage.class);
		type(a, R.id.icaption, "Sunset");
		type(a, R.id.ilikes, "42");
		refuseThenMake(a, R.id.iusername, R.id.imake, R.id.ipreview, "Please enter username");
		assertEquals("x1", text(a, R.id.ipusername));
		assertEquals("42 likes", text(a, R.id.iplikes));
		assertEquals("Sunset", text(a, R.id.ipcaption));
		// With the likes field cleared, making again shows "0 likes", so an empty count is read as
		// zero and not refused.
		type(a, R.id.ilikes, "");
		a.findViewById(R.id.imake).performClick();
		assertEquals("0 likes", text(a, R.id.iplikes));
	}

	@Test
	public void notificationIsPostedWithTitleAndText() {
		Notification2 a = open(R.id.ivVideo5, Notification2.class);
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		type(a, R.id.ntext, "Hello there");
		a.findViewById(R.id.npost).performClick();
		// Title is the required field here, and a refusal shows as the notification manager still
		// holding nothing instead of as a hidden preview.
		assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		type(a, R.id.ntitle, "Mom");
		a.findViewById(R.id.npost).performClick();
		// Index 0 is correct because the refused click posted nothing, so this is the only
		// notification.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Mom", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void translationShowsBoth() {
		Translatefirstpage a = open(R.id.ivVideo6, Translatefirstpage.class);
		type(a, R.id.trtranslation, "Hallo");
		// Here the original text is the required field, and the translation typed beforehand must
		// survive the refused click.
		refuseThenMake(a, R.id.troriginal, R.id.trmake, R.id.trpreview, "Please enter text");
		assertEquals("x1", text(a, R.id.trporiginal));
		assertEquals("Hallo", text(a, R.id.trptranslation));
	}
}
