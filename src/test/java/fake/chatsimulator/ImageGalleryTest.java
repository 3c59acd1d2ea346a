/*
 * Robolectric tests for Image_gallery. Each start() builds the screen afresh so it rescans the
 * folder, and emptyShown requires the empty view shown while the grid is gone. The second test
 * writes two PNGs and walks the tap dialog's three actions. It reads the started chooser from the
 * shadow activity, and it checks deletions on disk and in the grid.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

	private final File folder = new File(Environment.getExternalStorageDirectory(), "Fake Chat Simulator");
	private Image_gallery activity;
	private GridView grid;

	private void start() {
		activity = Robolectric.buildActivity(Image_gallery.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.GridView1);
	}

	private boolean emptyShown() {
		return activity.findViewById(R.id.empty).isShown() && grid.getVisibility() == View.GONE;
	}

	private File png(String name) throws Exception {
		File f = new File(folder, name);
		FileOutputStream out = new FileOutputStream(f);
		// An 8 by 8 bitmap is enough to make a decodable image file.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private ShadowAlertDialog tap(int position) {
		// Passing the child view, position and id makes the grid's item listener see a normal tap.
		// The dialog it opens is the latest alert dialog.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private Intent chosen() {
		// The gallery is expected to wrap its intent in a chooser. The inner intent is returned
		// for checking.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void absentOrEmptyFolderShowsEmptyView() {
		start();
		assertTrue(emptyShown());
		// Covers both cases in turn: first no folder at all, then a folder with no files.
		folder.mkdirs();
		start();
		assertTrue(emptyShown());
	}

	@Test
	public void listsImagesAndViewsSharesDeletesThem() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		File a = png("a.png");
		File b = png("b.png");
		start();
		assertEquals(2, grid.getChildCount());
		// The expected order puts b.png before a.png, the reverse of the order they were written.
		assertEquals(b.getAbsolutePath(), grid.getItemAtPosition(0));
		assertEquals(a.getAbsolutePath(), grid.getItemAtPosition(1));

		ShadowAlertDialog dialog = tap(0);
		assertArrayEquals(new CharSequence[] { "VIEW IMAGE", "SHARE IMAGE", "DELETE" }, dialog.getItems());
		dialog.clickOnItem(0);
		Intent view = chosen();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(b.getPath(), view.getData().getPath());
		tap(0).clickOnItem(1);
		Intent share = chosen();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(b.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		tap(0).clickOnItem(2);
		assertFalse(b.exists());
		// Idles the main looper so queued work runs before the grid is counted again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getChildCount());
		assertEquals(a.getAbsolutePath(), grid.getItemAtPosition(0));
		tap(0).clickOnItem(2);
		assertFalse(a.exists());
		// Deleting the last image must switch to the empty view without restarting the screen.
		assertTrue(emptyShown());
	}
}
