/*
 * Declares the folder calls of one mail container in callback form. Each method takes its
 * arguments plus an AsyncHandler, returns nothing, and hands its result or failure to that
 * handler. Folders come wrapped in ItemValue, change lists in ContainerChangeset, and calls with
 * no result use Void. MailboxFoldersByContainerEndpointPromise wraps an instance of this interface
 * to return futures instead, and IMailboxFoldersByOwnerAsync extends it without adding any call.
 */
package net.ixralia.backend.mail.api;

import java.util.List;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.api.Ack;
import net.ixralia.core.container.model.ContainerChangeset;
import net.ixralia.core.container.model.ItemChangelog;
import net.ixralia.core.container.model.ItemFlagFilter;
import net.ixralia.core.container.model.ItemIdentifier;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.ItemVersion;

/**
 * The mail folders of one container, called asynchronously: each call reports its result
 * or failure through its handler.
 */
public interface IMailboxFoldersByContainerAsync {

	void all(AsyncHandler<List<ItemValue<MailboxFolder>>> handler);

	void byName(String name, AsyncHandler<ItemValue<MailboxFolder>> handler);

	/**
	 * Answers a changeset keyed by strings, where changesetById answers Long keys; since is a
	 * boxed Long, so callers may pass null.
	 */
	void changeset(Long since, AsyncHandler<ContainerChangeset<String>> handler);

	void changesetById(Long since, AsyncHandler<ContainerChangeset<Long>> handler);

	void childrensOf(String folderUid, AsyncHandler<List<ItemValue<MailboxFolder>>> handler);

	/**
	 * Each FolderCounters carries its own folderId, so entries can be matched by that field.
	 */
	void counters(List<Long> folderIds, AsyncHandler<List<FolderCounters>> handler);

	void createBasic(MailboxFolder folder, AsyncHandler<ItemIdentifier> handler);

	void createForHierarchy(long hierarchyId, MailboxFolder folder, AsyncHandler<ItemIdentifier> handler);

	/**
	 * With a Void result the handler's success can only receive null, so success signals
	 * completion and nothing more.
	 */
	void deepDelete(long id, AsyncHandler<Void> handler);

	void deleteById(long id, AsyncHandler<Void> handler);

	void emptyFolder(long id, AsyncHandler<Void> handler);

	void filteredChangesetById(Long since, ItemFlagFilter filter, AsyncHandler<ContainerChangeset<ItemVersion>> handler);

	void getComplete(String uid, AsyncHandler<ItemValue<MailboxFolder>> handler);

	void getCompleteById(long id, AsyncHandler<ItemValue<MailboxFolder>> handler);

	void getFullName(String uid, AsyncHandler<String> handler);

	void getVersion(AsyncHandler<Long> handler);

	/**
	 * The destination is the primitive argument, while the item set names a folder of its own in
	 * its mailboxFolderId field.
	 */
	void importItems(long folderDestinationId, ImportMailboxItemSet items, AsyncHandler<ImportMailboxItemsStatus> handler);

	void itemChangelog(String uid, Long since, AsyncHandler<ItemChangelog> handler);

	void markFolderAsRead(long id, AsyncHandler<Void> handler);

	void multipleGetById(List<Long> ids, AsyncHandler<List<ItemValue<MailboxFolder>>> handler);

	void removeMessages(long id, AsyncHandler<Void> handler);

	void root(AsyncHandler<ItemValue<MailboxFolder>> handler);

	void searchItems(MailboxFolderSearchQuery query, AsyncHandler<SearchResult> handler);

	void trash(AsyncHandler<ItemValue<MailboxFolder>> handler);

	void updateById(long id, MailboxFolder folder, AsyncHandler<Ack> handler);

}
