package net.ixralia.backend.mail.api;

/**
 * The mail folders of one owner: the same calls as by container, addressed by domain and
 * owner.
 */
public interface IMailboxFoldersByOwnerAsync extends IMailboxFoldersByContainerAsync {
}
