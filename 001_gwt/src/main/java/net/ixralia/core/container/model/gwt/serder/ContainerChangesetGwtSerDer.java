/*
 * Converts a ContainerChangeset to and from a GWT JSON object. Each list element goes through the
 * element serder given at construction, and the version goes through the shared Long serder.
 * deserialize and serialize deal with null and create the fresh object, then hand it to
 * deserializeTo or serializeTo, which move the fields. A caller can also call the To methods
 * directly to fill an existing changeset or JSON object.
 */
package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ContainerChangeset;

/**
 * ContainerChangeset as a JSON object: three lists whose elements the element serder writes, and
 * the version.
 */
public class ContainerChangesetGwtSerDer<T> implements GwtSerDer<ContainerChangeset<T>> {

	/**
	 * One element serder serves all three lists, so created, updated and deleted must hold the
	 * same element type; each call wraps it in a new ListSerDer.
	 */
	private final GwtSerDer<T> tSerDer;

	public ContainerChangesetGwtSerDer(GwtSerDer<T> tSerDer) {
		this.tSerDer = tSerDer;
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public ContainerChangeset<T> deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		ContainerChangeset<T> ret = new ContainerChangeset<T>();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(ContainerChangeset<T> obj, final JSONObject valueObj) {
		// Each list is read independently, so a missing or malformed "created" key does not affect
		// how updated and deleted are read.
		final JSONValue created = valueObj.get("created");
		obj.created = new GwtSerDerUtils.ListSerDer<T>(tSerDer).deserialize(created);

		final JSONValue updated = valueObj.get("updated");
		obj.updated = new GwtSerDerUtils.ListSerDer<T>(tSerDer).deserialize(updated);

		final JSONValue deleted = valueObj.get("deleted");
		obj.deleted = new GwtSerDerUtils.ListSerDer<T>(tSerDer).deserialize(deleted);

		final JSONValue version = valueObj.get("version");
		obj.version = GwtSerDerUtils.LONG.deserialize(version);

	}

	public JSONValue serialize(final ContainerChangeset<T> _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	/**
	 * Every key is always written, so the JSON object keeps the same four keys whether or not the
	 * Java lists are set.
	 */
	public void serializeTo(ContainerChangeset<T> value, JSONObject obj) {
		obj.put("created", new GwtSerDerUtils.ListSerDer<T>(tSerDer).serialize(value.created));
		obj.put("updated", new GwtSerDerUtils.ListSerDer<T>(tSerDer).serialize(value.updated));
		obj.put("deleted", new GwtSerDerUtils.ListSerDer<T>(tSerDer).serialize(value.deleted));
		obj.put("version", GwtSerDerUtils.LONG.serialize(value.version));
	}

}
