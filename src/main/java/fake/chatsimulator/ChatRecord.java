/*
 * Summarizes one conversation by its latest message. MessageDbHelper.loadChats builds these, and
 * ImageAdapter matches chatId against each contact's id to show that message. insertRecord writes
 * one back as a sent text message.
 */
package fake.chatsimulator;

public class ChatRecord {
	
	String msg;
	String time;
	String msgStatus;
	int chatId;
	int messageId;
	String date;
	
	public ChatRecord(){
		
	}
	
	public ChatRecord(String msg, String time,String status){
		this.time = time;
		this.msg = msg;
		this.msgStatus = status;
	}
	
	public String getMsgStatus(){
		return msgStatus;
	}
	
	public void setChatId(int value) { this.chatId = value;};
	
	public void setMsgStatus(String value) { this.msgStatus = value;};
	
	public int getChatId(){
		return this.chatId;
	}
	
	public void setMessageId(int value) { this.messageId = value;};
	
	public void setTime(String value) {this.time = value;};
	
	public String getTime(){
		return this.time;
	}
	
	public void setDate(String value) {this.date = value;};
	
	public String getDate(){
		return this.date;
	}
	
	public void setMsg(String value) { this.msg = value;};
	
	public String getMsg(){
		return this.msg;
	}
	

}
