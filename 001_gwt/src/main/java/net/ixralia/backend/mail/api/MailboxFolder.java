package net.ixralia.backend.mail.api;

/**
 * A mail folder: its name, its full path name and the uid of its parent folder (null for a
 * top-level one).
 */
public class MailboxFolder {

	public String name;
	public String fullName;
	public String parentUid;

}
