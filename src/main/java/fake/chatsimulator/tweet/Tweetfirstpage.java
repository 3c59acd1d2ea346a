/*
 * Keeps its views in fields from onCreate. The Make handler copies the name, username and text
 * into the preview views and then shows the preview.
 */
package fake.chatsimulator.tweet;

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
 * Turns a name, @username and text into a preview of the tweet.
 */
public class Tweetfirstpage extends Activity {

	EditText nameEdit,usernameEdit,textEdit;
	Button makeButton;
	LinearLayout previewLayout;
	TextView nameView,usernameView,textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweetfirstpage);
		nameEdit = (EditText)findViewById(R.id.tname);
		usernameEdit = (EditText)findViewById(R.id.tusername);
		textEdit = (EditText)findViewById(R.id.ttext);
		makeButton = (Button)findViewById(R.id.tmake);
		previewLayout = (LinearLayout)findViewById(R.id.tpreview);
		nameView = (TextView)findViewById(R.id.tpname);
		usernameView = (TextView)findViewById(R.id.tpusername);
		textView = (TextView)findViewById(R.id.tptext);

		makeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textEdit.getText().toString();
				// The tweet text is the only required field. Name and username may be blank.
				if (text.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter tweet", Toast.LENGTH_SHORT).show();
					return;
				}
				nameView.setText(nameEdit.getText().toString());
				// The @ is always added, so an empty username shows as "@", and typing "@bob"
				// shows "@@bob".
				usernameView.setText("@" + usernameEdit.getText().toString());
				textView.setText(text);
				// The preview becomes visible only once filled. Later presses overwrite it.
				previewLayout.setVisibility(View.VISIBLE);
			}
		});
	}
}
