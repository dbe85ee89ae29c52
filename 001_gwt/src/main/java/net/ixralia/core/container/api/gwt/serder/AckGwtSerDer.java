package net.ixralia.core.container.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.api.Ack;

/**
 * Ack as a JSON object with its version.
 */
public class AckGwtSerDer implements GwtSerDer<Ack> {

	public AckGwtSerDer() {
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public Ack deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		Ack ret = new Ack();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(Ack obj, final JSONObject valueObj) {
		final JSONValue version = valueObj.get("version");
		obj.version = GwtSerDerUtils.LONG.deserialize(version);

	}

	public JSONValue serialize(final Ack _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(Ack value, JSONObject obj) {
		obj.put("version", GwtSerDerUtils.LONG.serialize(value.version));
	}

}
