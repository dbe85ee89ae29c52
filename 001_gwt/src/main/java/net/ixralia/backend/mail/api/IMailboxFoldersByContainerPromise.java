/*
 * Declares the same folder calls as IMailboxFoldersByContainerAsync, with the same names and
 * arguments but no handler. Each method returns a CompletableFuture of the type the async version
 * passes to its handler. MailboxFoldersByContainerEndpointPromise implements this interface over
 * an async instance, and IMailboxFoldersByOwnerPromise extends it unchanged.
 */
package net.ixralia.backend.mail.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.ixralia.core.container.api.Ack;
import net.ixralia.core.container.model.ContainerChangeset;
import net.ixralia.core.container.model.ItemChangelog;
import net.ixralia.core.container.model.ItemFlagFilter;
import net.ixralia.core.container.model.ItemIdentifier;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.ItemVersion;

/**
 * The calls of IMailboxFoldersByContainerAsync, each answering a future of its result.
 */
public interface IMailboxFoldersByContainerPromise {

	/**
	 * The List and ItemValue wrappers are kept exactly as the async version delivers them.
	 */
	CompletableFuture<List<ItemValue<MailboxFolder>>> all();

	CompletableFuture<ItemValue<MailboxFolder>> byName(String name);

	CompletableFuture<ContainerChangeset<String>> changeset(Long since);

	CompletableFuture<ContainerChangeset<Long>> changesetById(Long since);

	CompletableFuture<List<ItemValue<MailboxFolder>>> childrensOf(String folderUid);

	CompletableFuture<List<FolderCounters>> counters(List<Long> folderIds);

	CompletableFuture<ItemIdentifier> createBasic(MailboxFolder folder);

	CompletableFuture<ItemIdentifier> createForHierarchy(long hierarchyId, MailboxFolder folder);

	CompletableFuture<Void> deepDelete(long id);

	CompletableFuture<Void> deleteById(long id);

	CompletableFuture<Void> emptyFolder(long id);

	CompletableFuture<ContainerChangeset<ItemVersion>> filteredChangesetById(Long since, ItemFlagFilter filter);

	CompletableFuture<ItemValue<MailboxFolder>> getComplete(String uid);

	CompletableFuture<ItemValue<MailboxFolder>> getCompleteById(long id);

	CompletableFuture<String> getFullName(String uid);

	CompletableFuture<Long> getVersion();

	/**
	 * folderDestinationId is a primitive long, so a null destination cannot be passed, unlike the
	 * boxed since of the changeset calls.
	 */
	CompletableFuture<ImportMailboxItemsStatus> importItems(long folderDestinationId, ImportMailboxItemSet items);

	CompletableFuture<ItemChangelog> itemChangelog(String uid, Long since);

	CompletableFuture<Void> markFolderAsRead(long id);

	CompletableFuture<List<ItemValue<MailboxFolder>>> multipleGetById(List<Long> ids);

	CompletableFuture<Void> removeMessages(long id);

	CompletableFuture<ItemValue<MailboxFolder>> root();

	CompletableFuture<SearchResult> searchItems(MailboxFolderSearchQuery query);

	CompletableFuture<ItemValue<MailboxFolder>> trash();

	CompletableFuture<Ack> updateById(long id, MailboxFolder folder);

}
