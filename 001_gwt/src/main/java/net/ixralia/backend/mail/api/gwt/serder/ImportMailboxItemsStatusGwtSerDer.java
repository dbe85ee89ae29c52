/*
 * Converts an ImportMailboxItemsStatus to and from a JSON object with "doneIds" and "status". Each
 * doneIds element passes through ImportMailboxItemsStatusImportedMailboxItemGwtSerDer as a source
 * and destination pair. status goes through ImportMailboxItemsStatusImportStatusGwtSerDer and
 * travels as a plain string. deserialize and serialize build the target and delegate to
 * deserializeTo and serializeTo, and the overloads with a name set skip the listed keys.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class ImportMailboxItemsStatusGwtSerDer implements GwtSerDer<ImportMailboxItemsStatus> {

	public ImportMailboxItemsStatusGwtSerDer() {
	}

	public ImportMailboxItemsStatus deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ImportMailboxItemsStatus ret = new ImportMailboxItemsStatus();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Both fields are replaced even when a key is absent, because the absent key's null JSONValue
	 * still goes through its converter.
	 */
	public void deserializeTo(ImportMailboxItemsStatus obj, final JSONObject valueObj) {
		final JSONValue doneIds = valueObj.get("doneIds");
		obj.doneIds = new GwtSerDerUtils.ListSerDer<ImportMailboxItemsStatus.ImportedMailboxItem>(
				new ImportMailboxItemsStatusImportedMailboxItemGwtSerDer()).deserialize(doneIds);

		final JSONValue status = valueObj.get("status");
		// The status converter writes an enum as the JSON string of its name(), so this key holds
		// that string rather than an object.
		obj.status = new ImportMailboxItemsStatusImportStatusGwtSerDer().deserialize(status);

	}

	/**
	 * Names listed in propertiesToIgnore are not read, so those fields keep what obj already
	 * holds.
	 */
	public void deserializeTo(ImportMailboxItemsStatus obj, final JSONObject valueObj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("doneIds")) {
			final JSONValue doneIds = valueObj.get("doneIds");
			obj.doneIds = new GwtSerDerUtils.ListSerDer<ImportMailboxItemsStatus.ImportedMailboxItem>(
					new ImportMailboxItemsStatusImportedMailboxItemGwtSerDer()).deserialize(doneIds);
		}

		if (!propertiesToIgnore.contains("status")) {
			final JSONValue status = valueObj.get("status");
			obj.status = new ImportMailboxItemsStatusImportStatusGwtSerDer().deserialize(status);
		}

	}

	public JSONValue serialize(final ImportMailboxItemsStatus _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ImportMailboxItemsStatus value, JSONObject obj) {
		obj.put("doneIds",
				new GwtSerDerUtils.ListSerDer<ImportMailboxItemsStatus.ImportedMailboxItem>(
						new ImportMailboxItemsStatusImportedMailboxItemGwtSerDer()).serialize(value.doneIds));
		obj.put("status", new ImportMailboxItemsStatusImportStatusGwtSerDer().serialize(value.status));

	}

	/**
	 * Keys in the set are left out of obj. With {"status"}, only the doneIds list is written.
	 */
	public void serializeTo(ImportMailboxItemsStatus value, JSONObject obj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("doneIds")) {
			obj.put("doneIds",
					new GwtSerDerUtils.ListSerDer<ImportMailboxItemsStatus.ImportedMailboxItem>(
							new ImportMailboxItemsStatusImportedMailboxItemGwtSerDer()).serialize(value.doneIds));
		}
		if (!propertiesToIgnore.contains("status")) {
			obj.put("status", new ImportMailboxItemsStatusImportStatusGwtSerDer().serialize(value.status));
		}

	}

	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
