/*
 * Maps MessageBody.RecipientKind constants to and from JSON strings holding the constant's name,
 * and passes null through in both directions. An enum is a single JSON string rather than an
 * object, so the in-place deserializeTo and serializeTo do nothing, and only deserialize and
 * serialize do any work.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.MessageBody;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

public class MessageBodyRecipientKindGwtSerDer implements GwtSerDer<MessageBody.RecipientKind> {

	public MessageBodyRecipientKindGwtSerDer() {
	}

	public MessageBody.RecipientKind deserialize(JSONValue __gwt_json_value) {
		if (__gwt_json_value == null) {
			return null;
		} else {
			return GwtSerDerUtils.deserializeEnum(MessageBody.RecipientKind.class, __gwt_json_value);
		}
	}

	public void deserializeTo(net.ixralia.backend.mail.api.MessageBody.RecipientKind __bm_object_out,
			JSONObject __bm_object_in) {
	}

	/**
	 * Uses name() rather than toString(), so a constant declared as X is written as the JSON
	 * string "X".
	 */
	public JSONValue serialize(net.ixralia.backend.mail.api.MessageBody.RecipientKind __bm_object_in) {
		if (__bm_object_in == null) {
			return null;
		} else {
			JSONString __gwt_json_string = new JSONString(__bm_object_in.name());
			return __gwt_json_string;
		}
	}

	public void serializeTo(net.ixralia.backend.mail.api.MessageBody.RecipientKind __bm_object_in,
			JSONObject __gwt_json_object) {
	}

}
