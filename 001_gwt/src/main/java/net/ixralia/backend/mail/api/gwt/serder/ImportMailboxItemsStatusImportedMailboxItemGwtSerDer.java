/*
 * Converts an ImportMailboxItemsStatus.ImportedMailboxItem, a pair of long values under "source"
 * and "destination", to and from a JSON object. It is the element converter for the doneIds list
 * of an import status. deserialize and serialize build the target and delegate to deserializeTo
 * and serializeTo, which handle each key in turn.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class ImportMailboxItemsStatusImportedMailboxItemGwtSerDer
		implements GwtSerDer<ImportMailboxItemsStatus.ImportedMailboxItem> {

	public ImportMailboxItemsStatusImportedMailboxItemGwtSerDer() {
	}

	public ImportMailboxItemsStatus.ImportedMailboxItem deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// A non-object element, for example a bare number in the doneIds array, yields null here
		// rather than an item.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ImportMailboxItemsStatus.ImportedMailboxItem ret = new ImportMailboxItemsStatus.ImportedMailboxItem();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Both fields are overwritten. A missing key still sends a null JSONValue through the long
	 * converter.
	 */
	public void deserializeTo(ImportMailboxItemsStatus.ImportedMailboxItem obj, final JSONObject valueObj) {
		final JSONValue source = valueObj.get("source");
		obj.source = GwtSerDerUtils.LONG.deserialize(source);

		final JSONValue destination = valueObj.get("destination");
		obj.destination = GwtSerDerUtils.LONG.deserialize(destination);

	}

	/**
	 * Keys named in propertiesToIgnore are skipped. For example, with {"source"} only destination
	 * is read, and source keeps its old value.
	 */
	public void deserializeTo(ImportMailboxItemsStatus.ImportedMailboxItem obj, final JSONObject valueObj,
			Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("source")) {
			final JSONValue source = valueObj.get("source");
			obj.source = GwtSerDerUtils.LONG.deserialize(source);
		}

		if (!propertiesToIgnore.contains("destination")) {
			final JSONValue destination = valueObj.get("destination");
			obj.destination = GwtSerDerUtils.LONG.deserialize(destination);
		}

	}

	public JSONValue serialize(final ImportMailboxItemsStatus.ImportedMailboxItem _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ImportMailboxItemsStatus.ImportedMailboxItem value, JSONObject obj) {
		obj.put("source", GwtSerDerUtils.LONG.serialize(value.source));
		obj.put("destination", GwtSerDerUtils.LONG.serialize(value.destination));

	}

	/**
	 * Names in the set are not put. With {"destination"}, a new object gets only "source", and a
	 * reused obj keeps its earlier "destination".
	 */
	public void serializeTo(ImportMailboxItemsStatus.ImportedMailboxItem value, JSONObject obj,
			Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("source")) {
			obj.put("source", GwtSerDerUtils.LONG.serialize(value.source));
		}
		if (!propertiesToIgnore.contains("destination")) {
			obj.put("destination", GwtSerDerUtils.LONG.serialize(value.destination));
		}

	}

	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
