package net.ixralia.backend.mail.api;

/**
 * A search for messages: the text to look for, the most results to return, and their order.
 */
public class MailboxFolderSearchQuery {

	public String query;
	public Integer maxResults;
	public SearchSort sort;

}
