/*
 * Runs the message body purge queue store against a live PostgreSQL database. The schema script is
 * loaded once, and every test starts from truncated tables with replication triggers enabled. The
 * tests check upsert, read, delete and batch semantics, and the rows that the triggers write into
 * the Kafka outbox table. Guids are hex strings stored as bytea; a read matches them in either
 * case and returns them in lower case.
 */
package net.ixralia.backend.mail.replica.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

import net.ixralia.backend.mail.replica.api.MessageBodyPurgeQueueOp;
import net.ixralia.backend.mail.replica.api.MessageBodyPurgeQueueOp.Type;
import net.ixralia.backend.mail.repository.IMessageBodyPurgeQueueStore.BodyPurge;

public class MessageBodyPurgeQueueStoreTest {

	/**
	 * Shared by every test and set once in schema; each store and helper takes its connections
	 * from it.
	 */
	private static PGSimpleDataSource ds;
	private MessageBodyPurgeQueueStore store;

	@BeforeClass
	public static void schema() throws Exception {
		ds = new PGSimpleDataSource();
		String env = System.getenv("IXRALIA_JDBC_URL");
		// A system property wins over the environment variable, which wins over a local default.
		ds.setURL(System.getProperty("ixralia.jdbc.url",
				env != null ? env : "jdbc:postgresql://127.0.0.1:5432/test?user=postgres"));
		String sql;
		try (InputStream in = MessageBodyPurgeQueueStore.class.getResourceAsStream("/message_body_purge_queue.sql")) {
			sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The script must contain this marker, or parts[1] does not exist and setup fails. The
		// part before the marker runs as one execute. The part after it runs line by line, each
		// non-blank, non-comment line as its own statement, as the marker says these must run
		// outside a transaction.
		String[] parts = sql.split("-- Outside a transaction:");
		try (Connection con = ds.getConnection(); Statement st = con.createStatement()) {
			st.execute(parts[0]);
			for (String line : parts[1].split("\n")) {
				if (!line.startsWith("--") && !line.isBlank()) {
					st.execute(line);
				}
			}
		}
	}

	@Before
	public void clean() throws Exception {
		store = new MessageBodyPurgeQueueStore(ds);
		// Truncating all three tables gives each test an empty queue, reference count and outbox.
		// Triggers are re-enabled afterwards because some tests turn them off.
		sql("TRUNCATE t_message_body_purge_queue, t_refcount_body, tx_outbox_for_kafka");
		store.enableReplicationTriggers();
	}

	private void sql(String... statements) throws SQLException {
		try (Connection con = ds.getConnection(); Statement st = con.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	/**
	 * The outbox key and value columns are decoded from bytes as UTF-8 and returned in insertion
	 * (id) order; a null column stays null in the list.
	 */
	private List<String> outbox(String column) throws SQLException {
		List<String> ret = new ArrayList<>();
		try (Connection con = ds.getConnection(); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("SELECT convert_from(" + column + ", 'UTF-8') FROM tx_outbox_for_kafka ORDER BY id")) {
			while (rs.next()) {
				ret.add(rs.getString(1));
			}
		}
		return ret;
	}

	@Test
	public void queueReadDeleteAndClear() throws Exception {
		Instant created = Instant.ofEpochMilli(1_500);
		assertTrue(store.createOrUpdate("0A1B", created, null, false));
		assertEquals(new BodyPurge("0a1b", created, null, false), store.get("0a1b"));

		Instant removed = Instant.ofEpochMilli(9_000);
		assertTrue(store.createOrUpdate("0a1b", created, removed, true));
		assertEquals(new BodyPurge("0a1b", created, removed, true), store.get("0A1B"));

		assertEquals(1, store.delete("0a1b"));
		assertNull(store.get("0a1b"));
		assertEquals(0, store.delete("0a1b"));

		store.createOrUpdate("01", created, null, false);
		store.createOrUpdate("02", created, null, false);
		store.deleteAll();
		assertNull(store.get("01"));
		assertNull(store.get("02"));
	}

	@Test
	public void applyAllKeepsTheLastOpPerGuid() throws Exception {
		Instant t1 = Instant.ofEpochMilli(1_000);
		Instant t2 = Instant.ofEpochMilli(2_000);
		store.createOrUpdate("cc", t1, null, false);
		store.applyAll(Arrays.asList( //
				new MessageBodyPurgeQueueOp("aa", Type.UPSERT, t1, null, false),
				new MessageBodyPurgeQueueOp("bb", Type.UPSERT, t1, null, false),
				new MessageBodyPurgeQueueOp("aa", Type.UPSERT, t2, t2, true),
				new MessageBodyPurgeQueueOp("bb", Type.DELETE, null, null, false),
				new MessageBodyPurgeQueueOp("cc", Type.DELETE, null, null, false)));
		assertEquals(new BodyPurge("aa", t2, t2, true), store.get("aa"));
		assertNull(store.get("bb"));
		assertNull(store.get("cc"));
	}

	@Test
	public void applyAllRollsBackOnABadGuid() throws Exception {
		Instant t1 = Instant.ofEpochMilli(1_000);
		store.createOrUpdate("cc", t1, null, false);
		try {
			store.applyAll(Arrays.asList( //
					new MessageBodyPurgeQueueOp("aa", Type.UPSERT, t1, null, false),
					new MessageBodyPurgeQueueOp("cc", Type.DELETE, null, null, false),
					new MessageBodyPurgeQueueOp("zz", Type.UPSERT, t1, null, false)));
			fail("a bad hex guid must fail the batch");
		} catch (IllegalArgumentException expected) {
		}
		assertNull(store.get("aa"));
		assertEquals(new BodyPurge("cc", t1, null, false), store.get("cc"));
	}

	@Test
	public void safetyDeletesDropReferencedBodies() throws Exception {
		Instant t1 = Instant.ofEpochMilli(1_000);
		store.createOrUpdate("aa", t1, null, false);
		store.createOrUpdate("bb", t1, null, false);
		sql("INSERT INTO t_refcount_body (guid, refcount) VALUES ('\\xaa'::bytea, 1)");
		assertEquals(1, store.safetyDeletesAfterMigration());
		assertNull(store.get("aa"));
		assertEquals(new BodyPurge("bb", t1, null, false), store.get("bb"));
	}

	@Test
	public void triggersWriteTheOutboxOnlyWhileEnabledAndNotBypassed() throws Exception {
		Instant t1 = Instant.ofEpochMilli(1_500);
		store.createOrUpdate("aa", t1, null, true);
		store.delete("aa");
		assertEquals(Arrays.asList( //
				"{\"type\" : \"pq\", \"owner\" : \"\", \"id\" : -1, \"uid\" : \"aa\", \"valueClass\" : \"\", \"operation\" : \"INSERT\"}",
				"{\"type\" : \"pq\", \"owner\" : \"\", \"id\" : -1, \"uid\" : \"aa\", \"valueClass\" : \"\", \"operation\" : \"DELETE\"}"),
				outbox("kafka_key"));
		assertEquals(Arrays.asList("{\"created\" : 1500, \"removed\" : null, \"immediate_remove\" : true}", null),
				outbox("kafka_value"));

		// SET is per session and each sql call opens its own connection, so the bypass and the
		// insert must run in the same call for the insert to skip the outbox.
		sql("TRUNCATE tx_outbox_for_kafka", "SET ixralia.bypass_message_body_purge_queue = true",
				"INSERT INTO t_message_body_purge_queue (message_body_guid, created) VALUES ('\\xbb'::bytea, now())");
		assertTrue(outbox("kafka_key").isEmpty());

		// While triggers are disabled, neither createOrUpdate nor applyAll writes to the outbox;
		// once they are re-enabled, the next upsert writes exactly one row.
		store.disableReplicationTriggers();
		store.createOrUpdate("cc", t1, null, false);
		store.applyAll(Arrays.asList(new MessageBodyPurgeQueueOp("cc", Type.DELETE, null, null, false)));
		assertTrue(outbox("kafka_key").isEmpty());
		store.enableReplicationTriggers();
		store.createOrUpdate("cc", t1, null, false);
		assertEquals(1, outbox("kafka_key").size());
	}

	@Test
	public void resyncWritesTruncateThenOneSyncPerBody() throws Exception {
		store.disableReplicationTriggers();
		store.createOrUpdate("aa", Instant.ofEpochMilli(1_500), Instant.ofEpochMilli(2_500), false);
		store.createOrUpdate("bb", Instant.ofEpochMilli(3_000), null, true);
		store.resyncToKafka();
		List<String> keys = outbox("kafka_key");
		List<String> values = outbox("kafka_value");
		assertEquals(3, keys.size());
		assertTrue(keys.get(0).contains("\"operation\" : \"TRUNCATE\""));
		assertEquals("{\"operation\" : \"TRUNCATE\", \"table\" : \"t_message_body_purge_queue\"}", values.get(0));
		assertTrue(keys.get(1).contains("\"uid\" : \"aa\"") && keys.get(1).contains("\"operation\" : \"SYNC\""));
		assertTrue(values.contains("{\"created\" : 1500, \"removed\" : 2500, \"immediate_remove\" : false}"));
		assertTrue(values.contains("{\"created\" : 3000, \"removed\" : null, \"immediate_remove\" : true}"));
		assertFalse(keys.get(2).contains("TRUNCATE"));
	}

}
