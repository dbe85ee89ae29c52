package net.ixralia.im.api.gwt.js;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsDate;

/**
 * Overlay on a plain JavaScript object whose property names match the JSON keys used by
 * IMMessageGwtSerDer.
 */
public class JsIMMessage extends JavaScriptObject {
	
	protected JsIMMessage() {
	}
	
	public final native JsDate getTimestamp() /*-{
		return this.timestamp;
	}-*/;
	
	public final native void setTimestamp(JsDate timestamp) /*-{
		this.timestamp = timestamp;
	}-*/;
	
	public final native String getFrom() /*-{
		return this.from;
	}-*/;

	public final native void setFrom(String from) /*-{
		this.from = from;
	}-*/;

	public final native String getTo() /*-{
		return this.to;
	}-*/;

	public final native void setTo(String to) /*-{
		this.to = to;
	}-*/;

	public final native String getBody() /*-{
		return this.body;
	}-*/;

	public final native void setBody(String body) /*-{
		this.body = body;
	}-*/;

	/**
	 * Starts empty, so each property stays unset until its setter runs.
	 */
	public static native JsIMMessage create() /*-{
		return {};
	}-*/;

}
