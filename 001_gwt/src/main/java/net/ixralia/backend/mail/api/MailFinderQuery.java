package net.ixralia.backend.mail.api;

/**
 * Criteria to find a message by.
 */
public class MailFinderQuery {

	public String from;
	public String subject;
	public String messageId;
	public String before;
	public String after;

}
