package net.ixralia.backend.mail.api;

import java.util.List;

/**
 * The outcome of an import: the source and new id of each message imported.
 */
public class ImportMailboxItemsStatus {

	public List<ImportedMailboxItem> doneIds;
	public ImportStatus status;

	public static class ImportedMailboxItem {
		public Long source;
		public Long destination;
	}

	public enum ImportStatus {
		SUCCESS, PARTIAL, ERROR
	}

}
