/*
 * Adapts a callback-style folder endpoint to the future-returning
 * IMailboxFoldersByContainerPromise. Every public method passes its arguments unchanged to the
 * async method of the same name, together with a handler built by call. That handler completes the
 * returned future with the success value, or completes it exceptionally with the failure. Apart
 * from the wrapped instance no state is kept, and each call gets its own future, so any number of
 * calls can be in flight at once.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.backend.mail.api.IMailboxFoldersByContainerAsync;
import net.ixralia.backend.mail.api.IMailboxFoldersByContainerPromise;
import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.backend.mail.api.MailboxFolder;
import net.ixralia.backend.mail.api.MailboxFolderSearchQuery;
import net.ixralia.backend.mail.api.SearchResult;
import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.api.Ack;
import net.ixralia.core.container.model.ContainerChangeset;
import net.ixralia.core.container.model.ItemChangelog;
import net.ixralia.core.container.model.ItemFlagFilter;
import net.ixralia.core.container.model.ItemIdentifier;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.ItemVersion;

/**
 * Promise API for the Endpoint implementation
 */
public class MailboxFoldersByContainerEndpointPromise implements IMailboxFoldersByContainerPromise {

	/**
	 * The wrapped endpoint is assigned only in the constructor. If it is null, the first forwarded
	 * call throws a NullPointerException from inside call and no future is returned.
	 */
	private IMailboxFoldersByContainerAsync impl;

	/**
	 * Wraps a callback-style endpoint and turns each AsyncHandler result into a CompletableFuture.
	 */
	public MailboxFoldersByContainerEndpointPromise(IMailboxFoldersByContainerAsync impl) {
		this.impl = impl;
	}

	/**
	 * Starts the call with a handler that completes the returned future on success or failure.
	 */
	private <T> CompletableFuture<T> call(Consumer<AsyncHandler<T>> call) {
		// The future is created before the endpoint is invoked, so the handler can complete it
		// even when the endpoint answers synchronously inside accept.
		CompletableFuture<T> ret = new CompletableFuture<T>();
		// The lambda runs the endpoint call at once with this handler. An exception thrown
		// synchronously by the endpoint, instead of being passed to failure, leaves this method
		// without returning any future.
		call.accept(new AsyncHandler<T>() {

			@Override
			public void success(final T value) {
				// CompletableFuture takes only the first completion, so a later success or failure
				// for the same call is ignored.
				ret.complete(value);
			}

			@Override
			public void failure(Throwable e) {
				// The throwable is stored as given. get wraps it in an ExecutionException, and
				// join and dependent stages wrap it in a CompletionException.
				ret.completeExceptionally(e);
			}
		});
		// The future may already be done here if the endpoint answered synchronously.
		return ret;
	}

	@Override
	public CompletableFuture<List<ItemValue<MailboxFolder>>> all() {
		// Every override has this shape: the lambda captures the arguments and receives the
		// handler from call as the last argument, matching the async signature.
		return call(handler -> impl.all(handler));
	}

	@Override
	public CompletableFuture<ItemValue<MailboxFolder>> byName(String name) {
		return call(handler -> impl.byName(name, handler));
	}

	@Override
	public CompletableFuture<ContainerChangeset<String>> changeset(Long since) {
		return call(handler -> impl.changeset(since, handler));
	}

	@Override
	public CompletableFuture<ContainerChangeset<Long>> changesetById(Long since) {
		return call(handler -> impl.changesetById(since, handler));
	}

	@Override
	public CompletableFuture<List<ItemValue<MailboxFolder>>> childrensOf(String folderUid) {
		return call(handler -> impl.childrensOf(folderUid, handler));
	}

	@Override
	public CompletableFuture<List<FolderCounters>> counters(List<Long> folderIds) {
		return call(handler -> impl.counters(folderIds, handler));
	}

	@Override
	public CompletableFuture<ItemIdentifier> createBasic(MailboxFolder folder) {
		return call(handler -> impl.createBasic(folder, handler));
	}

	@Override
	public CompletableFuture<ItemIdentifier> createForHierarchy(long hierarchyId, MailboxFolder folder) {
		return call(handler -> impl.createForHierarchy(hierarchyId, folder, handler));
	}

	@Override
	public CompletableFuture<Void> deepDelete(long id) {
		// For a Void future, completion holds the null that the endpoint passed to success.
		return call(handler -> impl.deepDelete(id, handler));
	}

	@Override
	public CompletableFuture<Void> deleteById(long id) {
		return call(handler -> impl.deleteById(id, handler));
	}

	@Override
	public CompletableFuture<Void> emptyFolder(long id) {
		return call(handler -> impl.emptyFolder(id, handler));
	}

	@Override
	public CompletableFuture<ContainerChangeset<ItemVersion>> filteredChangesetById(Long since, ItemFlagFilter filter) {
		return call(handler -> impl.filteredChangesetById(since, filter, handler));
	}

	@Override
	public CompletableFuture<ItemValue<MailboxFolder>> getComplete(String uid) {
		return call(handler -> impl.getComplete(uid, handler));
	}

	@Override
	public CompletableFuture<ItemValue<MailboxFolder>> getCompleteById(long id) {
		return call(handler -> impl.getCompleteById(id, handler));
	}

	@Override
	public CompletableFuture<String> getFullName(String uid) {
		return call(handler -> impl.getFullName(uid, handler));
	}

	@Override
	public CompletableFuture<Long> getVersion() {
		return call(handler -> impl.getVersion(handler));
	}

	@Override
	public CompletableFuture<ImportMailboxItemsStatus> importItems(long folderDestinationId, ImportMailboxItemSet items) {
		return call(handler -> impl.importItems(folderDestinationId, items, handler));
	}

	@Override
	public CompletableFuture<ItemChangelog> itemChangelog(String uid, Long since) {
		return call(handler -> impl.itemChangelog(uid, since, handler));
	}

	@Override
	public CompletableFuture<Void> markFolderAsRead(long id) {
		return call(handler -> impl.markFolderAsRead(id, handler));
	}

	@Override
	public CompletableFuture<List<ItemValue<MailboxFolder>>> multipleGetById(List<Long> ids) {
		return call(handler -> impl.multipleGetById(ids, handler));
	}

	@Override
	public CompletableFuture<Void> removeMessages(long id) {
		return call(handler -> impl.removeMessages(id, handler));
	}

	@Override
	public CompletableFuture<ItemValue<MailboxFolder>> root() {
		return call(handler -> impl.root(handler));
	}

	@Override
	public CompletableFuture<SearchResult> searchItems(MailboxFolderSearchQuery query) {
		return call(handler -> impl.searchItems(query, handler));
	}

	@Override
	public CompletableFuture<ItemValue<MailboxFolder>> trash() {
		return call(handler -> impl.trash(handler));
	}

	@Override
	public CompletableFuture<Ack> updateById(long id, MailboxFolder folder) {
		return call(handler -> impl.updateById(id, folder, handler));
	}

}
