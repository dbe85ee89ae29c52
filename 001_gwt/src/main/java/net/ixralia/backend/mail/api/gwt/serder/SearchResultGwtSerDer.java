/*
 * Converts a SearchResult to and from a GWT JSON object with the keys "results", "totalResults"
 * and "hasMoreResults". The deserialize and serialize entry points deal with null input, and on
 * reading with non-object input, then hand the field work to deserializeTo or serializeTo. Those
 * methods can also be called directly to fill an existing SearchResult or JSON object. The results
 * list goes through a ListSerDer wrapping MessageSearchResultGwtSerDer, while the count and the
 * flag use the shared INT and BOOLEAN converters.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.SearchResult;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class SearchResultGwtSerDer implements GwtSerDer<SearchResult> {
	@Override
	public SearchResult deserialize(JSONValue value) {
		// A null input yields null rather than an empty SearchResult.
		if (value == null) {
			return null;
		}

		// isObject returns null for arrays, strings, numbers and other non-object values, so those
		// also yield null instead of throwing.
		JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		SearchResult ret = new SearchResult();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Overwrites all three fields of obj. A key absent from value makes get return null, and what
	 * is then stored depends on the shared converters.
	 */
	public void deserializeTo(SearchResult obj, JSONObject value) {
		JSONValue results = value.get("results");
		// A new ListSerDer and element converter are built on every call.
		obj.results = new GwtSerDerUtils.ListSerDer<>(new MessageSearchResultGwtSerDer()).deserialize(results);
		JSONValue totalResults = value.get("totalResults");
		obj.totalResults = GwtSerDerUtils.INT.deserialize(totalResults);
		JSONValue hasMoreResults = value.get("hasMoreResults");
		obj.hasMoreResults = GwtSerDerUtils.BOOLEAN.deserialize(hasMoreResults);
	}

	/**
	 * Fields named in propertiesToIgnore are skipped and keep their current value on obj.
	 */
	public void deserializeTo(SearchResult obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("results")) {
			JSONValue results = value.get("results");
			obj.results = new GwtSerDerUtils.ListSerDer<>(new MessageSearchResultGwtSerDer()).deserialize(results);
		}
		if (!propertiesToIgnore.contains("totalResults")) {
			JSONValue totalResults = value.get("totalResults");
			obj.totalResults = GwtSerDerUtils.INT.deserialize(totalResults);
		}
		if (!propertiesToIgnore.contains("hasMoreResults")) {
			JSONValue hasMoreResults = value.get("hasMoreResults");
			obj.hasMoreResults = GwtSerDerUtils.BOOLEAN.deserialize(hasMoreResults);
		}
	}

	@Override
	public JSONValue serialize(SearchResult value) {
		if (value == null) {
			return null;
		}

		// Starts from an empty object, so the output holds exactly the three keys written by
		// serializeTo.
		JSONObject js = new JSONObject();
		serializeTo(value, js);

		return js;
	}

	/**
	 * Writes all three keys and replaces any entries of the same name already in js. value must
	 * not be null because its fields are read directly; serialize filters out null before calling
	 * here.
	 */
	public void serializeTo(SearchResult value, JSONObject js) {
		js.put("results", new GwtSerDerUtils.ListSerDer<>(new MessageSearchResultGwtSerDer()).serialize(value.results));
		js.put("totalResults", GwtSerDerUtils.INT.serialize(value.totalResults));
		js.put("hasMoreResults", GwtSerDerUtils.BOOLEAN.serialize(value.hasMoreResults));
	}

	/**
	 * Fields named in propertiesToIgnore are left out of the JSON object entirely.
	 */
	public void serializeTo(SearchResult obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("results")) {
			value.put("results", new GwtSerDerUtils.ListSerDer<>(new MessageSearchResultGwtSerDer()).serialize(obj.results));
		}
		if (!propertiesToIgnore.contains("totalResults")) {
			value.put("totalResults", GwtSerDerUtils.INT.serialize(obj.totalResults));
		}
		if (!propertiesToIgnore.contains("hasMoreResults")) {
			value.put("hasMoreResults", GwtSerDerUtils.BOOLEAN.serialize(obj.hasMoreResults));
		}
	}

	/**
	 * Returns a new empty set on each call. Passing it to the three-argument overloads makes them
	 * read or write every field, like the two-argument ones.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}
}
