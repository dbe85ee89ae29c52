/*
 * Converts MessageBody.Recipient values to and from GWT JSON objects using the keys kind, address
 * and dn. deserialize and serialize check their input and delegate to deserializeTo and
 * serializeTo, whose set-taking overloads skip the named fields. kind goes through
 * MessageBodyRecipientKindGwtSerDer, and address and dn go through the shared string converter.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.MessageBody;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class MessageBodyRecipientGwtSerDer implements GwtSerDer<MessageBody.Recipient> {

	public MessageBodyRecipientGwtSerDer() {
	}

	/**
	 * Yields null for a null input and also for any JSON value that is not an object, so a
	 * recipient of the wrong shape comes back as null rather than raising an exception.
	 */
	public MessageBody.Recipient deserialize(JSONValue __gwt_json_value) {
		if (__gwt_json_value == null) {
			return null;
		}
		JSONObject __gwt_json_object = __gwt_json_value.isObject();
		if (__gwt_json_object == null) {
			return null;
		}

		MessageBody.Recipient __bm_object_out = new MessageBody.Recipient();
		deserializeTo(__bm_object_out, __gwt_json_object);

		return __bm_object_out;
	}

	/**
	 * Overwrites all three fields from the object. An absent key reaches its converter as the null
	 * that JSONObject.get returns.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageBody.Recipient __bm_object_out, JSONObject __bm_object_in) {
		JSONValue __gwt_property_kind = __bm_object_in.get("kind");
		__bm_object_out.kind = new MessageBodyRecipientKindGwtSerDer().deserialize(__gwt_property_kind);

		JSONValue __gwt_property_address = __bm_object_in.get("address");
		__bm_object_out.address = GwtSerDerUtils.STRING.deserialize(__gwt_property_address);

		JSONValue __gwt_property_dn = __bm_object_in.get("dn");
		__bm_object_out.dn = GwtSerDerUtils.STRING.deserialize(__gwt_property_dn);

	}

	/**
	 * Fields named in the set keep their existing values; for instance, a set holding dn reads
	 * only kind and address. The set must be non-null.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageBody.Recipient __bm_object_out, JSONObject __bm_object_in, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("kind")) {
			JSONValue __gwt_property_kind = __bm_object_in.get("kind");
			__bm_object_out.kind = new MessageBodyRecipientKindGwtSerDer().deserialize(__gwt_property_kind);
		}

		if (!__bm_properties_to_ignore.contains("address")) {
			JSONValue __gwt_property_address = __bm_object_in.get("address");
			__bm_object_out.address = GwtSerDerUtils.STRING.deserialize(__gwt_property_address);
		}

		if (!__bm_properties_to_ignore.contains("dn")) {
			JSONValue __gwt_property_dn = __bm_object_in.get("dn");
			__bm_object_out.dn = GwtSerDerUtils.STRING.deserialize(__gwt_property_dn);
		}

	}

	/**
	 * A null recipient gives null, not an empty object; otherwise all three keys are put into a
	 * new object.
	 */
	public JSONValue serialize(MessageBody.Recipient __bm_object_in) {
		if (__bm_object_in == null) {
			return null;
		}
		JSONObject __gwt_json_object = new JSONObject();
		serializeTo(__bm_object_in, __gwt_json_object);

		return __gwt_json_object;
	}

	public void serializeTo(net.ixralia.backend.mail.api.MessageBody.Recipient __bm_object_in, JSONObject __gwt_json_object) {
		__gwt_json_object.put("kind", new MessageBodyRecipientKindGwtSerDer().serialize(__bm_object_in.kind));
		__gwt_json_object.put("address", GwtSerDerUtils.STRING.serialize(__bm_object_in.address));
		__gwt_json_object.put("dn", GwtSerDerUtils.STRING.serialize(__bm_object_in.dn));
	}

	/**
	 * Ignored keys are not written, so any value already under that key in the target object
	 * stays.
	 */
	public void serializeTo(net.ixralia.backend.mail.api.MessageBody.Recipient __bm_object_in, JSONObject __gwt_json_object, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("kind")) {
			__gwt_json_object.put("kind", new MessageBodyRecipientKindGwtSerDer().serialize(__bm_object_in.kind));
		}

		if (!__bm_properties_to_ignore.contains("address")) {
			__gwt_json_object.put("address", GwtSerDerUtils.STRING.serialize(__bm_object_in.address));
		}

		if (!__bm_properties_to_ignore.contains("dn")) {
			__gwt_json_object.put("dn", GwtSerDerUtils.STRING.serialize(__bm_object_in.dn));
		}

	}

	/**
	 * Returns a fresh empty set on each call, so by default every field is handled.
	 */
	public Set<String> propertiesToIgnore() {
		Set<String> __bm_properties_to_ignore = new HashSet<String>();
		return __bm_properties_to_ignore;
	}

}
