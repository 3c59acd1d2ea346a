// Stand-in for the support library's RoundedBitmapDrawable: draws the bitmap stretched over its bounds with rounded
// corners; a null bitmap draws nothing.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
	private final Bitmap bitmap;
	private final int density;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float radius;

	RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
		this.bitmap = bitmap;
		density = res.getDisplayMetrics().densityDpi;
		if (bitmap != null)
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	public void setCornerRadius(float cornerRadius) {
		radius = cornerRadius;
		invalidateSelf();
	}

	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null)
			return;
		RectF bounds = new RectF(getBounds());
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
		paint.getShader().setLocalMatrix(matrix);
		canvas.drawRoundRect(bounds, radius, radius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap == null ? -1 : bitmap.getScaledWidth(density);
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap == null ? -1 : bitmap.getScaledHeight(density);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Always TRANSLUCENT, where the support library reports OPAQUE for an opaque, unrounded
		// bitmap filling its bounds.
		return PixelFormat.TRANSLUCENT;
	}
}
