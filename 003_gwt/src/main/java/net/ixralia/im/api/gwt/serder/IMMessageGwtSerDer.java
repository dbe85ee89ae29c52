/*
 * Converts IMMessage objects to and from GWT JSON objects, mapping timestamp, from, to and body
 * onto same-named keys through the GwtSerDerUtils date and string converters. The public entry
 * points handle null checks and object creation, then hand field copying to deserializeTo and
 * serializeTo.
 */
package net.ixralia.im.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.im.api.IMMessage;

public class IMMessageGwtSerDer implements GwtSerDer<IMMessage> {

	@Override
	public IMMessage deserialize(JSONValue v) {
		if (v == null) {
			return null;
		}
		// A JSON value that is not an object, such as a string or array, gives null rather than an
		// error.
		JSONObject jObject = v.isObject();
		if (jObject == null) {
			return null;
		}
		IMMessage ret = new IMMessage();
		deserializeTo(ret, jObject);
		return ret;
	}
	
	/**
	 * Overwrites all four fields of the given object; a missing key makes get return null, which
	 * goes to the converter as is.
	 */
	public void deserializeTo(IMMessage ret, JSONObject jObject) {
		JSONValue jtimestamp = jObject.get("timestamp");
		ret.timestamp = GwtSerDerUtils.DATE.deserialize(jtimestamp);
		JSONValue jfrom = jObject.get("from");
		ret.from = GwtSerDerUtils.STRING.deserialize(jfrom);
		JSONValue jto = jObject.get("to");
		ret.to = GwtSerDerUtils.STRING.deserialize(jto);
		JSONValue jbody = jObject.get("body");
		ret.body = GwtSerDerUtils.STRING.deserialize(jbody);
	}

	@Override
	public JSONValue serialize(IMMessage v) {
		if (v == null) {
			return null;
		}
		JSONObject jObject = new JSONObject();
		serializeTo(v, jObject);
		return jObject;
	}
	
	/**
	 * All four keys are put every time, including for fields that are null.
	 */
	public void serializeTo(IMMessage v, JSONObject jObject) {
		jObject.put("timestamp", GwtSerDerUtils.DATE.serialize(v.timestamp));
		jObject.put("from", GwtSerDerUtils.STRING.serialize(v.from));
		jObject.put("to", GwtSerDerUtils.STRING.serialize(v.to));
		jObject.put("body", GwtSerDerUtils.STRING.serialize(v.body));
	}

}
