package net.ixralia.backend.mail.replica.api;

import java.time.Instant;

/**
 * One change to the message body purge queue: queue (or re-queue) the body with this guid, or drop
 * it from the queue.
 */
public record MessageBodyPurgeQueueOp(String guid, Type type, Instant created, Instant removed,
		boolean immediateRemove) {

	public enum Type {
		UPSERT, DELETE
	}

}
