/*
 * Converts one SearchSort.SortCriteria, a field name plus an Order, to and from a GWT JSON object
 * with the keys "field" and "order". SearchSortGwtSerDer uses it for each element of a criteria
 * list. The field name goes through the shared STRING converter. The order goes to a new
 * SearchSortOrderGwtSerDer, which writes it as the enum constant's name. Null or non-object input
 * reads as null, and a null criteria serializes to null.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.SearchSort;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class SearchSortSortCriteriaGwtSerDer implements GwtSerDer<SearchSort.SortCriteria> {
	@Override
	public SearchSort.SortCriteria deserialize(JSONValue value) {
		if (value == null) {
			return null;
		}

		// Non-object JSON, such as a string or an array, is not accepted as a criteria.
		JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		SearchSort.SortCriteria ret = new SearchSort.SortCriteria();
		deserializeTo(ret, obj);
		return ret;
	}

	public void deserializeTo(SearchSort.SortCriteria obj, JSONObject value) {
		// Both fields are reassigned on every call. A missing "order" key makes get return null,
		// which SearchSortOrderGwtSerDer.deserialize returns as a null order.
		JSONValue field = value.get("field");
		obj.field = GwtSerDerUtils.STRING.deserialize(field);
		JSONValue order = value.get("order");
		obj.order = new SearchSortOrderGwtSerDer().deserialize(order);
	}

	/**
	 * A field named in propertiesToIgnore is skipped, leaving that field on obj unchanged.
	 */
	public void deserializeTo(SearchSort.SortCriteria obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("field")) {
			JSONValue field = value.get("field");
			obj.field = GwtSerDerUtils.STRING.deserialize(field);
		}
		if (!propertiesToIgnore.contains("order")) {
			JSONValue order = value.get("order");
			obj.order = new SearchSortOrderGwtSerDer().deserialize(order);
		}
	}

	@Override
	public JSONValue serialize(SearchSort.SortCriteria value) {
		if (value == null) {
			return null;
		}

		JSONObject js = new JSONObject();
		serializeTo(value, js);

		return js;
	}

	public void serializeTo(SearchSort.SortCriteria value, JSONObject js) {
		// The order is written as its constant name: a constant named X becomes the JSON string
		// "X". A null order gives null from SearchSortOrderGwtSerDer.serialize.
		js.put("field", GwtSerDerUtils.STRING.serialize(value.field));
		js.put("order", new SearchSortOrderGwtSerDer().serialize(value.order));
	}

	/**
	 * A field named in propertiesToIgnore is not written, so its key is absent from the output object.
	 */
	public void serializeTo(SearchSort.SortCriteria obj, JSONObject value, Set<String> propertiesToIgnore) {

		if (!propertiesToIgnore.contains("field")) {
			value.put("field", GwtSerDerUtils.STRING.serialize(obj.field));
		}
		if (!propertiesToIgnore.contains("order")) {
			value.put("order", new SearchSortOrderGwtSerDer().serialize(obj.order));
		}
	}

	/**
	 * Returns a new empty HashSet each time, so a caller can add names to it before passing it to
	 * the filtering overloads without affecting other callers.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}
}
