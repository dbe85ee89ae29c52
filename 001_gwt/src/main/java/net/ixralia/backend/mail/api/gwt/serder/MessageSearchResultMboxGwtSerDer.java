/*
 * Converts MessageSearchResult.Mbox to and from GWT JSON, so search results can carry their from
 * and to mailboxes. deserialize and serialize return null for null input, and on reading also for
 * non-object input. Otherwise they delegate to deserializeTo and serializeTo, which pass both
 * string fields through the shared STRING serder.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.MessageSearchResult;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * A mailbox as a JSON object with the keys displayName and address.
 */
public class MessageSearchResultMboxGwtSerDer implements GwtSerDer<MessageSearchResult.Mbox> {

	public MessageSearchResultMboxGwtSerDer() {
	}

	public MessageSearchResult.Mbox deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// A bare JSON string such as an address alone is not an object, so it gives null here and
		// not a Mbox with only address set.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MessageSearchResult.Mbox ret = new MessageSearchResult.Mbox();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(MessageSearchResult.Mbox obj, final JSONObject valueObj) {
		final JSONValue displayName = valueObj.get("displayName");
		obj.displayName = GwtSerDerUtils.STRING.deserialize(displayName);

		final JSONValue address = valueObj.get("address");
		obj.address = GwtSerDerUtils.STRING.deserialize(address);

	}

	public JSONValue serialize(final MessageSearchResult.Mbox _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * value must be non-null. displayName and address are always both written, even when either is
	 * null.
	 */
	public void serializeTo(MessageSearchResult.Mbox value, JSONObject obj) {
		obj.put("displayName", GwtSerDerUtils.STRING.serialize(value.displayName));
		obj.put("address", GwtSerDerUtils.STRING.serialize(value.address));
	}

}
