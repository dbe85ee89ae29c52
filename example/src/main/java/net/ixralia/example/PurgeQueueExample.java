package net.ixralia.example;

import java.time.Instant;

import org.postgresql.ds.PGSimpleDataSource;

import net.ixralia.backend.mail.replica.persistence.MessageBodyPurgeQueueStore;

/**
 * Queues two message bodies, reads one back, deletes it and prints each result. The database is
 * the setting ixralia.jdbc.url (or IXRALIA_JDBC_URL), with the schema of 002_persistence applied.
 */
public class PurgeQueueExample {

	public static void main(String[] args) throws Exception {
		PGSimpleDataSource ds = new PGSimpleDataSource();
		String env = System.getenv("IXRALIA_JDBC_URL");
		ds.setURL(System.getProperty("ixralia.jdbc.url",
				env != null ? env : "jdbc:postgresql://127.0.0.1:5432/test?user=postgres"));
		MessageBodyPurgeQueueStore store = new MessageBodyPurgeQueueStore(ds);

		Instant now = Instant.now();
		System.out.println("queued 0A1B2C: " + store.createOrUpdate("0A1B2C", now, null, false));
		System.out.println("queued 3D4E5F: " + store.createOrUpdate("3D4E5F", now, now, true));
		System.out.println("read back: " + store.get("0A1B2C"));
		System.out.println("deleted: " + store.delete("0A1B2C"));
		System.out.println("read after delete: " + store.get("0A1B2C"));
	}

}
