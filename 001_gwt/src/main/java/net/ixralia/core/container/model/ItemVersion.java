package net.ixralia.core.container.model;

/**
 * An item's internal id and the container version at which it last changed.
 */
public class ItemVersion {

	public Long id;
	public Long version;

}
