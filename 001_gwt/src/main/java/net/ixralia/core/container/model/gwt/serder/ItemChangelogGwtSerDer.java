package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemChangelog;
import net.ixralia.core.container.model.ItemVersion;

/**
 * ItemChangelog as a JSON object whose "entries" list holds ItemVersion objects.
 */
public class ItemChangelogGwtSerDer implements GwtSerDer<ItemChangelog> {

	public ItemChangelogGwtSerDer() {
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public ItemChangelog deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ItemChangelog ret = new ItemChangelog();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(ItemChangelog obj, final JSONObject valueObj) {
		final JSONValue entries = valueObj.get("entries");
		obj.entries = new GwtSerDerUtils.ListSerDer<ItemVersion>(new ItemVersionGwtSerDer()).deserialize(entries);

	}

	public JSONValue serialize(final ItemChangelog _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ItemChangelog value, JSONObject obj) {
		obj.put("entries", new GwtSerDerUtils.ListSerDer<ItemVersion>(new ItemVersionGwtSerDer()).serialize(value.entries));
	}

}
