/*
 * Converts MessageSearchResult values to and from GWT JSON objects, with one key per field under
 * the field's own name. deserialize and serialize handle null and non-object input, then delegate
 * to deserializeTo and serializeTo, which fill an existing target; the overloads that take a set
 * skip the named fields. Scalar fields go through the shared GwtSerDerUtils converters for string,
 * long, int, date, boolean and double. from and to each use a new
 * MessageSearchResultMboxGwtSerDer. The class keeps no state between calls.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.MessageSearchResult;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class MessageSearchResultGwtSerDer implements GwtSerDer<MessageSearchResult> {

	public MessageSearchResultGwtSerDer() {
	}

	/**
	 * Returns null for a null input and also for any non-object JSON value, such as an array or a
	 * number; otherwise it returns a new result filled by deserializeTo.
	 */
	public MessageSearchResult deserialize(JSONValue __gwt_json_value) {
		if (__gwt_json_value == null) {
			return null;
		}
		JSONObject __gwt_json_object = __gwt_json_value.isObject();
		if (__gwt_json_object == null) {
			return null;
		}

		MessageSearchResult __bm_object_out = new MessageSearchResult();
		deserializeTo(__bm_object_out, __gwt_json_object);

		return __bm_object_out;
	}

	/**
	 * Overwrites all fourteen fields. Each is read independently, so the order of the steps does
	 * not affect the result. A key absent from the JSON reaches its converter as the null that
	 * JSONObject.get returns.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageSearchResult __bm_object_out,
			JSONObject __bm_object_in) {
		JSONValue __gwt_property_containerUid = __bm_object_in.get("containerUid");
		__bm_object_out.containerUid = GwtSerDerUtils.STRING
				.deserialize(__gwt_property_containerUid);

		JSONValue __gwt_property_itemId = __bm_object_in.get("itemId");
		// itemId is read with the LONG converter and size with INT; a change to either field's
		// type in MessageSearchResult needs the matching converter here, in the ignore-aware
		// overload, and on both write paths.
		__bm_object_out.itemId = GwtSerDerUtils.LONG.deserialize(__gwt_property_itemId);

		JSONValue __gwt_property_subject = __bm_object_in.get("subject");
		__bm_object_out.subject = GwtSerDerUtils.STRING.deserialize(__gwt_property_subject);

		JSONValue __gwt_property_size = __bm_object_in.get("size");
		__bm_object_out.size = GwtSerDerUtils.INT.deserialize(__gwt_property_size);

		JSONValue __gwt_property_messageClass = __bm_object_in.get("messageClass");
		__bm_object_out.messageClass = GwtSerDerUtils.STRING.deserialize(__gwt_property_messageClass);

		JSONValue __gwt_property_date = __bm_object_in.get("date");
		// date uses the shared DATE converter here, and the write side uses the same one, so the
		// JSON form of a date is whatever that converter defines in both directions.
		__bm_object_out.date = GwtSerDerUtils.DATE.deserialize(__gwt_property_date);

		JSONValue __gwt_property_from = __bm_object_in.get("from");
		// from and to use the same converter type, each through its own new instance; how a
		// missing or malformed mailbox value is handled is up to that converter.
		__bm_object_out.from = new MessageSearchResultMboxGwtSerDer().deserialize(__gwt_property_from);

		JSONValue __gwt_property_to = __bm_object_in.get("to");
		__bm_object_out.to = new MessageSearchResultMboxGwtSerDer().deserialize(__gwt_property_to);

		JSONValue __gwt_property_seen = __bm_object_in.get("seen");
		// The three flags seen, flagged and hasAttachment each go through the BOOLEAN converter
		// independently of one another.
		__bm_object_out.seen = GwtSerDerUtils.BOOLEAN.deserialize(__gwt_property_seen);

		JSONValue __gwt_property_flagged = __bm_object_in.get("flagged");
		__bm_object_out.flagged = GwtSerDerUtils.BOOLEAN.deserialize(__gwt_property_flagged);

		JSONValue __gwt_property_hasAttachment = __bm_object_in.get("hasAttachment");
		__bm_object_out.hasAttachment = GwtSerDerUtils.BOOLEAN.deserialize(__gwt_property_hasAttachment);

		JSONValue __gwt_property_preview = __bm_object_in.get("preview");
		__bm_object_out.preview = GwtSerDerUtils.STRING.deserialize(__gwt_property_preview);

		JSONValue __gwt_property_score = __bm_object_in.get("score");
		// score is the only field read with the DOUBLE converter.
		__bm_object_out.score = GwtSerDerUtils.DOUBLE.deserialize(__gwt_property_score);

		JSONValue __gwt_property_owner = __bm_object_in.get("owner");
		__bm_object_out.owner = GwtSerDerUtils.STRING.deserialize(__gwt_property_owner);

	}

	/**
	 * Works like the two-argument form, but any field whose name is in the set keeps its current
	 * value on the output. For example, with a set of preview and score, twelve fields are read
	 * and those two are left as they were. The set must be non-null, as contains is called on it
	 * for every field.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageSearchResult __bm_object_out,
			JSONObject __bm_object_in, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("containerUid")) {
			JSONValue __gwt_property_containerUid = __bm_object_in.get("containerUid");
			__bm_object_out.containerUid = GwtSerDerUtils.STRING
					.deserialize(__gwt_property_containerUid);
		}

		if (!__bm_properties_to_ignore.contains("itemId")) {
			JSONValue __gwt_property_itemId = __bm_object_in.get("itemId");
			__bm_object_out.itemId = GwtSerDerUtils.LONG.deserialize(__gwt_property_itemId);
		}

		if (!__bm_properties_to_ignore.contains("subject")) {
			JSONValue __gwt_property_subject = __bm_object_in.get("subject");
			__bm_object_out.subject = GwtSerDerUtils.STRING.deserialize(__gwt_property_subject);
		}

		if (!__bm_properties_to_ignore.contains("size")) {
			JSONValue __gwt_property_size = __bm_object_in.get("size");
			__bm_object_out.size = GwtSerDerUtils.INT.deserialize(__gwt_property_size);
		}

		if (!__bm_properties_to_ignore.contains("messageClass")) {
			JSONValue __gwt_property_messageClass = __bm_object_in.get("messageClass");
			__bm_object_out.messageClass = GwtSerDerUtils.STRING
					.deserialize(__gwt_property_messageClass);
		}

		if (!__bm_properties_to_ignore.contains("date")) {
			JSONValue __gwt_property_date = __bm_object_in.get("date");
			__bm_object_out.date = GwtSerDerUtils.DATE.deserialize(__gwt_property_date);
		}

		if (!__bm_properties_to_ignore.contains("from")) {
			JSONValue __gwt_property_from = __bm_object_in.get("from");
			__bm_object_out.from = new MessageSearchResultMboxGwtSerDer().deserialize(__gwt_property_from);
		}

		if (!__bm_properties_to_ignore.contains("to")) {
			JSONValue __gwt_property_to = __bm_object_in.get("to");
			__bm_object_out.to = new MessageSearchResultMboxGwtSerDer().deserialize(__gwt_property_to);
		}

		if (!__bm_properties_to_ignore.contains("seen")) {
			JSONValue __gwt_property_seen = __bm_object_in.get("seen");
			__bm_object_out.seen = GwtSerDerUtils.BOOLEAN.deserialize(__gwt_property_seen);
		}

		if (!__bm_properties_to_ignore.contains("flagged")) {
			JSONValue __gwt_property_flagged = __bm_object_in.get("flagged");
			__bm_object_out.flagged = GwtSerDerUtils.BOOLEAN.deserialize(__gwt_property_flagged);
		}

		if (!__bm_properties_to_ignore.contains("hasAttachment")) {
			JSONValue __gwt_property_hasAttachment = __bm_object_in.get("hasAttachment");
			__bm_object_out.hasAttachment = GwtSerDerUtils.BOOLEAN
					.deserialize(__gwt_property_hasAttachment);
		}

		if (!__bm_properties_to_ignore.contains("preview")) {
			JSONValue __gwt_property_preview = __bm_object_in.get("preview");
			__bm_object_out.preview = GwtSerDerUtils.STRING.deserialize(__gwt_property_preview);
		}

		if (!__bm_properties_to_ignore.contains("score")) {
			JSONValue __gwt_property_score = __bm_object_in.get("score");
			__bm_object_out.score = GwtSerDerUtils.DOUBLE.deserialize(__gwt_property_score);
		}

		if (!__bm_properties_to_ignore.contains("owner")) {
			JSONValue __gwt_property_owner = __bm_object_in.get("owner");
			__bm_object_out.owner = GwtSerDerUtils.STRING.deserialize(__gwt_property_owner);
		}

	}

	/**
	 * A null result yields null rather than an empty object; otherwise a new object receives all
	 * fourteen keys through serializeTo.
	 */
	public JSONValue serialize(MessageSearchResult __bm_object_in) {
		if (__bm_object_in == null) {
			return null;
		}
		JSONObject __gwt_json_object = new JSONObject();
		serializeTo(__bm_object_in, __gwt_json_object);

		return __gwt_json_object;
	}

	/**
	 * Puts every key unconditionally. This replaces existing entries of the same name in the
	 * target and leaves unrelated keys alone, so one object can gather fields from more than one
	 * source.
	 */
	public void serializeTo(net.ixralia.backend.mail.api.MessageSearchResult __bm_object_in,
			JSONObject __gwt_json_object) {
		__gwt_json_object.put("containerUid",
				GwtSerDerUtils.STRING.serialize(__bm_object_in.containerUid));
		__gwt_json_object.put("itemId", GwtSerDerUtils.LONG.serialize(__bm_object_in.itemId));
		__gwt_json_object.put("subject", GwtSerDerUtils.STRING.serialize(__bm_object_in.subject));
		__gwt_json_object.put("size", GwtSerDerUtils.INT.serialize(__bm_object_in.size));
		__gwt_json_object.put("messageClass",
				GwtSerDerUtils.STRING.serialize(__bm_object_in.messageClass));
		__gwt_json_object.put("date", GwtSerDerUtils.DATE.serialize(__bm_object_in.date));
		// from and to each get their own converter instance, matching the read side, so each
		// mailbox value is written independently.
		__gwt_json_object.put("from", new MessageSearchResultMboxGwtSerDer().serialize(__bm_object_in.from));
		__gwt_json_object.put("to", new MessageSearchResultMboxGwtSerDer().serialize(__bm_object_in.to));
		__gwt_json_object.put("seen", GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.seen));
		__gwt_json_object.put("flagged", GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.flagged));
		__gwt_json_object.put("hasAttachment",
				GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.hasAttachment));
		__gwt_json_object.put("preview", GwtSerDerUtils.STRING.serialize(__bm_object_in.preview));
		__gwt_json_object.put("score", GwtSerDerUtils.DOUBLE.serialize(__bm_object_in.score));
		__gwt_json_object.put("owner", GwtSerDerUtils.STRING.serialize(__bm_object_in.owner));
	}

	/**
	 * Writes only the keys not named in the set. An ignored key is neither added nor cleared, so a
	 * value already in the target under that name stays. With a set holding only owner, thirteen
	 * keys are written.
	 */
	public void serializeTo(net.ixralia.backend.mail.api.MessageSearchResult __bm_object_in,
			JSONObject __gwt_json_object, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("containerUid")) {
			__gwt_json_object.put("containerUid",
					GwtSerDerUtils.STRING.serialize(__bm_object_in.containerUid));
		}

		if (!__bm_properties_to_ignore.contains("itemId")) {
			__gwt_json_object.put("itemId", GwtSerDerUtils.LONG.serialize(__bm_object_in.itemId));
		}

		if (!__bm_properties_to_ignore.contains("subject")) {
			__gwt_json_object.put("subject", GwtSerDerUtils.STRING.serialize(__bm_object_in.subject));
		}

		if (!__bm_properties_to_ignore.contains("size")) {
			__gwt_json_object.put("size", GwtSerDerUtils.INT.serialize(__bm_object_in.size));
		}

		if (!__bm_properties_to_ignore.contains("messageClass")) {
			__gwt_json_object.put("messageClass",
					GwtSerDerUtils.STRING.serialize(__bm_object_in.messageClass));
		}

		if (!__bm_properties_to_ignore.contains("date")) {
			__gwt_json_object.put("date", GwtSerDerUtils.DATE.serialize(__bm_object_in.date));
		}

		if (!__bm_properties_to_ignore.contains("from")) {
			__gwt_json_object.put("from", new MessageSearchResultMboxGwtSerDer().serialize(__bm_object_in.from));
		}

		if (!__bm_properties_to_ignore.contains("to")) {
			__gwt_json_object.put("to", new MessageSearchResultMboxGwtSerDer().serialize(__bm_object_in.to));
		}

		if (!__bm_properties_to_ignore.contains("seen")) {
			__gwt_json_object.put("seen", GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.seen));
		}

		if (!__bm_properties_to_ignore.contains("flagged")) {
			__gwt_json_object.put("flagged",
					GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.flagged));
		}

		if (!__bm_properties_to_ignore.contains("hasAttachment")) {
			__gwt_json_object.put("hasAttachment",
					GwtSerDerUtils.BOOLEAN.serialize(__bm_object_in.hasAttachment));
		}

		if (!__bm_properties_to_ignore.contains("preview")) {
			__gwt_json_object.put("preview",
					GwtSerDerUtils.STRING.serialize(__bm_object_in.preview));
		}

		if (!__bm_properties_to_ignore.contains("score")) {
			__gwt_json_object.put("score", GwtSerDerUtils.DOUBLE.serialize(__bm_object_in.score));
		}

		if (!__bm_properties_to_ignore.contains("owner")) {
			__gwt_json_object.put("owner", GwtSerDerUtils.STRING.serialize(__bm_object_in.owner));
		}

	}

	/**
	 * Returns a new empty HashSet on each call. By default no field is skipped, and a caller can
	 * add names without changing what later calls return.
	 */
	public Set<String> propertiesToIgnore() {
		Set<String> __bm_properties_to_ignore = new HashSet<String>();
		return __bm_properties_to_ignore;
	}

}
