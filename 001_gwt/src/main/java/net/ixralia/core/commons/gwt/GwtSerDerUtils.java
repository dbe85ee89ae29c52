/*
 * Holds the shared serders for strings, numbers, booleans and dates, plus list and map serders
 * built around element serders. Each of these serders reads null, JSONNull or a JSON value of
 * another type as null, and writes null as JSONNull. LONG, INT and DATE all read through DOUBLE,
 * so every number is first a double and is then narrowed. The constants keep no state, so
 * generated serders such as FolderCountersGwtSerDer share them.
 */
package net.ixralia.core.commons.gwt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

/**
 * Serders of the plain types. A null value is written as JSON null; JSON null, an absent key or a
 * value of another JSON type reads as null.
 */
public class GwtSerDerUtils {

	public static final GwtSerDer<String> STRING = new GwtSerDer<String>() {
		@Override
		public String deserialize(JSONValue value) {
			JSONString s = value == null ? null : value.isString();
			return s == null ? null : s.stringValue();
		}

		@Override
		public JSONValue serialize(String value) {
			return value == null ? JSONNull.getInstance() : new JSONString(value);
		}
	};

	public static final GwtSerDer<Double> DOUBLE = new GwtSerDer<Double>() {
		@Override
		public Double deserialize(JSONValue value) {
			// isNumber returns null for anything but a number, so the string "5" reads as null,
			// not 5.
			JSONNumber n = value == null ? null : value.isNumber();
			return n == null ? null : n.doubleValue();
		}

		@Override
		public JSONValue serialize(Double value) {
			return value == null ? JSONNull.getInstance() : new JSONNumber(value);
		}
	};

	public static final GwtSerDer<Long> LONG = new GwtSerDer<Long>() {
		@Override
		public Long deserialize(JSONValue value) {
			Double d = DOUBLE.deserialize(value);
			// Reading goes through a double, so integers above 2^53 lose precision; longValue
			// truncates toward zero, so 3.9 reads as 3 and -3.9 as -3.
			return d == null ? null : d.longValue();
		}

		@Override
		public JSONValue serialize(Long value) {
			// JSONNumber holds a double, so a Long beyond 2^53 is rounded when written.
			return value == null ? JSONNull.getInstance() : new JSONNumber(value);
		}
	};

	public static final GwtSerDer<Integer> INT = new GwtSerDer<Integer>() {
		@Override
		public Integer deserialize(JSONValue value) {
			Double d = DOUBLE.deserialize(value);
			// intValue truncates toward zero and clamps out-of-range values: 3.9 gives 3, and 1e10
			// gives Integer.MAX_VALUE.
			return d == null ? null : d.intValue();
		}

		@Override
		public JSONValue serialize(Integer value) {
			return value == null ? JSONNull.getInstance() : new JSONNumber(value);
		}
	};

	public static final GwtSerDer<Boolean> BOOLEAN = new GwtSerDer<Boolean>() {
		@Override
		public Boolean deserialize(JSONValue value) {
			JSONBoolean b = value == null ? null : value.isBoolean();
			return b == null ? null : b.booleanValue();
		}

		@Override
		public JSONValue serialize(Boolean value) {
			return value == null ? JSONNull.getInstance() : JSONBoolean.getInstance(value);
		}
	};

	/**
	 * A date travels as epoch milliseconds.
	 */
	public static final GwtSerDer<Date> DATE = new GwtSerDer<Date>() {
		@Override
		public Date deserialize(JSONValue value) {
			Long time = LONG.deserialize(value);
			return time == null ? null : new Date(time);
		}

		@Override
		public JSONValue serialize(Date value) {
			// Only the getTime milliseconds are written, so no time zone is carried; reading
			// rebuilds the same instant.
			return value == null ? JSONNull.getInstance() : new JSONNumber(value.getTime());
		}
	};

	/**
	 * Reads the constant named by a JSON string, or null.
	 */
	public static <E extends Enum<E>> E deserializeEnum(Class<E> type, JSONValue value) {
		String name = STRING.deserialize(value);
		// Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that
		// matches no constant, so only exact names read back.
		return name == null ? null : Enum.valueOf(type, name);
	}

	/**
	 * A list as a JSON array, each element through the element serder.
	 */
	public static class ListSerDer<T> implements GwtSerDer<List<T>> {
		private final GwtSerDer<T> element;

		public ListSerDer(GwtSerDer<T> element) {
			this.element = element;
		}

		@Override
		public List<T> deserialize(JSONValue value) {
			JSONArray array = value == null ? null : value.isArray();
			// Non-array JSON, JSONNull included, reads as null rather than as an empty list.
			if (array == null) {
				return null;
			}
			List<T> ret = new ArrayList<T>(array.size());
			for (int i = 0; i < array.size(); i++) {
				ret.add(element.deserialize(array.get(i)));
			}
			return ret;
		}

		@Override
		public JSONValue serialize(List<T> value) {
			// A null list writes JSONNull and an empty list writes an empty array, so the two stay
			// distinct.
			if (value == null) {
				return JSONNull.getInstance();
			}
			JSONArray array = new JSONArray();
			for (T item : value) {
				array.set(array.size(), element.serialize(item));
			}
			return array;
		}
	}

	/**
	 * A map as a JSON object: each key is the string that the key serder writes for it.
	 */
	public static class MapSerDer<K, V> implements GwtSerDer<Map<K, V>> {
		private final GwtSerDer<K> key;
		private final GwtSerDer<V> val;

		public MapSerDer(GwtSerDer<K> key, GwtSerDer<V> val) {
			this.key = key;
			this.val = val;
		}

		@Override
		public Map<K, V> deserialize(JSONValue value) {
			JSONObject object = value == null ? null : value.isObject();
			if (object == null) {
				return null;
			}
			// A HashMap does not keep the order of the JSON keys.
			Map<K, V> ret = new HashMap<K, V>();
			for (String k : object.keySet()) {
				// JSON keys are always text, so each key is wrapped back into a JSONString for the
				// key serder; with STRING the same text comes back.
				ret.put(key.deserialize(new JSONString(k)), val.deserialize(object.get(k)));
			}
			return ret;
		}

		@Override
		public JSONValue serialize(Map<K, V> value) {
			if (value == null) {
				return JSONNull.getInstance();
			}
			JSONObject object = new JSONObject();
			for (Map.Entry<K, V> e : value.entrySet()) {
				JSONValue k = key.serialize(e.getKey());
				// A key that serializes to a JSON string is used as its text; any other JSON uses
				// toString, so the LONG key 5 is written as "5" and a null key as "null".
				object.put(k.isString() != null ? k.isString().stringValue() : k.toString(), val.serialize(e.getValue()));
			}
			return object;
		}
	}

}
