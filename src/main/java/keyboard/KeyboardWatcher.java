/*
 * init must run before start, because start registers the callback that init creates. The listener
 * may be set at any time. keyboardOpen remembers the last state seen, so each layout pass reports
 * only a change, never a repeat.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Tells a listener when the soft keyboard opens or closes, by watching how much of the window the
 * root view can still see after each layout.
 */
public class KeyboardWatcher
{

	public interface KeyboardListener
	{
		void onKeyboardOpen();

		void onKeyboardClose();
	}

	private Activity activity;
	private View rootView;
	private KeyboardListener listener;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Starts as closed, so the first layout reports an opening only if the keyboard is already up.
	 */
	private boolean keyboardOpen = false;

	public KeyboardWatcher(Activity activity, View rootView, EditText editText, ImageView emojiButton)
	{
		this.activity = activity;
		this.rootView = rootView;
	}

	public void init()
	{
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				Rect visible = new Rect();
				rootView.getWindowVisibleDisplayFrame(visible);
				int windowHeight = activity.getWindow().getDecorView().getHeight();
				// The keyboard counts as open when it hides more than a quarter of the window.
				boolean open = windowHeight - visible.bottom > windowHeight / 4;
				// Worked example: in a 1920-pixel window, a visible bottom of 1000 hides 920
				// pixels, more than 480, so the keyboard counts as open. A bottom of 1800 hides
				// 120 and counts as closed. The state is stored before the null check, so a
				// listener set later hears only the next change.
				if (open != keyboardOpen)
				{
					keyboardOpen = open;
					if (listener == null)
					{
						return;
					}
					if (open)
					{
						listener.onKeyboardOpen();
					}
					else
					{
						listener.onKeyboardClose();
					}
				}
			}
		};
	}

	public void start()
	{
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void setKeyboardListener(KeyboardListener listener)
	{
		this.listener = listener;
	}
}
