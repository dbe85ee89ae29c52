/*
 * Converts a MailFinderResponse to and from a JSON object with four string keys, "owner", "from",
 * "subject" and "containerUid", and one int key, "imapUid". imapUid is read and written through
 * GwtSerDerUtils.INT rather than the string converter. deserialize and serialize reject null,
 * build the target and delegate to deserializeTo and serializeTo. The overloads taking a name set
 * skip the listed keys.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.MailFinderResponse;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class MailFinderResponseGwtSerDer implements GwtSerDer<MailFinderResponse> {

	public MailFinderResponseGwtSerDer() {
	}

	public MailFinderResponse deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// Null comes back both for a null argument and for any JSON that is not an object.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MailFinderResponse ret = new MailFinderResponse();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Replaces all five fields. imapUid uses the int converter, the same one serializeTo writes it
	 * with, so a written value reads back through a matching converter.
	 */
	public void deserializeTo(MailFinderResponse obj, final JSONObject valueObj) {
		final JSONValue owner = valueObj.get("owner");
		obj.owner = GwtSerDerUtils.STRING.deserialize(owner);

		final JSONValue from = valueObj.get("from");
		obj.from = GwtSerDerUtils.STRING.deserialize(from);

		final JSONValue subject = valueObj.get("subject");
		obj.subject = GwtSerDerUtils.STRING.deserialize(subject);

		final JSONValue containerUid = valueObj.get("containerUid");
		obj.containerUid = GwtSerDerUtils.STRING.deserialize(containerUid);

		final JSONValue imapUid = valueObj.get("imapUid");
		obj.imapUid = GwtSerDerUtils.INT.deserialize(imapUid);

	}

	/**
	 * Fields named in propertiesToIgnore are skipped and keep what obj already holds; the rest
	 * are overwritten.
	 */
	public void deserializeTo(MailFinderResponse obj, final JSONObject valueObj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("owner")) {
			final JSONValue owner = valueObj.get("owner");
			obj.owner = GwtSerDerUtils.STRING.deserialize(owner);
		}

		if (!propertiesToIgnore.contains("from")) {
			final JSONValue from = valueObj.get("from");
			obj.from = GwtSerDerUtils.STRING.deserialize(from);
		}

		if (!propertiesToIgnore.contains("subject")) {
			final JSONValue subject = valueObj.get("subject");
			obj.subject = GwtSerDerUtils.STRING.deserialize(subject);
		}

		if (!propertiesToIgnore.contains("containerUid")) {
			final JSONValue containerUid = valueObj.get("containerUid");
			obj.containerUid = GwtSerDerUtils.STRING.deserialize(containerUid);
		}

		if (!propertiesToIgnore.contains("imapUid")) {
			final JSONValue imapUid = valueObj.get("imapUid");
			obj.imapUid = GwtSerDerUtils.INT.deserialize(imapUid);
		}

	}

	public JSONValue serialize(final MailFinderResponse _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * Calls put for every key. The order of the puts carries no meaning, since keys in a JSON
	 * object are looked up by name.
	 */
	public void serializeTo(MailFinderResponse value, JSONObject obj) {
		obj.put("owner", GwtSerDerUtils.STRING.serialize(value.owner));
		obj.put("from", GwtSerDerUtils.STRING.serialize(value.from));
		obj.put("subject", GwtSerDerUtils.STRING.serialize(value.subject));
		obj.put("containerUid", GwtSerDerUtils.STRING.serialize(value.containerUid));
		obj.put("imapUid", GwtSerDerUtils.INT.serialize(value.imapUid));

	}

	/**
	 * Keys in the set are not put, so obj keeps any value it had under them. With {"imapUid"},
	 * only the four string keys are written.
	 */
	public void serializeTo(MailFinderResponse value, JSONObject obj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("owner")) {
			obj.put("owner", GwtSerDerUtils.STRING.serialize(value.owner));
		}
		if (!propertiesToIgnore.contains("from")) {
			obj.put("from", GwtSerDerUtils.STRING.serialize(value.from));
		}
		if (!propertiesToIgnore.contains("subject")) {
			obj.put("subject", GwtSerDerUtils.STRING.serialize(value.subject));
		}
		if (!propertiesToIgnore.contains("containerUid")) {
			obj.put("containerUid", GwtSerDerUtils.STRING.serialize(value.containerUid));
		}
		if (!propertiesToIgnore.contains("imapUid")) {
			obj.put("imapUid", GwtSerDerUtils.INT.serialize(value.imapUid));
		}

	}

	/**
	 * Returns a new, empty set on each call, so no caller shares or alters another caller's set of
	 * ignored names.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
