/*
 * Converts an ImportMailboxItemSet to and from a GWT JSON object with the keys "mailboxFolderId",
 * "ids" and "deleteFromSource". deserialize and serialize screen out null, create the new target
 * and pass it to deserializeTo or serializeTo, which copy one field per key. Each "ids" element
 * goes through ImportMailboxItemSetMailboxItemIdGwtSerDer inside a list converter, so each element
 * becomes a nested object. The overloads that take a name set skip the named keys, which gives a
 * partial read or write.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class ImportMailboxItemSetGwtSerDer implements GwtSerDer<ImportMailboxItemSet> {

	public ImportMailboxItemSetGwtSerDer() {
	}

	public ImportMailboxItemSet deserialize(final JSONValue value) {
		// Null comes back both for a null argument and for JSON that is not an object, such as an
		// array or a number.
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ImportMailboxItemSet ret = new ImportMailboxItemSet();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * All three fields are overwritten. A key absent from valueObj gives a null JSONValue, which
	 * is still handed to that field's converter.
	 */
	public void deserializeTo(ImportMailboxItemSet obj, final JSONObject valueObj) {
		final JSONValue mailboxFolderId = valueObj.get("mailboxFolderId");
		obj.mailboxFolderId = GwtSerDerUtils.LONG.deserialize(mailboxFolderId);

		final JSONValue ids = valueObj.get("ids");
		obj.ids = new GwtSerDerUtils.ListSerDer<ImportMailboxItemSet.MailboxItemId>(
				new ImportMailboxItemSetMailboxItemIdGwtSerDer()).deserialize(ids);

		final JSONValue deleteFromSource = valueObj.get("deleteFromSource");
		obj.deleteFromSource = GwtSerDerUtils.BOOLEAN.deserialize(deleteFromSource);

	}

	/**
	 * Fields named in propertiesToIgnore are skipped and keep their current value; all the others
	 * are overwritten.
	 */
	public void deserializeTo(ImportMailboxItemSet obj, final JSONObject valueObj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("mailboxFolderId")) {
			final JSONValue mailboxFolderId = valueObj.get("mailboxFolderId");
			obj.mailboxFolderId = GwtSerDerUtils.LONG.deserialize(mailboxFolderId);
		}

		if (!propertiesToIgnore.contains("ids")) {
			final JSONValue ids = valueObj.get("ids");
			obj.ids = new GwtSerDerUtils.ListSerDer<ImportMailboxItemSet.MailboxItemId>(
					new ImportMailboxItemSetMailboxItemIdGwtSerDer()).deserialize(ids);
		}

		if (!propertiesToIgnore.contains("deleteFromSource")) {
			final JSONValue deleteFromSource = valueObj.get("deleteFromSource");
			obj.deleteFromSource = GwtSerDerUtils.BOOLEAN.deserialize(deleteFromSource);
		}

	}

	public JSONValue serialize(final ImportMailboxItemSet _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ImportMailboxItemSet value, JSONObject obj) {
		obj.put("mailboxFolderId", GwtSerDerUtils.LONG.serialize(value.mailboxFolderId));
		obj.put("ids", new GwtSerDerUtils.ListSerDer<ImportMailboxItemSet.MailboxItemId>(
				new ImportMailboxItemSetMailboxItemIdGwtSerDer()).serialize(value.ids));
		obj.put("deleteFromSource", GwtSerDerUtils.BOOLEAN.serialize(value.deleteFromSource));

	}

	/**
	 * Skipped keys are not written, so any value obj already holds under that name stays. For
	 * example, with {"ids"} only mailboxFolderId and deleteFromSource are put.
	 */
	public void serializeTo(ImportMailboxItemSet value, JSONObject obj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("mailboxFolderId")) {
			obj.put("mailboxFolderId", GwtSerDerUtils.LONG.serialize(value.mailboxFolderId));
		}
		if (!propertiesToIgnore.contains("ids")) {
			obj.put("ids", new GwtSerDerUtils.ListSerDer<ImportMailboxItemSet.MailboxItemId>(
					new ImportMailboxItemSetMailboxItemIdGwtSerDer()).serialize(value.ids));
		}
		if (!propertiesToIgnore.contains("deleteFromSource")) {
			obj.put("deleteFromSource", GwtSerDerUtils.BOOLEAN.serialize(value.deleteFromSource));
		}

	}

	/**
	 * Returns a new empty set on each call. Passing it makes the three-argument overloads act like
	 * the two-argument ones.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
