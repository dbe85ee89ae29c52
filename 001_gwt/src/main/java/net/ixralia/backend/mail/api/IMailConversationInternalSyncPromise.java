package net.ixralia.backend.mail.api;

import java.util.concurrent.CompletableFuture;

import net.ixralia.core.task.api.TaskRef;

/**
 * Conversation sync, answering a future of the started task.
 */
public interface IMailConversationInternalSyncPromise {

	CompletableFuture<TaskRef> sync(boolean full);

}
