package net.ixralia.backend.mail.api;

import java.util.Date;

/**
 * One message found by a search.
 */
public class MessageSearchResult {

	public String containerUid;
	public Long itemId;
	public String subject;
	public Integer size;
	public String messageClass;
	public Date date;
	public Mbox from;
	public Mbox to;
	public Boolean seen;
	public Boolean flagged;
	public Boolean hasAttachment;
	public String preview;
	public Double score;
	public String owner;

	/**
	 * A mailbox: a display name and an address.
	 */
	public static class Mbox {
		public String displayName;
		public String address;
	}

}
