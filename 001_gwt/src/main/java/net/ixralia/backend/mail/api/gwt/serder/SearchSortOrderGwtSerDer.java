/*
 * Maps the SearchSort.Order enum to and from a bare JSON string that holds the constant's name.
 * The value is therefore written inline inside sort criteria objects rather than as a nested
 * object.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.SearchSort;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class SearchSortOrderGwtSerDer implements GwtSerDer<SearchSort.Order> {
	@Override
	public SearchSort.Order deserialize(JSONValue value) {
		if (value == null) {
			return null;
		}

		return GwtSerDerUtils.deserializeEnum(SearchSort.Order.class, value);
	}

	public void deserializeTo(SearchSort.Order obj, JSONObject value) {
	}

	@Override
	public JSONValue serialize(SearchSort.Order value) {
		if (value == null) {
			return null;
		}

		// name() gives the constant's declared identifier, which is the text written here.
		return new JSONString(value.name());
	}

	public void serializeTo(SearchSort.Order value, JSONObject js) {
	}
}
