/*
 * launch sets up MainActivity and hands it to show. The optional click property names a view by
 * its resource id name. The intent that view's click starts is resolved to an app class and shown
 * the same way. show runs pending main-looper work, prints the visible view tree through print,
 * and draws the decor view into a PNG under target.
 */
package fake.chatsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app for a person, not a test: mvn -q test -Dtest=LaunchApp [-Dclick=<id name>].
 * Prints the visible views of MainActivity and writes target/MainActivity.png; with -Dclick it
 * clicks that view and shows the activity it starts the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(activity);
		String click = System.getProperty("click", "");
		if (click.isEmpty()) {
			return;
		}
		// The id name is looked up in this app's resources. A name that matches no view gives null
		// and is reported below.
		View view = activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
		if (view == null) {
			System.out.println("No view with id " + click);
			return;
		}
		view.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// No started intent, or one without a component, means there is no app screen to build.
		// The current screen is then shown again after idling, in case the click changed it.
		if (next == null || next.getComponent() == null) {
			System.out.println("Clicking " + click + " started no screen of the app");
			shadowOf(Looper.getMainLooper()).idle();
			show(activity);
			return;
		}
		// The component's class is loaded and narrowed to Activity so Robolectric can build it
		// from the same intent, extras included.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		show(Robolectric.buildActivity(screen, next).setup().get());
	}

	private static void show(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		print(root, "");
		// The bitmap takes the decor view's laid-out size, which is why show idles before drawing.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Named after the screen's class, so a later shot of the same class overwrites the earlier
		// one. The path is relative to the working directory.
		File png = new File("target", activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Hidden or gone views are skipped along with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// Ids with no resource entry make getResourceEntryName throw, so the raw number is
				// printed instead.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		// Only non-empty text is printed, in quotes after the id.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level of children is indented two more spaces.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
