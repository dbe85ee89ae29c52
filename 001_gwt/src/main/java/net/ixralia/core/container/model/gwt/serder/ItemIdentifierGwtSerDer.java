/*
 * Converts ItemIdentifier to and from GWT JSON. uid goes through the shared STRING serder, and id
 * and version through LONG. deserialize and serialize handle null input, and on reading non-object
 * input, then delegate the per-key work to deserializeTo and serializeTo.
 */
package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemIdentifier;

/**
 * ItemIdentifier as a JSON object with the keys uid, id and version.
 */
public class ItemIdentifierGwtSerDer implements GwtSerDer<ItemIdentifier> {

	public ItemIdentifierGwtSerDer() {
	}

	public ItemIdentifier deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ItemIdentifier ret = new ItemIdentifier();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(ItemIdentifier obj, final JSONObject valueObj) {
		// The keys read here are the same three that serializeTo writes. Renaming one side alone
		// would leave that field to whatever its serder gives for a missing key.
		final JSONValue uid = valueObj.get("uid");
		obj.uid = GwtSerDerUtils.STRING.deserialize(uid);

		final JSONValue id = valueObj.get("id");
		obj.id = GwtSerDerUtils.LONG.deserialize(id);

		final JSONValue version = valueObj.get("version");
		obj.version = GwtSerDerUtils.LONG.deserialize(version);

	}

	public JSONValue serialize(final ItemIdentifier _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * value must be non-null. Each put overwrites a same-named key in obj.
	 */
	public void serializeTo(ItemIdentifier value, JSONObject obj) {
		obj.put("uid", GwtSerDerUtils.STRING.serialize(value.uid));
		obj.put("id", GwtSerDerUtils.LONG.serialize(value.id));
		obj.put("version", GwtSerDerUtils.LONG.serialize(value.version));
	}

}
