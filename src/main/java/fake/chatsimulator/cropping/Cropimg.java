/*
 * Decodes the file once in onCreate and keeps the bitmap in a field for the Save handler. The
 * handler reads the crop settings from the starting intent only when Save is pressed. Because the
 * result goes back to the caller's own path, the caller can keep using that path after RESULT_OK.
 */
package fake.chatsimulator.cropping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fake.chatsimulator.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image at "image-path". Save writes the largest centred aspectX:aspectY area (scaled to
 * outputX by outputY when "scale" is set) back over that file as a JPEG and returns RESULT_OK.
 * Cancel, or an image that can't be read, returns RESULT_CANCELED.
 */
public class Cropimg extends Activity {

	String imagePath;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimg);
		imagePath = getIntent().getStringExtra("image-path");
		bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ImageView imageView = (ImageView) findViewById(R.id.cropimage);
		Button saveButton = (Button) findViewById(R.id.cropsave);
		Button cancelButton = (Button) findViewById(R.id.cropcancel);
		imageView.setImageBitmap(bitmap);

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Without aspect extras the ratio is the bitmap's own, so the crop below keeps the
				// whole image.
				int aspectX = intent.getIntExtra("aspectX", width);
				int aspectY = intent.getIntExtra("aspectY", height);
				// Full width if that height fits, otherwise full height.
				int cropWidth = width;
				int cropHeight = width * aspectY / aspectX;
				// Worked example: a 400 by 300 bitmap at 2:2 gives 400*2/2 = 400, which is taller
				// than 300. The crop becomes 300 by 300, starting at x 50, y 0.
				if (cropHeight > height) {
					cropHeight = height;
					cropWidth = height * aspectX / aspectY;
				}
				Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
				if (intent.getBooleanExtra("scale", false)) {
					// A missing outputX or outputY leaves that side at the crop size.
					cropped = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", cropWidth), intent.getIntExtra("outputY", cropHeight), true);
				}
				try {
					FileOutputStream out = new FileOutputStream(imagePath);
					cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					// RESULT_OK is set only after the write has closed. If the write fails, no
					// result is set, and the caller receives the default RESULT_CANCELED.
					setResult(RESULT_OK);
				} catch (IOException e) {
					e.printStackTrace();
				}
				finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
