package net.ixralia.backend.mail.api;

/**
 * A message found by a MailFinderQuery.
 */
public class MailFinderResponse {

	public String containerUid;
	public String from;
	public Integer imapUid;
	public String owner;
	public String subject;

}
