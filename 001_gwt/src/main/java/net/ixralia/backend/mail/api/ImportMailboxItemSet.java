package net.ixralia.backend.mail.api;

import java.util.List;

/**
 * Messages to import into a folder: the source folder, the message ids, and whether the
 * import moves them.
 */
public class ImportMailboxItemSet {

	public Long mailboxFolderId;
	public List<MailboxItemId> ids;
	public Boolean deleteFromSource;

	public static class MailboxItemId {
		public Long id;
	}

}
