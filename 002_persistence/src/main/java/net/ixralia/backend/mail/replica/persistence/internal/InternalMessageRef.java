/*
 * Holds a stored message reference with its conversation id and converts it into the API's
 * Conversation.MessageRef.
 */
package net.ixralia.backend.mail.replica.persistence.internal;

import java.util.Date;

import net.ixralia.backend.mail.api.Conversation;

public class InternalMessageRef {

	public String folderUid;
	public long itemId;
	public Date date;
	public long conversationId;

	/**
	 * Builds a new MessageRef from folderUid, itemId and the same Date object; conversationId is
	 * left out.
	 */
	public Conversation.MessageRef toMessageRef() {
		Conversation.MessageRef ref = new Conversation.MessageRef();
		ref.folderUid = this.folderUid;
		ref.itemId = this.itemId;
		ref.date = this.date;
		return ref;
	}

}
