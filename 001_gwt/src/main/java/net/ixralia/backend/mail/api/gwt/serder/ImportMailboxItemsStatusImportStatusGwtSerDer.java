/*
 * Converts the ImportMailboxItemsStatus.ImportStatus enum to and from JSON. A constant is written
 * as a JSON string of its name() and read back through GwtSerDerUtils.deserializeEnum.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class ImportMailboxItemsStatusImportStatusGwtSerDer implements GwtSerDer<ImportMailboxItemsStatus.ImportStatus> {

	public ImportMailboxItemsStatusImportStatusGwtSerDer() {
	}

	public ImportMailboxItemsStatus.ImportStatus deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		return GwtSerDerUtils.deserializeEnum(ImportMailboxItemsStatus.ImportStatus.class, value);
	}

	/**
	 * An enum value is carried as a bare string with no fields to copy, so this hook and
	 * serializeTo do nothing; only deserialize and serialize carry data.
	 */
	public void deserializeTo(ImportMailboxItemsStatus.ImportStatus obj, final JSONObject valueObj) {
	}

	public JSONValue serialize(final ImportMailboxItemsStatus.ImportStatus _value) {
		if (_value == null) {
			return null;
		}
		return new JSONString(_value.name());

	}

	public void serializeTo(ImportMailboxItemsStatus.ImportStatus value, JSONObject obj) {

	}

}
