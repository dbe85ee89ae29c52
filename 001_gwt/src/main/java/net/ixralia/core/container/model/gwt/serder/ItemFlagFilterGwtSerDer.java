/*
 * Converts ItemFlagFilter to and from GWT JSON. Each flag list goes through a ListSerDer with
 * STRING as its element serder. deserialize and serialize deal with null input, and on reading
 * with non-object input, then call deserializeTo or serializeTo, which fill the object one key at
 * a time.
 */
package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemFlagFilter;

/**
 * ItemFlagFilter as a JSON object with the string lists must and mustNot.
 */
public class ItemFlagFilterGwtSerDer implements GwtSerDer<ItemFlagFilter> {

	public ItemFlagFilterGwtSerDer() {
	}

	public ItemFlagFilter deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ItemFlagFilter ret = new ItemFlagFilter();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(ItemFlagFilter obj, final JSONObject valueObj) {
		final JSONValue must = valueObj.get("must");
		// A new ListSerDer is built on each call and for each field. must and mustNot are decoded
		// the same way, so an item filter read from JSON keeps both lists in their sent order.
		obj.must = new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).deserialize(must);

		final JSONValue mustNot = valueObj.get("mustNot");
		obj.mustNot = new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).deserialize(mustNot);

	}

	public JSONValue serialize(final ItemFlagFilter _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * value must be non-null. Both keys are always written, whatever the lists hold, so the JSON
	 * always has must and mustNot.
	 */
	public void serializeTo(ItemFlagFilter value, JSONObject obj) {
		obj.put("must", new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).serialize(value.must));
		obj.put("mustNot", new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).serialize(value.mustNot));
	}

}
