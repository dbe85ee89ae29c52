package net.ixralia.core.container.model;

import java.util.List;

/**
 * Selects items by their flags: an item must carry every flag of must and none of mustNot.
 */
public class ItemFlagFilter {

	public List<String> must;
	public List<String> mustNot;

}
