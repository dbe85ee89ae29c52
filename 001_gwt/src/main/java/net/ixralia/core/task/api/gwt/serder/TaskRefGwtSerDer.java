package net.ixralia.core.task.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.task.api.TaskRef;

/**
 * TaskRef as a JSON object with the task's id.
 */
public class TaskRefGwtSerDer implements GwtSerDer<TaskRef> {

	public TaskRefGwtSerDer() {
	}

	/**
	 * Returns null for null or non-object JSON.
	 */
	public TaskRef deserialize(final JSONValue value) {
		if (value == null) {
			return null;
		}
		final JSONObject obj = value.isObject();
		if (obj == null) {
			return null;
		}

		TaskRef ret = new TaskRef();
		deserializeTo(ret, obj);
		return ret;
	}

	/**
	 * Assigns every field; a key absent from valueObj overwrites the field with what its serder
	 * gives for null.
	 */
	public void deserializeTo(TaskRef obj, final JSONObject valueObj) {
		final JSONValue id = valueObj.get("id");
		obj.id = GwtSerDerUtils.STRING.deserialize(id);

	}

	public JSONValue serialize(final TaskRef _value) {
		if (_value == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		serializeTo(_value, obj);
		return obj;
	}

	public void serializeTo(TaskRef value, JSONObject obj) {
		obj.put("id", GwtSerDerUtils.STRING.serialize(value.id));
	}

}
