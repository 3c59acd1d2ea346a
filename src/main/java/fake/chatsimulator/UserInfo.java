/*
 * A mutable contact record with id, name, status and picture path, filled from the contact dialog
 * and passed on as chat extras.
 */
package fake.chatsimulator;

public class UserInfo {

	int id;
	String username;
	String status;
	String path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
