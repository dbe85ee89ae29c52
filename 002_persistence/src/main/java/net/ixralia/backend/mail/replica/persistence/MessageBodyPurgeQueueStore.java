/*
 * Persists a queue of message bodies awaiting purge in the PostgreSQL table
 * t_message_body_purge_queue, keyed by a binary guid that callers pass as a hex string. Each
 * single or batched write runs in its own transaction and sets the session setting
 * ixralia.bypass_message_body_purge_queue to false before the SQL. It resets that setting just
 * before commit. Other methods switch the queue's sync triggers and the matching server-wide
 * setting on or off, and fill the Kafka outbox with a full snapshot of the queue.
 */
package net.ixralia.backend.mail.replica.persistence;

import io.netty.buffer.ByteBufUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.sql.DataSource;

import net.ixralia.backend.mail.replica.api.MessageBodyPurgeQueueOp;
import net.ixralia.backend.mail.repository.IMessageBodyPurgeQueueStore;
import net.ixralia.core.jdbc.JdbcAbstractStore;

public class MessageBodyPurgeQueueStore extends JdbcAbstractStore implements IMessageBodyPurgeQueueStore {

	/**
	 * Upsert keyed on message_body_guid: an existing row has all three other columns overwritten,
	 * so callers need not check whether the guid is already queued.
	 */
	private static final String INSERTQUERY = //
			"INSERT INTO t_message_body_purge_queue (message_body_guid, created, removed, immediate_remove)\n" + //
					"VALUES (?, ?, ?, ?)\n" + //
					"ON CONFLICT (message_body_guid)\n" + //
					"DO UPDATE SET created=EXCLUDED.created, removed=EXCLUDED.removed, immediate_remove=EXCLUDED.immediate_remove";

	private static final String DELETEQUERY = //
			"DELETE FROM t_message_body_purge_queue WHERE message_body_guid = ?";

	private static final String SAFETYDELETEQUERY = //
			"DELETE FROM t_message_body_purge_queue q USING t_refcount_body r WHERE q.message_body_guid = r.guid";

	public MessageBodyPurgeQueueStore(DataSource ds) {
		super(ds);
	}

	@Override
	public boolean createOrUpdate(String guid, Instant created, Instant removed, boolean immediateRemove)
			throws SQLException {
		try (Connection con = getConnection();
				Statement statement = con.createStatement();
				PreparedStatement psInsert = con.prepareStatement(INSERTQUERY)) {

			con.setAutoCommit(false);

			// SET without LOCAL lasts for the whole session, which is why the matching RESET comes
			// before commit, returning the pooled connection with its default.
			statement.execute("SET ixralia.bypass_message_body_purge_queue = false");

			// The hex string is turned into raw bytes, two characters per byte; for example "0a1b"
			// becomes bytes 0x0a and 0x1b.
			psInsert.setBytes(1, ByteBufUtil.decodeHexDump(guid));
			psInsert.setTimestamp(2, Timestamp.from(created));
			// A null removed time is stored as SQL NULL, while created has no such guard and must
			// be non-null, since Timestamp.from dereferences it.
			psInsert.setTimestamp(3, removed != null ? Timestamp.from(removed) : null);
			psInsert.setBoolean(4, immediateRemove);
			int upd = psInsert.executeUpdate();

			statement.execute("RESET ixralia.bypass_message_body_purge_queue");
			con.commit();

			// A PostgreSQL upsert reports one row both when it inserts and when it updates, so
			// true means only that the statement wrote the row.
			return upd > 0;
		}
	}

