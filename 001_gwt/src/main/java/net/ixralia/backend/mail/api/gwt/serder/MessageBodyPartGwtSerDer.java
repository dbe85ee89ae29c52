/*
 * Converts MessageBody.Part values to and from GWT JSON objects, with one key per field under the
 * field's own name. deserialize and serialize check their input and then delegate to deserializeTo
 * and serializeTo, which fill an existing target; the overloads that take a set skip the fields
 * named in it. Strings and size go through the shared GwtSerDerUtils converters, and
 * mimeParameters goes through a string-to-string map converter. headers use a list of
 * MessageBodyHeaderGwtSerDer, dispositionType uses DispositionTypeGwtSerDer, and children use a
 * list of this same class, so a nested tree of parts is handled by recursion to whatever depth the
 * data has. No state is kept between calls.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.backend.mail.api.MessageBody;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * Holds no fields, and each call builds its nested converters afresh, so an instance can be
 * shared, or a new one made per use as the children handling does.
 */
public class MessageBodyPartGwtSerDer implements GwtSerDer<MessageBody.Part> {

	public MessageBodyPartGwtSerDer() {
	}

	/**
	 * Returns null both for a null value and for any JSON value that is not an object, such as an
	 * array or a string, so a caller cannot tell those two cases apart from the result alone.
	 */
	public MessageBody.Part deserialize(JSONValue __gwt_json_value) {
		if (__gwt_json_value == null) {
			return null;
		}
		JSONObject __gwt_json_object = __gwt_json_value.isObject();
		if (__gwt_json_object == null) {
			return null;
		}

		// A fresh Part is filled in place, and deserializeTo assigns each of the twelve fields it
		// knows, so none of the initial values of those fields survive.
		MessageBody.Part __bm_object_out = new MessageBody.Part();
		deserializeTo(__bm_object_out, __gwt_json_object);

		return __bm_object_out;
	}

	/**
	 * Reads each key by the field's name and overwrites the matching field of the given Part,
	 * whatever it held before. A key missing from the JSON reaches its converter as the null that
	 * JSONObject.get returns for an absent key.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageBody.Part __bm_object_out, JSONObject __bm_object_in) {
		JSONValue __gwt_property_mime = __bm_object_in.get("mime");
		__bm_object_out.mime = GwtSerDerUtils.STRING.deserialize(__gwt_property_mime);

		JSONValue __gwt_property_mimeParameters = __bm_object_in.get("mimeParameters");
		__bm_object_out.mimeParameters = new GwtSerDerUtils.MapSerDer<String, String>(GwtSerDerUtils.STRING, GwtSerDerUtils.STRING).deserialize(__gwt_property_mimeParameters);

		JSONValue __gwt_property_address = __bm_object_in.get("address");
		__bm_object_out.address = GwtSerDerUtils.STRING.deserialize(__gwt_property_address);

		JSONValue __gwt_property_encoding = __bm_object_in.get("encoding");
		__bm_object_out.encoding = GwtSerDerUtils.STRING.deserialize(__gwt_property_encoding);

		JSONValue __gwt_property_charset = __bm_object_in.get("charset");
		__bm_object_out.charset = GwtSerDerUtils.STRING.deserialize(__gwt_property_charset);

		JSONValue __gwt_property_fileName = __bm_object_in.get("fileName");
		__bm_object_out.fileName = GwtSerDerUtils.STRING.deserialize(__gwt_property_fileName);

		JSONValue __gwt_property_headers = __bm_object_in.get("headers");
		__bm_object_out.headers = new GwtSerDerUtils.ListSerDer<MessageBody.Header>(new MessageBodyHeaderGwtSerDer()).deserialize(__gwt_property_headers);

		JSONValue __gwt_property_contentId = __bm_object_in.get("contentId");
		__bm_object_out.contentId = GwtSerDerUtils.STRING.deserialize(__gwt_property_contentId);

		JSONValue __gwt_property_hash = __bm_object_in.get("hash");
		__bm_object_out.hash = GwtSerDerUtils.STRING.deserialize(__gwt_property_hash);

		JSONValue __gwt_property_children = __bm_object_in.get("children");
		// Children are read through a new instance of this class inside a list converter, so
		// nested parts recurse, and very deep input grows the call stack accordingly.
		__bm_object_out.children = new GwtSerDerUtils.ListSerDer<MessageBody.Part>(new MessageBodyPartGwtSerDer()).deserialize(__gwt_property_children);

		JSONValue __gwt_property_size = __bm_object_in.get("size");
		// size is the only numeric field and uses the INT converter; a change to its type in
		// MessageBody needs the matching converter here and on the write side.
		__bm_object_out.size = GwtSerDerUtils.INT.deserialize(__gwt_property_size);

		JSONValue __gwt_property_dispositionType = __bm_object_in.get("dispositionType");
		__bm_object_out.dispositionType = new DispositionTypeGwtSerDer().deserialize(__gwt_property_dispositionType);

	}

	/**
	 * Does the same reads as the two-argument form, but any field whose name is in the set is left
	 * untouched on the output and keeps its earlier value. Names are compared exactly against the
	 * JSON key strings used here. The set must not be null, because contains is called on it for
	 * every field.
	 */
	public void deserializeTo(net.ixralia.backend.mail.api.MessageBody.Part __bm_object_out, JSONObject __bm_object_in, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("mime")) {
			JSONValue __gwt_property_mime = __bm_object_in.get("mime");
			__bm_object_out.mime = GwtSerDerUtils.STRING.deserialize(__gwt_property_mime);
		}

