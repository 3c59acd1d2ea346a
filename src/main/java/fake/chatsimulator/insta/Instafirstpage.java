/*
 * Finds all views once in onCreate and keeps them in fields for the Make button's handler. That
 * handler fills the preview from the current text and then shows it.
 */
package fake.chatsimulator.insta;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fake.chatsimulator.R;

/**
 * Turns a username, caption and likes count into a preview of a picture post with the bundled
 * image_large picture.
 */
public class Instafirstpage extends Activity {

	EditText usernameEdit,captionEdit,likesEdit;
	Button makeButton;
	LinearLayout previewLayout;
	TextView usernameView,likesView,captionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instafirstpage);
		usernameEdit = (EditText)findViewById(R.id.iusername);
		captionEdit = (EditText)findViewById(R.id.icaption);
		likesEdit = (EditText)findViewById(R.id.ilikes);
		makeButton = (Button)findViewById(R.id.imake);
		previewLayout = (LinearLayout)findViewById(R.id.ipreview);
		usernameView = (TextView)findViewById(R.id.ipusername);
		likesView = (TextView)findViewById(R.id.iplikes);
		captionView = (TextView)findViewById(R.id.ipcaption);

		makeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = usernameEdit.getText().toString();
				// Only the username is required. An empty username leaves any earlier preview as
				// it was.
				if (username.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter username", Toast.LENGTH_SHORT).show();
					return;
				}
				String likes = likesEdit.getText().toString();
				usernameView.setText(username);
				// The likes text is not parsed as a number. An empty field shows "0 likes", and
				// "12" shows "12 likes".
				likesView.setText((likes.length() == 0 ? "0" : likes) + " likes");
				captionView.setText(captionEdit.getText().toString());
				// The preview becomes visible only after it is filled. It stays visible, and each
				// later press overwrites its texts.
				previewLayout.setVisibility(View.VISIBLE);
			}
		});
	}
}
