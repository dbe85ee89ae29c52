package net.ixralia.backend.mail.api;

import java.util.List;

/**
 * The messages a search found, how many it found in all, and whether more are left.
 */
public class SearchResult {

	public List<MessageSearchResult> results;
	public Integer totalResults;
	public Boolean hasMoreResults;

}