		if (!__bm_properties_to_ignore.contains("mimeParameters")) {
			JSONValue __gwt_property_mimeParameters = __bm_object_in.get("mimeParameters");
			__bm_object_out.mimeParameters = new GwtSerDerUtils.MapSerDer<String, String>(GwtSerDerUtils.STRING, GwtSerDerUtils.STRING).deserialize(__gwt_property_mimeParameters);
		}

		if (!__bm_properties_to_ignore.contains("address")) {
			JSONValue __gwt_property_address = __bm_object_in.get("address");
			__bm_object_out.address = GwtSerDerUtils.STRING.deserialize(__gwt_property_address);
		}

		if (!__bm_properties_to_ignore.contains("encoding")) {
			JSONValue __gwt_property_encoding = __bm_object_in.get("encoding");
			__bm_object_out.encoding = GwtSerDerUtils.STRING.deserialize(__gwt_property_encoding);
		}

		if (!__bm_properties_to_ignore.contains("charset")) {
			JSONValue __gwt_property_charset = __bm_object_in.get("charset");
			__bm_object_out.charset = GwtSerDerUtils.STRING.deserialize(__gwt_property_charset);
		}

		if (!__bm_properties_to_ignore.contains("fileName")) {
			JSONValue __gwt_property_fileName = __bm_object_in.get("fileName");
			__bm_object_out.fileName = GwtSerDerUtils.STRING.deserialize(__gwt_property_fileName);
		}

		if (!__bm_properties_to_ignore.contains("headers")) {
			JSONValue __gwt_property_headers = __bm_object_in.get("headers");
			__bm_object_out.headers = new GwtSerDerUtils.ListSerDer<MessageBody.Header>(new MessageBodyHeaderGwtSerDer()).deserialize(__gwt_property_headers);
		}

		if (!__bm_properties_to_ignore.contains("contentId")) {
			JSONValue __gwt_property_contentId = __bm_object_in.get("contentId");
			__bm_object_out.contentId = GwtSerDerUtils.STRING.deserialize(__gwt_property_contentId);
		}

		if (!__bm_properties_to_ignore.contains("hash")) {
			JSONValue __gwt_property_hash = __bm_object_in.get("hash");
			__bm_object_out.hash = GwtSerDerUtils.STRING.deserialize(__gwt_property_hash);
		}

		// The set is not handed to the child converter, so ignoring size at this level does not
		// skip the sizes of the child parts.
		if (!__bm_properties_to_ignore.contains("children")) {
			JSONValue __gwt_property_children = __bm_object_in.get("children");
			__bm_object_out.children = new GwtSerDerUtils.ListSerDer<MessageBody.Part>(new MessageBodyPartGwtSerDer()).deserialize(__gwt_property_children);
		}

		if (!__bm_properties_to_ignore.contains("size")) {
			JSONValue __gwt_property_size = __bm_object_in.get("size");
			__bm_object_out.size = GwtSerDerUtils.INT.deserialize(__gwt_property_size);
		}