	@Override
	public void applyAll(List<MessageBodyPurgeQueueOp> ops) throws SQLException {
		// An empty list returns before any connection is taken.
		if (ops.isEmpty()) {
			return;
		}

		// Keep only the last op for each guid, in first-seen order
		Map<String, MessageBodyPurgeQueueOp> collapsed = new LinkedHashMap<>();
		for (MessageBodyPurgeQueueOp op : ops) {
			// Putting an existing key replaces its op but keeps its first position. For example,
			// [UPSERT a, UPSERT b, DELETE a] collapses to {a: DELETE, b: UPSERT}, so a ends up
			// deleted.
			collapsed.put(op.guid(), op);
		}

		try (Connection con = getConnection();
				Statement statement = con.createStatement();
				PreparedStatement psInsert = con.prepareStatement(INSERTQUERY);
				PreparedStatement psDelete = con.prepareStatement(DELETEQUERY)) {

			con.setAutoCommit(false);

			try {
				statement.execute("SET ixralia.bypass_message_body_purge_queue = false");

				// Deletes and upserts go in separate batches, deletes are flushed first
				int insertCount = 0;
				int deleteCount = 0;

				// Any type other than UPSERT is treated as a delete.
				for (MessageBodyPurgeQueueOp op : collapsed.values()) {
					if (op.type() == MessageBodyPurgeQueueOp.Type.UPSERT) {
						psInsert.setBytes(1, ByteBufUtil.decodeHexDump(op.guid()));
						psInsert.setTimestamp(2, Timestamp.from(op.created()));
						psInsert.setTimestamp(3, op.removed() != null ? Timestamp.from(op.removed()) : null);
						psInsert.setBoolean(4, op.immediateRemove());
						psInsert.addBatch();
						insertCount++;
					} else {
						psDelete.setBytes(1, ByteBufUtil.decodeHexDump(op.guid()));
						psDelete.addBatch();
						deleteCount++;
					}
				}

				// After collapsing, each guid sits in just one of the two batches, so running
				// deletes first never reorders a delete and an upsert for the same guid.
				if (deleteCount > 0) {
					psDelete.executeBatch();
				}

				if (insertCount > 0) {
					psInsert.executeBatch();
				}

				statement.execute("RESET ixralia.bypass_message_body_purge_queue");
				con.commit();
			} catch (SQLException | RuntimeException ex) {
				// Rolling back discards both batches together, so a failure leaves none of the ops
				// applied, and the original exception is rethrown.
				con.rollback();
				throw ex;
			}
		}
	}

	@Override
	public long delete(String guid) throws SQLException {
		try (Connection con = getConnection();
				Statement statement = con.createStatement();
				PreparedStatement psDelete = con.prepareStatement(DELETEQUERY)) {

			con.setAutoCommit(false);

			statement.execute("SET ixralia.bypass_message_body_purge_queue = false");

			psDelete.setBytes(1, ByteBufUtil.decodeHexDump(guid));
			int del = psDelete.executeUpdate();

			statement.execute("RESET ixralia.bypass_message_body_purge_queue");
			con.commit();

			// The guid is the conflict key of the upsert, so this count is 0 or 1.
			return del;
		}
	}

	@Override
	public long safetyDeletesAfterMigration() throws SQLException {
		try (Connection con = getConnection();
				Statement statement = con.createStatement();
				PreparedStatement psDelete = con.prepareStatement(SAFETYDELETEQUERY)) {

			con.setAutoCommit(false);

			statement.execute("SET ixralia.bypass_message_body_purge_queue = false");

			// Removes every queued body whose guid also has a row in t_refcount_body, and returns
			// how many rows went.
			int del = psDelete.executeUpdate();

			statement.execute("RESET ixralia.bypass_message_body_purge_queue");
			con.commit();

			return del;
		}
	}

	@Override
	public void deleteAll() throws SQLException {
		// Runs without the session setting that the other write methods set.
		update("TRUNCATE t_message_body_purge_queue", new Object[0]);
	}

	@Override
	public BodyPurge get(String guid) throws SQLException {
		return unique( //
				"SELECT encode(message_body_guid, 'hex'), created, removed, immediate_remove\n" + //
						"FROM t_message_body_purge_queue\n" + //
						"WHERE message_body_guid = ?",
				rs -> {
					// encode(..., 'hex') turns the bytes back into the hex form callers use, and a
					// NULL timestamp becomes a null Instant.
					return new BodyPurge(rs.getString(1),
							Optional.ofNullable(rs.getTimestamp(2)).map(Timestamp::toInstant).orElse(null),
							Optional.ofNullable(rs.getTimestamp(3)).map(Timestamp::toInstant).orElse(null),
							rs.getBoolean(4));
				}, (rs, index, value) -> index, new Object[] { ByteBufUtil.decodeHexDump(guid) });
	}

