/*
 * Converts one ImportMailboxItemSet.MailboxItemId to and from a JSON object holding a single "id"
 * key, and serves as the element converter for the "ids" list of an import set. deserialize and
 * serialize create the target and delegate to deserializeTo and serializeTo.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class ImportMailboxItemSetMailboxItemIdGwtSerDer implements GwtSerDer<ImportMailboxItemSet.MailboxItemId> {

	public ImportMailboxItemSetMailboxItemIdGwtSerDer() {
	}

	public ImportMailboxItemSet.MailboxItemId deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// isObject yields null for a JSON string, number or array. So a bare number such as 42 in
		// the ids array gives null rather than an id.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ImportMailboxItemSet.MailboxItemId ret = new ImportMailboxItemSet.MailboxItemId();
		deserializeTo(ret, obj);
		return ret;
	}

	public void deserializeTo(ImportMailboxItemSet.MailboxItemId obj, final JSONObject valueObj) {
		final JSONValue id = valueObj.get("id");
		obj.id = GwtSerDerUtils.LONG.deserialize(id);

	}

	/**
	 * Leaves id unchanged when "id" is in propertiesToIgnore.
	 */
	public void deserializeTo(ImportMailboxItemSet.MailboxItemId obj, final JSONObject valueObj,
			Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("id")) {
			final JSONValue id = valueObj.get("id");
			obj.id = GwtSerDerUtils.LONG.deserialize(id);
		}

	}

	public JSONValue serialize(final ImportMailboxItemSet.MailboxItemId _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ImportMailboxItemSet.MailboxItemId value, JSONObject obj) {
		obj.put("id", GwtSerDerUtils.LONG.serialize(value.id));

	}

	/**
	 * With "id" in the set nothing is put, so obj keeps whatever it already had; a freshly created
	 * obj stays empty.
	 */
	public void serializeTo(ImportMailboxItemSet.MailboxItemId value, JSONObject obj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("id")) {
			obj.put("id", GwtSerDerUtils.LONG.serialize(value.id));
		}

	}

	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
