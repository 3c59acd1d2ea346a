// Stand-in for the emoji library's Emojicon (called with its shrunk member name): one emoji's text.
package supernova_emoji_library_emoji;

public class Emojicon {
	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String a() {
		return emoji;
	}
}
