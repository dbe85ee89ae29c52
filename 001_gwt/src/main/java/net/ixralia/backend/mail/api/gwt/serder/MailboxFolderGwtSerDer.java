/*
 * Converts MailboxFolder to and from GWT JSON. The public deserialize and serialize reject null
 * input, and on reading also non-object input, then delegate to deserializeTo and serializeTo.
 * Those map all three string fields through the shared STRING serder. parentUid is carried like
 * the others, so a top-level folder round-trips with whatever STRING writes for its null parent.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.MailboxFolder;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * MailboxFolder as a JSON object with the keys name, fullName and parentUid.
 */
public class MailboxFolderGwtSerDer implements GwtSerDer<MailboxFolder> {

	public MailboxFolderGwtSerDer() {
	}

	public MailboxFolder deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// A null value and any JSON value that is not an object both yield null. Callers therefore
		// cannot tell a missing folder from malformed input.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MailboxFolder ret = new MailboxFolder();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(MailboxFolder obj, final JSONObject valueObj) {
		final JSONValue name = valueObj.get("name");
		obj.name = GwtSerDerUtils.STRING.deserialize(name);

		final JSONValue fullName = valueObj.get("fullName");
		obj.fullName = GwtSerDerUtils.STRING.deserialize(fullName);

		final JSONValue parentUid = valueObj.get("parentUid");
		obj.parentUid = GwtSerDerUtils.STRING.deserialize(parentUid);

	}

	public JSONValue serialize(final MailboxFolder _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * value must be non-null. The three puts overwrite existing keys of the same names in obj.
	 */
	public void serializeTo(MailboxFolder value, JSONObject obj) {
		obj.put("name", GwtSerDerUtils.STRING.serialize(value.name));
		obj.put("fullName", GwtSerDerUtils.STRING.serialize(value.fullName));
		obj.put("parentUid", GwtSerDerUtils.STRING.serialize(value.parentUid));
	}

}
