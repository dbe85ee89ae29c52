package net.ixralia.backend.mail.api;

/**
 * The message counts of one folder.
 */
public class FolderCounters {

	public Long folderId;
	public Integer total;
	public Integer unseen;

}
