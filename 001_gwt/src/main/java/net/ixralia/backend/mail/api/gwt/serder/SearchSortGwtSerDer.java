/*
 * Converts a SearchSort, whose only field here is the criteria list, to and from a GWT JSON object
 * under the key "criteria". deserialize and serialize deal with null input, and on reading with
 * non-object JSON, before delegating to deserializeTo or serializeTo. Each list element is handled
 * by SearchSortSortCriteriaGwtSerDer, which in turn uses SearchSortOrderGwtSerDer for the sort
 * direction.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.SearchSort;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class SearchSortGwtSerDer implements GwtSerDer<SearchSort> {
	@Override
	public SearchSort deserialize(JSONValue value) {
		if (value == null) {
			return null;
		}

		JSONObject obj = value.isObject();
		// A JSON value that is not an object, such as an array, gives null.
		if (obj == null) {
			return null;
		}

		SearchSort ret = new SearchSort();
		deserializeTo(ret, obj);
		return ret;
	}

	public void deserializeTo(SearchSort obj, JSONObject value) {
		JSONValue criteria = value.get("criteria");
		// Replaces obj.criteria outright, so a list already on obj is discarded rather than
		// merged.
		obj.criteria = new GwtSerDerUtils.ListSerDer<SearchSort.SortCriteria>(new SearchSortSortCriteriaGwtSerDer()).deserialize(criteria);
	}

	/**
	 * When "criteria" is in propertiesToIgnore, the list already on obj is left as it was.
	 */
	public void deserializeTo(SearchSort obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("criteria")) {
			JSONValue criteria = value.get("criteria");
			obj.criteria = new GwtSerDerUtils.ListSerDer<SearchSort.SortCriteria>(new SearchSortSortCriteriaGwtSerDer())
					.deserialize(criteria);
		}
	}

	@Override
	public JSONValue serialize(SearchSort value) {
		if (value == null) {
			return null;
		}

		JSONObject js = new JSONObject();
		serializeTo(value, js);

		return js;
	}

	/**
	 * value must be non-null because its criteria field is read directly; serialize screens out
	 * null before calling this.
	 */
	public void serializeTo(SearchSort value, JSONObject js) {
		js.put("criteria",
				new GwtSerDerUtils.ListSerDer<SearchSort.SortCriteria>(new SearchSortSortCriteriaGwtSerDer()).serialize(value.criteria));
	}

	/**
	 * When "criteria" is in propertiesToIgnore nothing is written, so value is left exactly as it
	 * was passed in.
	 */
	public void serializeTo(SearchSort obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("criteria")) {
			value.put("criteria",
					new GwtSerDerUtils.ListSerDer<SearchSort.SortCriteria>(new SearchSortSortCriteriaGwtSerDer()).serialize(obj.criteria));
		}
	}

	/**
	 * Returns a fresh empty set on each call, so no property is skipped when it is passed back to
	 * the overloads.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}
}
