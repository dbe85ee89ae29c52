package net.ixralia.backend.mail.repository;

import java.sql.SQLException;
import java.time.Instant;
import java.util.List;

import net.ixralia.backend.mail.replica.api.MessageBodyPurgeQueueOp;

public interface IMessageBodyPurgeQueueStore {

	/**
	 * A queued body: its guid in hex, when it was queued, when it was removed (or null), and
	 * whether it is to be removed at once.
	 */
	record BodyPurge(String guid, Instant created, Instant removed, boolean immediateRemove) {
	}

	boolean createOrUpdate(String guid, Instant created, Instant removed, boolean immediateRemove)
			throws SQLException;

	void applyAll(List<MessageBodyPurgeQueueOp> ops) throws SQLException;

	long delete(String guid) throws SQLException;

	long safetyDeletesAfterMigration() throws SQLException;

	void deleteAll() throws SQLException;

	BodyPurge get(String guid) throws SQLException;

	void enableReplicationTriggers() throws SQLException;

	void disableReplicationTriggers() throws SQLException;

	void resyncToKafka() throws SQLException;

}