	@Override
	public void enableReplicationTriggers() throws SQLException {
		select("SELECT fn_enable_message_body_purge_queue_sync_triggers()", rs -> true,
				(rs, index, value) -> index, new Object[0]);
		// ALTER SYSTEM only writes the value to the server configuration. The pg_reload_conf call
		// below is what makes the server load it.
		update("ALTER SYSTEM SET ixralia.bypass_message_body_purge_queue = false", new Object[0]);
		select("select pg_reload_conf()", rs -> true, (rs, index, value) -> index, new Object[0]);
	}

	@Override
	public void disableReplicationTriggers() throws SQLException {
		select("SELECT fn_disable_message_body_purge_queue_sync_triggers()", rs -> true,
				(rs, index, value) -> index, new Object[0]);
		// Mirror of the enable path, with the server-wide setting now true.
		update("ALTER SYSTEM SET ixralia.bypass_message_body_purge_queue = true", new Object[0]);
		select("select pg_reload_conf()", rs -> true, (rs, index, value) -> index, new Object[0]);
	}

	@Override
	public void resyncToKafka() throws SQLException {
		try (Connection conn = getConnection()) {
			// Serializable isolation and one commit make the TRUNCATE record and the SYNC records
			// reflect the same snapshot of the queue.
			conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			conn.setAutoCommit(false);

			// Queue a TRUNCATE record, then one SYNC record per queued body
			try (Statement st = conn.createStatement()) {
				// The TRUNCATE record's key has an empty uid and id -1. Its value names the queue
				// table.
				st.execute("INSERT INTO tx_outbox_for_kafka(domain_uid, part_key, kafka_key, kafka_value)\n" + //
						"    VALUES (\n" + //
						"        'sync.q',\n" + //
						"        'pq',\n" + //
						"        convert_to(\n" + //
						"            json_build_object(\n" + //
						"                'type', 'pq',\n" + //
						"                'owner', '',\n" + //
						"                'uid', '',\n" + //
						"                'id', -1,\n" + //
						"                'valueClass', '',\n" + //
						"                'operation', 'TRUNCATE'\n" + //
						"            )::text, 'UTF-8'\n" + //
						"        ),\n" + //
						"        convert_to(\n" + //
						"            json_build_object(\n" + //
						"                'operation', 'TRUNCATE',\n" + //
						"                'table', 't_message_body_purge_queue'\n" + //
						"            )::text, 'UTF-8'\n" + //
						"        )\n" + //
						"    )");
				// Adds one SYNC record per queued row, carrying the hex guid as uid. Timestamps
				// become epoch milliseconds; for example, a created time 2.5 seconds after the
				// epoch gives 2500. A NULL removed time yields a JSON null.
				st.execute("INSERT INTO tx_outbox_for_kafka(domain_uid, part_key, kafka_key, kafka_value)\n" + //
						"SELECT\n" + //
						"    'sync.q',\n" + //
						"    'pq',\n" + //
						"    convert_to(\n" + //
						"        json_build_object(\n" + //
						"            'type', 'pq',\n" + //
						"            'owner', '',\n" + //
						"            'id', -1,\n" + //
						"            'uid', encode(n.message_body_guid, 'hex'),\n" + //
						"            'valueClass', '',\n" + //
						"            'operation', 'SYNC'\n" + //
						"        )::text, 'UTF-8'\n" + //
						"    ),\n" + //
						"    convert_to(\n" + //
						"        json_build_object(\n" + //
						"            'created', (EXTRACT(EPOCH FROM n.created) * 1000)::bigint,\n" + //
						"            'removed', (EXTRACT(EPOCH FROM n.removed) * 1000)::bigint,\n" + //
						"            'immediate_remove', n.immediate_remove\n" + //
						"        )::text, 'UTF-8'\n" + //
						"    )\n" + //
						"FROM t_message_body_purge_queue n");
				conn.commit();
			}
		}
	}
}
