/*
 * Checks that converting an internal message reference keeps the folder uid, the item id and the
 * very same Date instance, while conversationId, which MessageRef has no field for, is dropped.
 */
package net.ixralia.backend.mail.replica.persistence.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Date;

import org.junit.Test;

import net.ixralia.backend.mail.api.Conversation;

public class InternalMessageRefTest {

	@Test
	public void toMessageRefCopiesFolderItemAndDate() {
		InternalMessageRef internal = new InternalMessageRef();
		internal.folderUid = "f1";
		internal.itemId = 42;
		internal.date = new Date(1_000);
		internal.conversationId = 7;
		Conversation.MessageRef ref = internal.toMessageRef();
		assertEquals("f1", ref.folderUid);
		assertEquals(42, ref.itemId);
		assertSame(internal.date, ref.date);
	}

}
