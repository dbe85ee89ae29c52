/*
 * Maps DispositionType to and from JSON by constant name, and leaves the reading to
 * GwtSerDerUtils.deserializeEnum.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.backend.mail.api.DispositionType;
import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * DispositionType travels as the constant's name, a JSON string.
 */
public class DispositionTypeGwtSerDer implements GwtSerDer<DispositionType> {

	public DispositionTypeGwtSerDer() {
	}

	public DispositionType deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		// Non-string JSON reads as null, while a string that names no constant makes Enum.valueOf
		// throw IllegalArgumentException.
		return GwtSerDerUtils.deserializeEnum(DispositionType.class, value);
	}

	public JSONValue serialize(final DispositionType _value) {
		if (_value == null) {
			// This returns Java null, whereas the plain serders in GwtSerDerUtils write JSONNull
			// for null.
			return null;
		}
		return new JSONString(_value.name());
	}

}
