package net.ixralia.backend.mail.api;

/**
 * The calls of IMailboxFoldersByOwnerAsync, each answering a future of its result.
 */
public interface IMailboxFoldersByOwnerPromise extends IMailboxFoldersByContainerPromise {
}
