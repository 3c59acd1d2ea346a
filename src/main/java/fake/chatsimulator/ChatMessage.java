/*
 * Holds one chat message as read from or written to the msginfo table, in the form ChatAdapter
 * renders. msgType picks the row layout, msgStatus picks the status icon, and imgPath names the
 * picture for the two image types. chatId is the conversation the message belongs to, and
 * messageId is its row key, mid.
 */
package fake.chatsimulator;

public class ChatMessage {

	int chatId;
	String msg;
	String msgStatus;
	String msgType;
	String time;
	String date;

	String imgPath;
	int messageId;

	public ChatMessage() {

	}

	public ChatMessage(int id, String msg, String time, String date,
			String type, String status, String imgpath) {
		this.chatId = id;
		this.msg = msg;
		this.time = time;
		this.date = date;
		this.msgType = type;
		this.msgStatus = status;
		this.imgPath = imgpath;

	}

	/**
	 * Leaves msgStatus null and messageId at 0. ChatAdapter calls equals on the status of sent
	 * rows.
	 */
	public ChatMessage(String imgpath, String msg, String msgType,
			String time, String date, int id) {
		this.chatId = id;
		this.imgPath = imgpath;
		this.date = date;
		this.msgType = msgType;
		this.time = time;
		this.msg = msg;

	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setChatId(int value) {
		this.chatId = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMessageId(int value) {
		this.messageId = value;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setImgPath(String value) {
		this.imgPath = value;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setMsgType(String value) {
		this.msgType = value;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgStatus(String value) {
		this.msgStatus = value;
	}

	public String getMsgStatus() {
		return msgStatus;
	}

	public void setMsg(String value) {
		this.msg = value;
	}

	public String getMsg() {
		return msg;
	}

}
