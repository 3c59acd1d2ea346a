/*
 * Holds one comment's display values as plain strings, filled through setters after the
 * no-argument constructor and read by the adapter when it draws a row.
 */
package fake.chatsimulator.facebook;

public class CommentItem {
	
	String name;
	String date;
	/**
	 * The like count is kept as the typed text, not as a number.
	 */
	String like;
	String text;
	String imagePath;
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public CommentItem(){  
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