		if (!__bm_properties_to_ignore.contains("dispositionType")) {
			JSONValue __gwt_property_dispositionType = __bm_object_in.get("dispositionType");
			__bm_object_out.dispositionType = new DispositionTypeGwtSerDer().deserialize(__gwt_property_dispositionType);
		}

	}

	/**
	 * A null Part gives null rather than an empty object; otherwise a new object is returned with
	 * put called for all twelve keys, whatever the field values are.
	 */
	public JSONValue serialize(MessageBody.Part __bm_object_in) {
		if (__bm_object_in == null) {
			return null;
		}
		JSONObject __gwt_json_object = new JSONObject();
		serializeTo(__bm_object_in, __gwt_json_object);

		return __gwt_json_object;
	}

	/**
	 * Writes into the given object. JSONObject.put replaces an existing entry with the same name
	 * and leaves other keys alone, so a Part's fields can be added to an object that already has
	 * content.
	 */
	public void serializeTo(net.ixralia.backend.mail.api.MessageBody.Part __bm_object_in, JSONObject __gwt_json_object) {
		__gwt_json_object.put("mime", GwtSerDerUtils.STRING.serialize(__bm_object_in.mime));
		__gwt_json_object.put("mimeParameters", new GwtSerDerUtils.MapSerDer<String, String>(GwtSerDerUtils.STRING, GwtSerDerUtils.STRING).serialize(__bm_object_in.mimeParameters));
		__gwt_json_object.put("address", GwtSerDerUtils.STRING.serialize(__bm_object_in.address));
		__gwt_json_object.put("encoding", GwtSerDerUtils.STRING.serialize(__bm_object_in.encoding));
		__gwt_json_object.put("charset", GwtSerDerUtils.STRING.serialize(__bm_object_in.charset));
		__gwt_json_object.put("fileName", GwtSerDerUtils.STRING.serialize(__bm_object_in.fileName));
		__gwt_json_object.put("headers", new GwtSerDerUtils.ListSerDer<net.ixralia.backend.mail.api.MessageBody.Header>(new MessageBodyHeaderGwtSerDer()).serialize(__bm_object_in.headers));
		__gwt_json_object.put("contentId", GwtSerDerUtils.STRING.serialize(__bm_object_in.contentId));
		__gwt_json_object.put("hash", GwtSerDerUtils.STRING.serialize(__bm_object_in.hash));
		// Child parts are written by recursion through a fresh instance of this class, mirroring
		// the read side.
		__gwt_json_object.put("children", new GwtSerDerUtils.ListSerDer<net.ixralia.backend.mail.api.MessageBody.Part>(new MessageBodyPartGwtSerDer()).serialize(__bm_object_in.children));
		__gwt_json_object.put("size", GwtSerDerUtils.INT.serialize(__bm_object_in.size));
		__gwt_json_object.put("dispositionType", new DispositionTypeGwtSerDer().serialize(__bm_object_in.dispositionType));
	}

	/**
	 * Writes only the keys whose names are not in the set. An ignored key is neither added nor
	 * removed, so a value already held under that name in the target stays. For example, with a
	 * set holding hash and children, ten keys are written.
	 */
	public void serializeTo(net.ixralia.backend.mail.api.MessageBody.Part __bm_object_in, JSONObject __gwt_json_object, Set<String> __bm_properties_to_ignore) {
		if (!__bm_properties_to_ignore.contains("mime")) {
			__gwt_json_object.put("mime", GwtSerDerUtils.STRING.serialize(__bm_object_in.mime));
		}

		if (!__bm_properties_to_ignore.contains("mimeParameters")) {
			__gwt_json_object.put("mimeParameters", new GwtSerDerUtils.MapSerDer<String, String>(GwtSerDerUtils.STRING, GwtSerDerUtils.STRING).serialize(__bm_object_in.mimeParameters));
		}

		if (!__bm_properties_to_ignore.contains("address")) {
			__gwt_json_object.put("address", GwtSerDerUtils.STRING.serialize(__bm_object_in.address));
		}

		if (!__bm_properties_to_ignore.contains("encoding")) {
			__gwt_json_object.put("encoding", GwtSerDerUtils.STRING.serialize(__bm_object_in.encoding));
		}

		if (!__bm_properties_to_ignore.contains("charset")) {
			__gwt_json_object.put("charset", GwtSerDerUtils.STRING.serialize(__bm_object_in.charset));
		}

		if (!__bm_properties_to_ignore.contains("fileName")) {
			__gwt_json_object.put("fileName", GwtSerDerUtils.STRING.serialize(__bm_object_in.fileName));
		}

		if (!__bm_properties_to_ignore.contains("headers")) {
			__gwt_json_object.put("headers", new GwtSerDerUtils.ListSerDer<net.ixralia.backend.mail.api.MessageBody.Header>(new MessageBodyHeaderGwtSerDer()).serialize(__bm_object_in.headers));
		}

		if (!__bm_properties_to_ignore.contains("contentId")) {
			__gwt_json_object.put("contentId", GwtSerDerUtils.STRING.serialize(__bm_object_in.contentId));
		}

		if (!__bm_properties_to_ignore.contains("hash")) {
			__gwt_json_object.put("hash", GwtSerDerUtils.STRING.serialize(__bm_object_in.hash));
		}

		if (!__bm_properties_to_ignore.contains("children")) {
			__gwt_json_object.put("children", new GwtSerDerUtils.ListSerDer<net.ixralia.backend.mail.api.MessageBody.Part>(new MessageBodyPartGwtSerDer()).serialize(__bm_object_in.children));
		}

		if (!__bm_properties_to_ignore.contains("size")) {
			__gwt_json_object.put("size", GwtSerDerUtils.INT.serialize(__bm_object_in.size));
		}

		if (!__bm_properties_to_ignore.contains("dispositionType")) {
			__gwt_json_object.put("dispositionType", new DispositionTypeGwtSerDer().serialize(__bm_object_in.dispositionType));
		}

	}

	/**
	 * Returns a new, empty, mutable set on each call. By default nothing is skipped, and a caller
	 * may add names without affecting what later calls return.
	 */
	public Set<String> propertiesToIgnore() {
		Set<String> __bm_properties_to_ignore = new HashSet<String>();
		return __bm_properties_to_ignore;
	}

}
