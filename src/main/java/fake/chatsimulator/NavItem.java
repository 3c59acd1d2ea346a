/*
 * A fixed title and icon resource id for one drawer entry.
 */
package fake.chatsimulator;

public class NavItem {

	private String title;
	private int icon;

	public NavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
