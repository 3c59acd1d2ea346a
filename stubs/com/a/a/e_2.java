// Stand-in for the image loader (called by its shrunk name): loads a file path or "file://" path into an ImageView
// with BitmapFactory.decodeFile, at once on the calling thread; an unreadable file sets nothing.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class e_2 {

	public static e_2 b(Context context) {
		return new e_2();
	}

	public Request a(String path) {
		return new Request(path.startsWith("file://") ? path.substring("file://".length()) : path);
	}

	public static class Request {
		private final String path;

		Request(String path) {
			this.path = path;
		}

		public Request a(float thumbnailSize) {
			return this;
		}

		public void a(ImageView view) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null)
				view.setImageBitmap(bitmap);
		}
	}
}
