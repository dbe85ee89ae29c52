package net.ixralia.restbus.api.gwt;

import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.api.AsyncHandler;

/**
 * Turns a rest bus answer into the caller's handler: a 200 answer's body through handleResponse
 * to success, any other status, or a closed bus, to failure.
 */
public abstract class AsyncHandlerAdapter<T> {

	private final AsyncHandler<T> handler;

	public AsyncHandlerAdapter(AsyncHandler<T> handler) {
		this.handler = handler;
	}

	protected abstract T handleResponse(JSONValue value);

	void onResponse(int statusCode, JSONValue body) {
		if (statusCode == Response.SC_OK) {
			handler.success(handleResponse(body));
		} else {
			handler.failure(new Exception(statusCode + " " + body));
		}
	}

	void onFailure(Throwable e) {
		handler.failure(e);
	}

}
