/*
 * Converts FolderCounters to and from GWT JSON. deserialize and serialize screen out null input,
 * and on reading also non-object input, then hand a fresh target to deserializeTo or serializeTo.
 * Those two methods work key by key with the shared serders: folderId goes through LONG and both
 * counts through INT. JSON key names and field types must therefore change together on both sides.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * FolderCounters as a JSON object with the keys folderId, total and unseen.
 */
public class FolderCountersGwtSerDer implements GwtSerDer<FolderCounters> {

	public FolderCountersGwtSerDer() {
	}

	public FolderCounters deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// isObject gives null for arrays, strings, numbers and JSON null, so any of these yields a
		// null result instead of an exception.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		FolderCounters ret = new FolderCounters();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(FolderCounters obj, final JSONObject valueObj) {
		final JSONValue folderId = valueObj.get("folderId");
		obj.folderId = GwtSerDerUtils.LONG.deserialize(folderId);

		final JSONValue total = valueObj.get("total");
		obj.total = GwtSerDerUtils.INT.deserialize(total);

		final JSONValue unseen = valueObj.get("unseen");
		obj.unseen = GwtSerDerUtils.INT.deserialize(unseen);

	}

	public JSONValue serialize(final FolderCounters _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * value must be non-null, since its fields are read directly. Each put replaces an existing
	 * key of the same name in obj, so the method can also fill a larger object that is already in
	 * use.
	 */
	public void serializeTo(FolderCounters value, JSONObject obj) {
		obj.put("folderId", GwtSerDerUtils.LONG.serialize(value.folderId));
		obj.put("total", GwtSerDerUtils.INT.serialize(value.total));
		obj.put("unseen", GwtSerDerUtils.INT.serialize(value.unseen));
	}

}
