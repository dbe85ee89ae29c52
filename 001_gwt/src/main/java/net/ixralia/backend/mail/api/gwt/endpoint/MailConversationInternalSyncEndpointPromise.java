/*
 * Turns the callback-style sync call into a CompletableFuture. The wrapped async implementation
 * receives a handler whose success or failure completes the returned future normally or
 * exceptionally.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import java.util.concurrent.CompletableFuture;

import net.ixralia.backend.mail.api.IMailConversationInternalSyncAsync;
import net.ixralia.backend.mail.api.IMailConversationInternalSyncPromise;
import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.task.api.TaskRef;

/**
 * Promise API for the Endpoint implementation
 * 
 */
public class MailConversationInternalSyncEndpointPromise implements IMailConversationInternalSyncPromise {

	private IMailConversationInternalSyncAsync impl;

	public MailConversationInternalSyncEndpointPromise(IMailConversationInternalSyncAsync impl) {
		this.impl = impl;
	}

	@Override
	public CompletableFuture<TaskRef> sync(boolean full) {
		CompletableFuture<TaskRef> ret = new CompletableFuture<TaskRef>();
		AsyncHandler<TaskRef> ah = new AsyncHandler<TaskRef>() {

			@Override
			public void success(final TaskRef value) {
				ret.complete(value);
			}

			@Override
			public void failure(Throwable e) {
				ret.completeExceptionally(e);
			}
		};
		// The call starts before the future is returned, so a handler that fires synchronously
		// still completes it. The caller sees the outcome only through ret.
		impl.sync(full, ah);
		return ret;
	}

}
