package net.ixralia.core.container.model;

/**
 * An item of a container: its uid, internal id, version and value.
 */
public class ItemValue<T> {

	public String uid;
	public Long internalId;
	public Long version;
	public T value;

}
