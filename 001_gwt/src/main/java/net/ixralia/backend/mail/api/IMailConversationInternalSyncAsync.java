package net.ixralia.backend.mail.api;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.task.api.TaskRef;

/**
 * Conversation sync of one conversation container.
 */
public interface IMailConversationInternalSyncAsync {

	void sync(boolean full, AsyncHandler<TaskRef> handler);

}
