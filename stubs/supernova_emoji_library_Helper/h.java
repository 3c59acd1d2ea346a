// Stand-in for the emoji library's EmojiconsPopup (called by its shrunk name): a PopupWindow over the bottom of the
// root view, sized to the soft keyboard. Its content view is one horizontal LinearLayout: children 0 .. count-2 are
// TextViews, each holding one emoji (a click hands that Emojicon to the b.a_2 listener); the last child is the
// backspace key, a TextView with content description "backspace" (a click calls the h.b listener's a(View)).
package supernova_emoji_library_Helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import supernova_emoji_library_emoji.Emojicon;

public class h extends PopupWindow {

	public interface c {
		void a();

		void a(int keyboardHeight);
	}

	public interface b {
		void a(View v);
	}

	private static final String[] EMOJI = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
			"\uD83D\uDC4D", "\u2764\uFE0F" };

	private final View root;
	private c keyboardListener;
	private supernova_emoji_library_Helper.b.a_2 emojiListener;
	private b backspaceListener;
	private boolean keyboardOpen;
	private boolean pendingOpen;

	public h(View root, Context context, boolean useSystemDefault) {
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
						emojiListener.a(new Emojicon(emoji));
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
					backspaceListener.a(v);
			}
		});
		keys.addView(backspace);
		setContentView(keys);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void d() {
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
							keyboardListener.a(keyboardHeight);
					}
					if (pendingOpen) {
						pendingOpen = false;
						a();
					}
				} else if (keyboardOpen) {
					keyboardOpen = false;
					if (keyboardListener != null)
						keyboardListener.a();
				}
			}
		});
	}

	public boolean c() {
		return keyboardOpen;
	}

	public void a() {
		showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	public void b() {
		if (keyboardOpen)
			a();
		else
			pendingOpen = true;
	}

	public void a(c listener) {
		keyboardListener = listener;
	}

	public void a(supernova_emoji_library_Helper.b.a_2 listener) {
		emojiListener = listener;
	}

	public void a(b listener) {
		backspaceListener = listener;
	}
}
