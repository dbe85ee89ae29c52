package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.MessageBody;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * A header as a JSON object with its name and the list of its values.
 */
public class MessageBodyHeaderGwtSerDer implements GwtSerDer<MessageBody.Header> {

	public MessageBodyHeaderGwtSerDer() {
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public MessageBody.Header deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MessageBody.Header ret = new MessageBody.Header();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(MessageBody.Header obj, final JSONObject valueObj) {
		final JSONValue name = valueObj.get("name");
		obj.name = GwtSerDerUtils.STRING.deserialize(name);

		final JSONValue values = valueObj.get("values");
		obj.values = new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).deserialize(values);

	}

	public JSONValue serialize(final MessageBody.Header _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(MessageBody.Header value, JSONObject obj) {
		obj.put("name", GwtSerDerUtils.STRING.serialize(value.name));
		obj.put("values", new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).serialize(value.values));
	}

}
