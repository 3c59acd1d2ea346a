// Stand-in for the image loader Glide: loads a file path or "file://" path into an ImageView with
// BitmapFactory.decodeFile, at once on the calling thread; an unreadable file sets nothing.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class Glide {

	public static Glide with(Context context) {
		return new Glide();
	}

	public Request load(String path) {
		return new Request(path.startsWith("file://") ? path.substring("file://".length()) : path);
	}

	public static class Request {
		private final String path;

		Request(String path) {
			this.path = path;
		}

		public Request thumbnail(float sizeMultiplier) {
			return this;
		}

		public void into(ImageView view) {
			// Decodes at full size on the calling thread; Glide loads asynchronously.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null)
				view.setImageBitmap(bitmap);
		}
	}
}
