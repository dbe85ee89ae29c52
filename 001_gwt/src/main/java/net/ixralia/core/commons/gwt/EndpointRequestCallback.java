package net.ixralia.core.commons.gwt;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.api.AsyncHandler;

/**
 * Passes a 2xx answer's JSON body (an empty body is null) through handleResponse to the handler's
 * success; any other status, or a network error, reaches its failure.
 */
public abstract class EndpointRequestCallback<T> implements RequestCallback {

	private final AsyncHandler<T> handler;

	public EndpointRequestCallback(AsyncHandler<T> handler) {
		this.handler = handler;
	}

	protected abstract T handleResponse(JSONValue value);

	@Override
	public void onResponseReceived(Request request, Response response) {
		int status = response.getStatusCode();
		if (status < 200 || status >= 300) {
			handler.failure(new Exception(status + " " + response.getText()));
			return;
		}
		String text = response.getText();
		JSONValue value = text == null || text.isEmpty() ? null : JSONParser.parseStrict(text);
		handler.success(handleResponse(value));
	}

	@Override
	public void onError(Request request, Throwable exception) {
		handler.failure(exception);
	}

}
