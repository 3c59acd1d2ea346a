/*
 * Walks the four post pages in order: the first takes name, date and post type, the second
 * picture, text, tagged names, likes and place, the third comments, and the last shows the
 * finished post. Each page is started from the intent that the previous page sent on Next.
 * Pictures go through a picker result and the real Cropimg, whose result is handed back to the
 * page. assertCropped then checks the size and that the centre pixel is blue. One test recreates
 * the comment page while the cropper is open and checks that the cropped picture still reaches the
 * next saved comment.
 */
package fake.chatsimulator.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fake.chatsimulator.R;
import fake.chatsimulator.cropping.Cropimg;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostFlowTest {

	static void type(Object owner, int id, String text) {
		// Dialog and Activity share no findViewById type, so the owner's class is tested and cast.
		View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
		((EditText) view).setText(text);
	}

	static String text(Activity page, int id) {
		// Collapses runs of whitespace and trims, so checks ignore how a page spaces or wraps its
		// text.
		return ((TextView) page.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
	}

	/** Clicks Next and starts the page with the intent it sent. */
	static <T extends Activity> T next(Activity page, Class<T> type) {
		page.findViewById(R.id.btnright).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A blue 400x200 picture file. */
	static File bluePicture(Activity page) throws Exception {
		BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 200; y++)
				img.setRGB(x, y, 0x0000FF);
		File picked = new File(page.getCacheDir(), "picked.png");
		ImageIO.write(img, "png", picked);
		return picked;
	}

	/** Clicks the pick button, hands the picture back and returns what the page started next. */
	static Intent pick(Activity page, View button, File picture) {
		button.performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Returns null when the page starts nothing after the result, as happens with an
		// unreadable file.
		return shadowOf(page).getNextStartedActivity();
	}

	/** Saves in the Cropimg that cropIntent starts and hands the result to page. */
	static void crop(Intent cropIntent, Activity page) {
		Cropimg crop = Robolectric.buildActivity(Cropimg.class, cropIntent).setup().get();
		crop.findViewById(R.id.cropsave).performClick();
		shadowOf(page).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	static void pickAndCrop(Activity page) throws Exception {
		// Each call writes picked.png in the cache again, overwriting the previous one.
		crop(pick(page, page.findViewById(R.id.picsect), bluePicture(page)), page);
	}

	/** The picture shown in the view is the cropped blue one, size x size. */
	static void assertCropped(Activity page, int id, int size) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(id)).getDrawable()).getBitmap();
		assertEquals(size, bitmap.getWidth());
		assertEquals(size, bitmap.getHeight());
		int blue = bitmap.getPixel(size / 2, size / 2);
		// Blue is the low byte and red sits in bits 16 to 23.
		assertTrue((blue & 0xFF) > 200 && (blue >> 16 & 0xFF) < 50);
	}

	static Dialog comment(Fbthrdpage page, String name) {
		// Fills all four fields with fixed values and saves. Only the name varies, and an empty
		// name keeps the dialog open with cmtnameerror shown.
		page.findViewById(R.id.btncoment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.cmtname, name);
		type(dialog, R.id.cmnttext, "Nice");
		type(dialog, R.id.cmtdate, "1 hr");
		type(dialog, R.id.cmntlike, "3");
		dialog.findViewById(R.id.btnsave).performClick();
		return dialog;
	}

	static void assertRows(ListView list, String... names) {
		// Idles the main looper first so the list has laid out its row views, which getChildCount
		// and getChildAt read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.cmntname)).getText().toString());
	}

	@Test
	public void photoPostGoesThroughAllFourPages() throws Exception {
		Fbpostfirsypage first = Robolectric.buildActivity(Fbpostfirsypage.class).setup().get();
		type(first, R.id.fname, "Ann");
		type(first, R.id.fdate, "2 hrs");
		// Choosing rdphoto is sent on as fbrdoselect "Photo" and makes the second page show its
		// picture section lin.
		first.findViewById(R.id.rdphoto).performClick();
		pickAndCrop(first);
		// The profile crop is 200 square, both here and on the last page, while the post photo
		// picked on the second page is 300 square.
		assertCropped(first, R.id.imv, 200);

		Fbscndpage second = next(first, Fbscndpage.class);
		Intent got = second.getIntent();
		assertEquals("Ann", got.getStringExtra("fbname"));
		assertEquals("2 hrs", got.getStringExtra("fbdate"));
		assertEquals("Photo", got.getStringExtra("fbrdoselect"));
		assertEquals(View.VISIBLE, second.findViewById(R.id.lin).getVisibility());
		pickAndCrop(second);
		type(second, R.id.setpost, "Holiday");
		// Three comma-separated names: the title names the first and counts the other two.
		type(second, R.id.stext, "Bob,Cy,Dee");
		type(second, R.id.fblike, "12");
		type(second, R.id.fblocation, "Paris");

		Fbthrdpage third = next(second, Fbthrdpage.class);
		assertFalse(comment(third, "Eve").isShowing());
		assertFalse(comment(third, "Flo").isShowing());
		Dialog refused = comment(third, "");
		assertTrue(refused.isShowing());
		assertEquals(View.VISIBLE, refused.findViewById(R.id.cmtnameerror).getVisibility());
		refused.findViewById(R.id.btncancel).performClick();
		assertRows((ListView) third.findViewById(R.id.list), "Eve", "Flo");

		Fblastpage last = next(third, Fblastpage.class);
		// "Bob,Cy,Dee" gives "with Bob and other 2 people", and the place follows "at".
		assertEquals("Ann uploaded a new photo - with Bob and other 2 people at Paris.", text(last, R.id.fbtitle));
		assertEquals("12 like this.", text(last, R.id.fblikes));
		// txtloction shows the first page's date followed by a dot, not the place.
		assertEquals("2 hrs.", text(last, R.id.txtloction));
		assertEquals(View.GONE, last.findViewById(R.id.fbtextpost).getVisibility());
		assertEquals(View.VISIBLE, last.findViewById(R.id.fbimgpost).getVisibility());
		assertCropped(last, R.id.iv1, 200);
		assertCropped(last, R.id.fbimgpost, 300);
		// Comments made on the third page reach the last page in the same order.
		assertRows((ListView) last.findViewById(R.id.listvw), "Eve", "Flo");

		last.findViewById(R.id.ivfakechat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnsave).performClick();
		assertEquals(View.GONE, last.findViewById(R.id.ivfakechat).getVisibility());
	}

	@Test
	public void commentPictureSurvivesAnUnreadablePickAndARecreatedPage() throws Exception {
		ActivityController<Fbthrdpage> controller = Robolectric.buildActivity(Fbthrdpage.class).setup();
		Fbthrdpage third = controller.get();
		third.findViewById(R.id.btncoment).performClick();
		View button = ShadowDialog.getLatestDialog().findViewById(R.id.picsect);
		// A missing file starts no cropper, so pick returns null and the comment dialog stays as
		// it was.
		assertNull(pick(third, button, new File(third.getCacheDir(), "missing.png")));
		// A second pick through the same dialog button starts the cropper with a readable picture.
		Intent cropIntent = pick(third, button, bluePicture(third));
		// Rotated while the cropper is open: the result reaches a new page with no comment dialog.
		controller.recreate();
		// File names go by the second: a person takes longer than that in the cropper.
		Thread.sleep(1000);
		// The crop result is delivered to the recreated page, not the one that started the
		// cropper.
		crop(cropIntent, controller.get());
		// Closes the latest dialog, opened before the recreation, so that comment starts on a
		// fresh one.
		ShadowDialog.getLatestDialog().dismiss();
		comment(controller.get(), "Eve");
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		Bitmap picture = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgcmnt)).getDrawable()).getBitmap();
		// The saved comment shows the 200-wide blue crop, so the picture chosen before recreation
		// was kept for it.
		assertEquals(200, picture.getWidth());
		assertTrue((picture.getPixel(100, 100) & 0xFF) > 200);
	}

	@Test
	public void statusPostShowsItsTextInsteadOfAPhoto() {
		Fbpostfirsypage first = Robolectric.buildActivity(Fbpostfirsypage.class).setup().get();
		type(first, R.id.fname, "Ann");
		Fbscndpage second = next(first, Fbscndpage.class);
		// With no post type chosen, the second page hides the picture section.
		assertEquals(View.GONE, second.findViewById(R.id.lin).getVisibility());
		type(second, R.id.setpost, "Hello all");
		Fblastpage last = next(next(second, Fbthrdpage.class), Fblastpage.class);
		// A post without a photo gets the status title, and the text typed on the second page
		// replaces the photo.
		assertEquals("Ann updated his status.", text(last, R.id.fbtitle));
		assertEquals("Hello all", text(last, R.id.fbtextpost));
		assertEquals(View.VISIBLE, last.findViewById(R.id.fbtextpost).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.fbimgpost).getVisibility());
		// No profile picture picked: the small default.
		assertEquals(BitmapFactory.decodeResource(last.getResources(), R.drawable.image_small).getHeight(),
				((BitmapDrawable) ((ImageView) last.findViewById(R.id.iv1)).getDrawable()).getBitmap().getHeight());
	}
}
