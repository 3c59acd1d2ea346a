/*
 * Checks Cropimg on its own, started with extras like the app's: an image path, scale, a 300x300
 * output and a 2:2 aspect. bands draws a 400x200 image of three colour columns, so the colours in
 * the output show which region was kept. red tests a packed RGB pixel with loose bounds. Saving
 * must overwrite the source path with a JPEG. Cancelling, and input that does not decode, must
 * both finish with RESULT_CANCELED and leave the file's bytes unchanged.
 */
package fake.chatsimulator.cropping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import fake.chatsimulator.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class CropimgTest {

	/** A 400x200 PNG: green left quarter, red centre half, blue right quarter. */
	static File bands(String name) throws Exception {
		BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 200; y++)
				img.setRGB(x, y, x < 100 ? 0x00FF00 : x < 300 ? 0xFF0000 : 0x0000FF);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(img, "png", file);
		return file;
	}

	static Cropimg open(File file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cropimg.class)
				.putExtra("image-path", file.getPath()).putExtra("scale", true)
				.putExtra("outputX", 300).putExtra("outputY", 300)
				.putExtra("aspectX", 2).putExtra("aspectY", 2);
		return Robolectric.buildActivity(Cropimg.class, intent).setup().get();
	}

	static boolean red(int rgb) {
		// Takes the red, green and blue bytes out of the packed int. The margins absorb JPEG
		// colour noise; for example, 0xF00A0A still counts as red.
		return (rgb >> 16 & 0xFF) > 200 && (rgb >> 8 & 0xFF) < 50 && (rgb & 0xFF) < 50;
	}

	@Test
	public void saveWritesCentredSquareScaledAsJpegOverTheFile() throws Exception {
		File file = bands("in.png");
		Cropimg crop = open(file);
		crop.findViewById(R.id.cropsave).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		byte[] bytes = Files.readAllBytes(file.toPath());
		// Every JPEG starts with the bytes FF D8, so the file was rewritten as a JPEG even though
		// its name ends in .png.
		assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
		BufferedImage out = ImageIO.read(file);
		assertEquals(300, out.getWidth());
		// The 200x200 square at the centre of the 400x200 image spans x 100 to 299, which is
		// exactly the red band, scaled up to 300x300.
		assertEquals(300, out.getHeight());
		// Only the red centre square is left: no green or blue band at either edge.
		assertTrue(red(out.getRGB(8, 8)));
		// These points lie 8 pixels in from opposite corners, away from edge blending but where
		// any green or blue band would still show.
		assertTrue(red(out.getRGB(291, 291)));
		assertTrue(red(out.getRGB(150, 150)));
	}

	@Test
	public void cancelAndUnreadableImageEndCanceledLeavingTheFile() throws Exception {
		File file = bands("keep.png");
		byte[] before = Files.readAllBytes(file.toPath());
		Cropimg crop = open(file);
		crop.findViewById(R.id.cropcancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));

		// As a device does: undecodable bytes give no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File junk = new File(file.getParent(), "junk.jpg");
		Files.write(junk.toPath(), "not an image".getBytes());
		// Cropimg finishes during set-up when no bitmap decodes, so no button click is needed.
		crop = open(junk);
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertArrayEquals("not an image".getBytes(), Files.readAllBytes(junk.toPath()));
	}
}
