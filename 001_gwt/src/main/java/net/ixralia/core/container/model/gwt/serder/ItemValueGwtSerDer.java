/*
 * Converts ItemValue<T> to and from GWT JSON for any payload type. uid and the two metadata
 * numbers use the shared STRING and LONG serders, while the value key is delegated to the serder
 * given at construction. As an example, new ItemValueGwtSerDer<MailboxFolder>(new
 * MailboxFolderGwtSerDer()) reads an item whose value is a folder object.
 */
package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemValue;

/**
 * An item as a JSON object with uid, internalId, version and the value, which the value serder
 * writes.
 */
public class ItemValueGwtSerDer<T> implements GwtSerDer<ItemValue<T>> {

	/**
	 * Payload serder. It receives whatever valueObj.get returns for "value", null included, so its
	 * own null handling decides the payload field.
	 */
	private final GwtSerDer<T> tSerDer;

	/**
	 * tSerDer must be non-null, because both directions call it for every item.
	 */
	public ItemValueGwtSerDer(GwtSerDer<T> tSerDer) {
		this.tSerDer = tSerDer;
	}

	public ItemValue<T> deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ItemValue<T> ret = new ItemValue<T>();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(ItemValue<T> obj, final JSONObject valueObj) {
		final JSONValue uid = valueObj.get("uid");
		obj.uid = GwtSerDerUtils.STRING.deserialize(uid);

		final JSONValue internalId = valueObj.get("internalId");
		obj.internalId = GwtSerDerUtils.LONG.deserialize(internalId);

		final JSONValue version = valueObj.get("version");
		obj.version = GwtSerDerUtils.LONG.deserialize(version);

		final JSONValue value = valueObj.get("value");
		// The payload is decoded last and entirely by tSerDer. A payload of the wrong shape is
		// therefore handled there, not here.
		obj.value = tSerDer.deserialize(value);

	}

	public JSONValue serialize(final ItemValue<T> _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(ItemValue<T> value, JSONObject obj) {
		obj.put("uid", GwtSerDerUtils.STRING.serialize(value.uid));
		obj.put("internalId", GwtSerDerUtils.LONG.serialize(value.internalId));
		obj.put("version", GwtSerDerUtils.LONG.serialize(value.version));
		// A null payload is passed to tSerDer as well. The value key is then set to whatever it
		// returns.
		obj.put("value", tSerDer.serialize(value.value));
	}

}
