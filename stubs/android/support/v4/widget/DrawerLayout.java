// Stand-in for the support library's DrawerLayout: a FrameLayout whose child with layout_gravity left/start is the
// drawer, drawn over the content while open (VISIBLE) and GONE while closed (closed at start). A touch outside an open
// drawer closes it and goes no further.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private static final int STATE_IDLE = 0;

	private DrawerListener listener;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Closed drawers are GONE here; the support library keeps them INVISIBLE.
		if (side(child) != 0)
			child.setVisibility(GONE);
	}

	private int side(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY)
			return 0;
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private View drawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) == wanted)
				return getChildAt(i);
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN && side(child) != 0 && child.getVisibility() == VISIBLE
					&& (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
				closeDrawer(side(child));
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = drawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	/**
	 * Shows the drawer at once, with no slide or edge swipe, unlike the support library's, which
	 * animates; listeners get opened and STATE_IDLE directly, never dragging or settling.
	 */
	public void openDrawer(int gravity) {
		View drawer = drawer(gravity);
		if (drawer == null || drawer.getVisibility() == VISIBLE)
			return;
		drawer.setVisibility(VISIBLE);
		drawer.bringToFront();
		if (listener != null) {
			listener.onDrawerOpened(drawer);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = drawer(gravity);
		if (drawer == null || drawer.getVisibility() != VISIBLE)
			return;
		drawer.setVisibility(GONE);
		if (listener != null) {
			listener.onDrawerClosed(drawer);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}
}
