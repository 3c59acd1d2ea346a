// Stand-in for the emoji library's EmojiconGridView (called by its shrunk name): only its click listener is used.
package supernova_emoji_library_Helper;

import supernova_emoji_library_emoji.Emojicon;

public class b {

	public interface a_2 {
		void a(Emojicon emojicon);
	}
}
