/*
 * Converts a MailFinderQuery, made of five string fields "from", "subject", "messageId", "before"
 * and "after", to and from a JSON object. All five go through the same string converter, so before
 * and after travel as strings, with no parsing of their contents here. deserialize and serialize
 * build the target and delegate to deserializeTo and serializeTo. The overloads taking a name set
 * skip the listed keys, for partial reads and writes.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.MailFinderQuery;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class MailFinderQueryGwtSerDer implements GwtSerDer<MailFinderQuery> {

	public MailFinderQueryGwtSerDer() {
	}

	public MailFinderQuery deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// A JSON value that is not an object, such as a string or an array, yields null instead of
		// a query.
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		MailFinderQuery ret = new MailFinderQuery();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * All five fields are replaced on each call. A key absent from valueObj still sends a null
	 * JSONValue through the string converter.
	 */
	public void deserializeTo(MailFinderQuery obj, final JSONObject valueObj) {
		final JSONValue from = valueObj.get("from");
		obj.from = GwtSerDerUtils.STRING.deserialize(from);

		final JSONValue subject = valueObj.get("subject");
		obj.subject = GwtSerDerUtils.STRING.deserialize(subject);

		final JSONValue messageId = valueObj.get("messageId");
		obj.messageId = GwtSerDerUtils.STRING.deserialize(messageId);

		final JSONValue before = valueObj.get("before");
		obj.before = GwtSerDerUtils.STRING.deserialize(before);

		final JSONValue after = valueObj.get("after");
		obj.after = GwtSerDerUtils.STRING.deserialize(after);

	}

	/**
	 * With propertiesToIgnore {"before","after"}, only from, subject and messageId are read; the
	 * two bounds keep their prior values.
	 */
	public void deserializeTo(MailFinderQuery obj, final JSONObject valueObj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("from")) {
			final JSONValue from = valueObj.get("from");
			obj.from = GwtSerDerUtils.STRING.deserialize(from);
		}

		if (!propertiesToIgnore.contains("subject")) {
			final JSONValue subject = valueObj.get("subject");
			obj.subject = GwtSerDerUtils.STRING.deserialize(subject);
		}

		if (!propertiesToIgnore.contains("messageId")) {
			final JSONValue messageId = valueObj.get("messageId");
			obj.messageId = GwtSerDerUtils.STRING.deserialize(messageId);
		}

		if (!propertiesToIgnore.contains("before")) {
			final JSONValue before = valueObj.get("before");
			obj.before = GwtSerDerUtils.STRING.deserialize(before);
		}

		if (!propertiesToIgnore.contains("after")) {
			final JSONValue after = valueObj.get("after");
			obj.after = GwtSerDerUtils.STRING.deserialize(after);
		}

	}

	public JSONValue serialize(final MailFinderQuery _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * Calls put for all five keys, whatever the fields hold.
	 */
	public void serializeTo(MailFinderQuery value, JSONObject obj) {
		obj.put("from", GwtSerDerUtils.STRING.serialize(value.from));
		obj.put("subject", GwtSerDerUtils.STRING.serialize(value.subject));
		obj.put("messageId", GwtSerDerUtils.STRING.serialize(value.messageId));
		obj.put("before", GwtSerDerUtils.STRING.serialize(value.before));
		obj.put("after", GwtSerDerUtils.STRING.serialize(value.after));

	}

	/**
	 * Only keys outside the set are put. With {"before","after"}, the object gets from, subject
	 * and messageId, and keeps any bounds it already held.
	 */
	public void serializeTo(MailFinderQuery value, JSONObject obj, Set<String> propertiesToIgnore) {
		if (!propertiesToIgnore.contains("from")) {
			obj.put("from", GwtSerDerUtils.STRING.serialize(value.from));
		}
		if (!propertiesToIgnore.contains("subject")) {
			obj.put("subject", GwtSerDerUtils.STRING.serialize(value.subject));
		}
		if (!propertiesToIgnore.contains("messageId")) {
			obj.put("messageId", GwtSerDerUtils.STRING.serialize(value.messageId));
		}
		if (!propertiesToIgnore.contains("before")) {
			obj.put("before", GwtSerDerUtils.STRING.serialize(value.before));
		}
		if (!propertiesToIgnore.contains("after")) {
			obj.put("after", GwtSerDerUtils.STRING.serialize(value.after));
		}

	}

	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
