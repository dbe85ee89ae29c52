/*
 * Sends the conversation-container sync request over plain HTTP from GWT client code. The
 * constructor fixes the container path, and withRoot may replace the "/api" prefix. sync
 * serializes the boolean flag as the JSON body, POSTs it with the session id as the API key
 * header, and passes the decoded TaskRef or any error to the caller's handler. promiseApi wraps
 * this object for callers that want futures.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import net.ixralia.backend.mail.api.IMailConversationInternalSyncAsync;
import net.ixralia.backend.mail.api.IMailConversationInternalSyncPromise;

public class MailConversationInternalSyncGwtEndpoint implements IMailConversationInternalSyncAsync {

	private String baseUri;

	private String sessionId;
	private String root = "/api";
	
	public MailConversationInternalSyncGwtEndpoint(String sessionId, String... pathParams) {
		String baseUri = "/mail_conversation/{conversationContainer}";

		this.sessionId = sessionId;
		// Only the first path parameter is used, and an empty varargs array throws
		// ArrayIndexOutOfBoundsException.
		this.baseUri = baseUri.replace("{conversationContainer}" , pathParams[0]);
	}

	/**
	 * Returns this so it can be chained after construction. It takes effect only for later sync
	 * calls, because sync reads root when it builds the URL.
	 */
	public MailConversationInternalSyncGwtEndpoint withRoot(String root) {
		this.root = root;
		return this;
	}

	public void sync(boolean full, final net.ixralia.core.api.AsyncHandler<net.ixralia.core.task.api.TaskRef> asyncHandler) {
		final String requestUri = baseUri + "/_sync" + "?";

		String body = null;

		com.google.gwt.json.client.JSONValue bodyJson = net.ixralia.core.commons.gwt.GwtSerDerUtils.BOOLEAN.serialize(full);
		if (bodyJson != null) {
			body = bodyJson.toString();
		}


		final com.google.gwt.http.client.RequestBuilder builder = new com.google.gwt.http.client.RequestBuilder(com.google.gwt.http.client.RequestBuilder.POST, root + requestUri);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);
		builder.setCallback(new net.ixralia.core.commons.gwt.EndpointRequestCallback<net.ixralia.core.task.api.TaskRef>(asyncHandler) {
			@Override
			protected net.ixralia.core.task.api.TaskRef handleResponse(com.google.gwt.json.client.JSONValue value) {
				return new net.ixralia.core.task.api.gwt.serder.TaskRefGwtSerDer().deserialize(value);
			}
		});
		try {
			builder.send();
		} catch (com.google.gwt.http.client.RequestException e) {
			asyncHandler.failure(e);
		}
	}

	public IMailConversationInternalSyncPromise promiseApi() {
		return new MailConversationInternalSyncEndpointPromise(this);
	}


}
