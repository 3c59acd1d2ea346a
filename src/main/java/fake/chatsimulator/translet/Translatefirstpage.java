/*
 * Keeps its views in fields from onCreate. The Make handler copies both texts into the preview
 * views and then shows the preview.
 */
package fake.chatsimulator.translet;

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
 * Turns an original text and its translation into a preview showing both.
 */
public class Translatefirstpage extends Activity {

	EditText originalEdit,translationEdit;
	Button makeButton;
	LinearLayout previewLayout;
	TextView originalView,translationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translatefirstpage);
		originalEdit = (EditText)findViewById(R.id.troriginal);
		translationEdit = (EditText)findViewById(R.id.trtranslation);
		makeButton = (Button)findViewById(R.id.trmake);
		previewLayout = (LinearLayout)findViewById(R.id.trpreview);
		originalView = (TextView)findViewById(R.id.trporiginal);
		translationView = (TextView)findViewById(R.id.trptranslation);

		makeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String original = originalEdit.getText().toString();
				// Only the original is required. An empty translation shows as blank, and a press
				// with an empty original keeps the last preview.
				if (original.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter text", Toast.LENGTH_SHORT).show();
					return;
				}
				originalView.setText(original);
				translationView.setText(translationEdit.getText().toString());
				// Stays visible after the first successful press. Later presses only overwrite
				// both texts.
				previewLayout.setVisibility(View.VISIBLE);
			}
		});
	}
}
