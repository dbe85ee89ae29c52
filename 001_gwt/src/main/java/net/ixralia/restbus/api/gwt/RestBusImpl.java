package net.ixralia.restbus.api.gwt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;

/**
 * The page's rest bus: one WebSocket at the host page's base URL plus "restbus". Each request goes
 * as one JSON text frame {requestId, method, path, params, headers, body}; the answer
 * {requestId, statusCode, body} reaches the request's handler. Requests sent before the socket
 * opens wait for it; when it closes, the waiting requests fail and the next request opens it again.
 */
public class RestBusImpl {

	private static RestBusImpl instance;

	private JavaScriptObject socket;
	private boolean open;
	private int lastRequestId;
	private final List<String> waiting = new ArrayList<String>();
	private final Map<String, AsyncHandlerAdapter<?>> pending = new HashMap<String, AsyncHandlerAdapter<?>>();

	public static RestBusImpl get() {
		if (instance == null) {
			instance = new RestBusImpl();
		}
		return instance;
	}

	public void sendMessage(GwtRestRequest request, AsyncHandlerAdapter<?> handler) {
		String requestId = String.valueOf(++lastRequestId);
		JSONObject frame = new JSONObject();
		frame.put("requestId", new JSONString(requestId));
		frame.put("method", new JSONString(request.getMethod()));
		frame.put("path", new JSONString(request.getPath()));
		frame.put("params", toJson(request.getParams()));
		frame.put("headers", toJson(request.getHeaders()));
		String body = request.getBody() == null ? "null" : JsonUtils.stringify(request.getBody());
		frame.put("body", JSONParser.parseStrict(body));
		pending.put(requestId, handler);
		if (open) {
			send(socket, frame.toString());
		} else {
			waiting.add(frame.toString());
			if (socket == null) {
				socket = connect(GWT.getHostPageBaseURL().replaceFirst("^http", "ws") + "restbus");
			}
		}
	}

	private static JSONObject toJson(Map<String, String> map) {
		JSONObject ret = new JSONObject();
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				ret.put(e.getKey(), new JSONString(e.getValue()));
			}
		}
		return ret;
	}

	private void onOpen() {
		open = true;
		for (String frame : waiting) {
			send(socket, frame);
		}
		waiting.clear();
	}

	private void onMessage(String data) {
		JSONObject answer = JSONParser.parseStrict(data).isObject();
		AsyncHandlerAdapter<?> handler = pending.remove(answer.get("requestId").isString().stringValue());
		if (handler != null) {
			JSONNumber status = answer.get("statusCode").isNumber();
			handler.onResponse(status == null ? 0 : (int) status.doubleValue(), answer.get("body"));
		}
	}

	private void onClose() {
		open = false;
		socket = null;
		waiting.clear();
		List<AsyncHandlerAdapter<?>> failed = new ArrayList<AsyncHandlerAdapter<?>>(pending.values());
		pending.clear();
		for (AsyncHandlerAdapter<?> handler : failed) {
			handler.onFailure(new Exception("rest bus closed"));
		}
	}

	private native JavaScriptObject connect(String url) /*-{
		var self = this;
		var ws = new $wnd.WebSocket(url);
		ws.onopen = $entry(function() {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onOpen()();
		});
		ws.onmessage = $entry(function(e) {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onMessage(Ljava/lang/String;)(e.data);
		});
		ws.onclose = $entry(function() {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onClose()();
		});
		return ws;
	}-*/;

	private static native void send(JavaScriptObject ws, String frame) /*-{
		ws.send(frame);
	}-*/;

}
