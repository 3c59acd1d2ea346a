// Stand-in for the emoji library's EmojiconsPopup: a PopupWindow over the bottom of the root view, sized to the soft
// keyboard. Its content view is one horizontal LinearLayout: children 0 .. count-2 are TextViews, each holding one
// emoji (a click hands that Emojicon to the OnEmojiconClickedListener); the last child is the backspace key, a
// TextView with content description "backspace" (a click calls the OnEmojiconBackspaceClickedListener).
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

public class EmojiconsPopup extends PopupWindow {

	public interface OnSoftKeyboardOpenCloseListener {
		void onKeyboardClose();

		void onKeyboardOpen(int keyboardHeight);
	}

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	private static final String[] EMOJI = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
			"\uD83D\uDC4D", "\u2764\uFE0F" };

	private final View root;
	private OnSoftKeyboardOpenCloseListener keyboardListener;
	private EmojiconGridView.OnEmojiconClickedListener emojiListener;
	private OnEmojiconBackspaceClickedListener backspaceListener;
	private boolean keyboardOpen;
	private boolean pendingOpen;

	/**
	 * useSystemDefault is ignored; the keyboard is six fixed emoji and a backspace key in one row,
	 * with no category tabs or recents as in the library.
	 */
	public EmojiconsPopup(View root, Context context, boolean useSystemDefault) {
		super(context);
		this.root = root;
		LinearLayout keys = new LinearLayout(context);
		for (final String emoji : EMOJI) {
			TextView key = new TextView(context);
			key.setText(emoji);
			key.setTextSize(28);
			key.setPadding(12, 12, 12, 12);
			key.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (emojiListener != null)
						emojiListener.onEmojiconClicked(new Emojicon(emoji));
				}
			});
			keys.addView(key);
		}
		TextView backspace = new TextView(context);
		backspace.setText("\u232B");
		backspace.setTextSize(28);
		backspace.setPadding(12, 12, 12, 12);
		backspace.setContentDescription("backspace");
		backspace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (backspaceListener != null)
					backspaceListener.onEmojiconBackspaceClicked(v);
			}
		});
		keys.addView(backspace);
		setContentView(keys);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setSizeForSoftKeyboard() {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				Rect visible = new Rect();
				root.getWindowVisibleDisplayFrame(visible);
				int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
				if (keyboardHeight > 100) {
					setHeight(keyboardHeight);
					if (!keyboardOpen) {
						keyboardOpen = true;
						if (keyboardListener != null)
							keyboardListener.onKeyboardOpen(keyboardHeight);
					}
					if (pendingOpen) {
						pendingOpen = false;
						showAtBottom();
					}
				} else if (keyboardOpen) {
					keyboardOpen = false;
					if (keyboardListener != null)
						keyboardListener.onKeyboardClose();
				}
			}
		});
	}

	public boolean isKeyBoardOpen() {
		return keyboardOpen;
	}

	public void showAtBottom() {
		showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	public void showAtBottomPending() {
		if (keyboardOpen)
			showAtBottom();
		else
			pendingOpen = true;
	}

	public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
		keyboardListener = listener;
	}

	public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		emojiListener = listener;
	}

	public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
		backspaceListener = listener;
	}
}
