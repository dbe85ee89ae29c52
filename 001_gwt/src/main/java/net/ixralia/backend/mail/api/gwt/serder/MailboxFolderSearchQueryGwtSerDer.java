/*
 * Reads and writes MailboxFolderSearchQuery as a JSON object keyed by the field names. deserialize
 * first checks for an object, then fills a fresh instance through deserializeTo; serialize builds
 * a new object through serializeTo. query and maxResults go through the shared plain serders, and
 * sort goes through a new SearchSortGwtSerDer on each call.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.MailboxFolderSearchQuery;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * MailboxFolderSearchQuery as a JSON object; the sort goes through SearchSortGwtSerDer.
 */
public class MailboxFolderSearchQueryGwtSerDer implements GwtSerDer<MailboxFolderSearchQuery> {

	public MailboxFolderSearchQueryGwtSerDer() {
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public MailboxFolderSearchQuery deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MailboxFolderSearchQuery ret = new MailboxFolderSearchQuery();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(MailboxFolderSearchQuery obj, final JSONObject valueObj) {
		final JSONValue query = valueObj.get("query");
		obj.query = GwtSerDerUtils.STRING.deserialize(query);

		final JSONValue maxResults = valueObj.get("maxResults");
		// INT reads any JSON number and truncates it, so 2.7 becomes 2 and a numeric string reads
		// as null.
		obj.maxResults = GwtSerDerUtils.INT.deserialize(maxResults);

		final JSONValue sort = valueObj.get("sort");
		obj.sort = new SearchSortGwtSerDer().deserialize(sort);

	}

	public JSONValue serialize(final MailboxFolderSearchQuery _value) {
		if (_value == null) {
			// A null query yields Java null, whereas null fields inside a query are written as
			// JSONNull by the plain serders.
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(MailboxFolderSearchQuery value, JSONObject obj) {
		obj.put("query", GwtSerDerUtils.STRING.serialize(value.query));
		obj.put("maxResults", GwtSerDerUtils.INT.serialize(value.maxResults));
		obj.put("sort", new SearchSortGwtSerDer().serialize(value.sort));
	}

}
