/*
 * Hands one file's absolute path and MIME type to MediaScannerConnection, with no completion
 * callback.
 */
package fake.chatsimulator;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaFileScanner {

	public static void scanFile(Context context, File file, String mimeType) {
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() },
				new String[] { mimeType }, null);
	}
}
