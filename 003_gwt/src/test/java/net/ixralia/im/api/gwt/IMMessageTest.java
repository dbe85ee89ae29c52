/*
 * Tests the two client forms of an instant message. The GWT serializer is round-tripped through
 * printed JSON text, with the timestamp as epoch milliseconds, and is checked for null and
 * non-object input. The JavaScript overlay is read back through its getters and again by wrapping
 * it in a JSONObject for the same serializer, which ties its property names to the serializer's
 * keys.
 */
package net.ixralia.im.api.gwt;

import java.util.Date;

import com.google.gwt.core.client.JsDate;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.junit.client.GWTTestCase;

import net.ixralia.im.api.IMMessage;
import net.ixralia.im.api.gwt.js.JsIMMessage;
import net.ixralia.im.api.gwt.serder.IMMessageGwtSerDer;

public class IMMessageTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "net.ixralia.im.IMApiTest";
	}

	public void testSerDerRoundTrip() {
		IMMessage m = new IMMessage();
		m.timestamp = new Date(1500000000000L);
		m.from = "ann@x.y";
		m.to = "bob@x.y";
		m.body = "hi";
		IMMessageGwtSerDer serder = new IMMessageGwtSerDer();
		JSONObject json = serder.serialize(m).isObject();
		assertEquals(1500000000000.0, json.get("timestamp").isNumber().doubleValue());
		IMMessage back = serder.deserialize(JSONParser.parseStrict(json.toString()));
		assertEquals(m.timestamp, back.timestamp);
		assertEquals("ann@x.y", back.from);
		assertEquals("bob@x.y", back.to);
		assertEquals("hi", back.body);

		assertNull(serder.serialize(null));
		// An array is not an object, so it reads as null, while an empty object yields an instance
		// whose fields are all null.
		assertNull(serder.deserialize(JSONParser.parseStrict("[]")));
		IMMessage empty = serder.deserialize(new JSONObject());
		assertNull(empty.timestamp);
		assertNull(empty.body);
	}

	public void testOverlayWritesAndReadsItsProperties() {
		JsIMMessage m = JsIMMessage.create();
		// A freshly created overlay has no properties set, so its getters return null.
		assertNull(m.getFrom());
		JsDate at = JsDate.create(1500000000000.0);
		m.setTimestamp(at);
		m.setFrom("ann@x.y");
		m.setTo("bob@x.y");
		m.setBody("hi");
		// JsDate holds its time as a double number of milliseconds, hence the double comparison.
		assertEquals(1500000000000.0, m.getTimestamp().getTime());
		assertEquals("ann@x.y", m.getFrom());
		assertEquals("bob@x.y", m.getTo());
		assertEquals("hi", m.getBody());
		// the property names are the JSON keys of IMMessageGwtSerDer
		IMMessage read = new IMMessageGwtSerDer().deserialize(new JSONObject(m));
		assertEquals("ann@x.y", read.from);
		assertEquals("bob@x.y", read.to);
		assertEquals("hi", read.body);
		// The serializer turns the timestamp stored by setTimestamp back into a java.util.Date of
		// the same millisecond value.
		assertEquals(new Date(1500000000000L), read.timestamp);
	}

}
