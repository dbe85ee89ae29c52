package net.ixralia.core.container.model;

import java.util.List;

/**
 * What changed in a container since a version: the items created, updated and deleted, and
 * the container's current version. T is how an item is named (uid, id or ItemVersion).
 */
public class ContainerChangeset<T> {

	public List<T> created;
	public List<T> updated;
	public List<T> deleted;
	public Long version;

}
