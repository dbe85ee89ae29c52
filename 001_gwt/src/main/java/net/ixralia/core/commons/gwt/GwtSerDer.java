package net.ixralia.core.commons.gwt;

import com.google.gwt.json.client.JSONValue;

/**
 * Turns a value of type T into GWT JSON and back.
 */
public interface GwtSerDer<T> {

	T deserialize(JSONValue value);

	JSONValue serialize(T value);

}
