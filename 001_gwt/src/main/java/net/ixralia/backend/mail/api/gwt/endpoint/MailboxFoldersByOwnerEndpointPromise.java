/*
 * Gives the by-owner promise interface the by-container adapter. The owner interfaces add no
 * calls, so passing the owner endpoint to the parent constructor covers every method.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerAsync;
import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerPromise;

/**
 * Promise API for the Endpoint implementation
 */
public class MailboxFoldersByOwnerEndpointPromise extends MailboxFoldersByContainerEndpointPromise
		implements IMailboxFoldersByOwnerPromise {

	public MailboxFoldersByOwnerEndpointPromise(IMailboxFoldersByOwnerAsync impl) {
		super(impl);
	}

}
