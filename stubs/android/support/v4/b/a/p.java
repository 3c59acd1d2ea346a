// Stand-in for the support library's RoundedBitmapDrawableFactory (called by its shrunk name).
package android.support.v4.b.a;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class p {

	public static n a(Resources res, Bitmap bitmap) {
		return new n(res, bitmap);
	}
}
