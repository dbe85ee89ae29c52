package net.ixralia.backend.mail.api;

import java.util.List;

/**
 * The order of search results: criteria applied in turn.
 */
public class SearchSort {

	public List<SortCriteria> criteria;

	public static class SortCriteria {
		public String field;
		public Order order;
	}

	public enum Order {
		ASC, DESC
	}

}
