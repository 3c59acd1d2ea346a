package fake.chatsimulator.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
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
		// From Android 13 a notification shows only once the user allows it.
		if (Build.VERSION.SDK_INT >= 33) {
			requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 1);
		}

		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = titleEdit.getText().toString();
				if (title.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter title", Toast.LENGTH_SHORT).show();
					return;
				}
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification.Builder builder = new Notification.Builder(Notification2.this)
						.setSmallIcon(R.drawable.notification_icon)
						.setContentTitle(title)
						.setContentText(textEdit.getText().toString());
				// Channels exist from API 26 on; a notification there needs one.
				if (Build.VERSION.SDK_INT >= 26) {
					manager.createNotificationChannel(new NotificationChannel("fake", "Fake notifications", NotificationManager.IMPORTANCE_DEFAULT));
					builder.setChannelId("fake");
				}
				manager.notify(1, builder.build());
			}
		});
	}
}
