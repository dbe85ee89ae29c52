package net.ixralia.core.container.model;

/**
 * Identifies a created or changed item: its uid, internal id and new version.
 */
public class ItemIdentifier {

	public String uid;
	public Long id;
	public Long version;

}
