package net.ixralia.core.container.model;

import java.util.List;

/**
 * The changes of one item, oldest first: each entry is the item's id and the version of a change.
 */
public class ItemChangelog {

	public List<ItemVersion> entries;

}
