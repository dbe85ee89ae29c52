package net.ixralia.backend.mail.api;

import java.util.Date;

public class Conversation {

	/**
	 * One message of a conversation: the folder holding it, its item id there and its date.
	 */
	public static class MessageRef {
		public String folderUid;
		public long itemId;
		public Date date;
	}

}
