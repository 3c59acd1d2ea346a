/*
 * Reads both fields when the button is pressed and hands a notification built from them to the
 * system NotificationManager.
 */
package fake.chatsimulator.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import fake.chatsimulator.R;

/**
 * Posts a real notification with the typed title and text.
 */
public class Notification2 extends Activity {

	EditText titleEdit,textEdit;
	Button postButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification2);
		titleEdit = (EditText)findViewById(R.id.ntitle);
		textEdit = (EditText)findViewById(R.id.ntext);
		postButton = (Button)findViewById(R.id.npost);

		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = titleEdit.getText().toString();
				// An empty title stops before anything is posted. Empty text is allowed.
				if (title.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter title", Toast.LENGTH_SHORT).show();
					return;
				}
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification.Builder builder = new Notification.Builder(Notification2.this)
						.setSmallIcon(R.drawable.notification_icon)
						.setContentTitle(title)
						.setContentText(textEdit.getText().toString());
				// The fixed id 1 makes each post replace this screen's previous notification
				// instead of adding another one.
				manager.notify(1, builder.build());
			}
		});
	}
}
