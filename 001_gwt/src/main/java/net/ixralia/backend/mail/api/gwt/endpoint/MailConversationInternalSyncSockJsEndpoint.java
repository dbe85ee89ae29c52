/*
 * Sends the same sync request as a message over the rest bus instead of direct HTTP. The
 * constructor resolves the container path, and withRoot replaces the "/api" root. sync turns the
 * serialized boolean into a JavaScript object and builds a POST request that carries the session
 * id. The bus adapter then decodes the reply into a TaskRef for the caller's handler.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import com.google.gwt.core.client.JavaScriptObject;

import net.ixralia.backend.mail.api.IMailConversationInternalSyncAsync;
import net.ixralia.backend.mail.api.IMailConversationInternalSyncPromise;
import net.ixralia.restbus.api.gwt.GwtRestRequest;

public class MailConversationInternalSyncSockJsEndpoint implements IMailConversationInternalSyncAsync {

	private String baseUri;

	private String rootUri;
	private String sessionId;

	public MailConversationInternalSyncSockJsEndpoint(String sessionId, String... pathParams) {
		this.rootUri = "/api";

		String baseUri = "/mail_conversation/{conversationContainer}";
		this.sessionId = sessionId;
		// For a container "abc", baseUri becomes "/mail_conversation/abc", and sync then posts to
		// "/api/mail_conversation/abc/_sync".
		this.baseUri = baseUri.replace("{conversationContainer}", pathParams[0]);

	}

	public MailConversationInternalSyncSockJsEndpoint withRoot(String rootUri) {
		this.rootUri = rootUri;
		return this;
	}

	public void sync(boolean full,
					 final net.ixralia.core.api.AsyncHandler<net.ixralia.core.task.api.TaskRef> asyncHandler) {
		final String requestUri = baseUri + "/_sync";

		// No query parameters are added, so the request factory is given an empty map.
		java.util.HashMap<String, String> params = new java.util.HashMap<>();

		JavaScriptObject body = null;
		com.google.gwt.json.client.JSONValue bodyJson = net.ixralia.core.commons.gwt.GwtSerDerUtils.BOOLEAN.serialize(full);
		if (bodyJson != null) {
			// The JSON text is parsed back into a native object because the bus request takes a
			// JavaScriptObject body, not a JSONValue.
			body = com.google.gwt.core.client.JsonUtils.safeEval(bodyJson.toString());
		}


		GwtRestRequest request = GwtRestRequest.create(sessionId, "POST", rootUri + requestUri, params,
				body);
		request.getHeaders().put("Accept", "application/json");

		net.ixralia.restbus.api.gwt.RestBusImpl.get().sendMessage(request,
				new net.ixralia.restbus.api.gwt.AsyncHandlerAdapter<net.ixralia.core.task.api.TaskRef>(asyncHandler) {
					@Override
					protected net.ixralia.core.task.api.TaskRef handleResponse(
							com.google.gwt.json.client.JSONValue value) {
						return new net.ixralia.core.task.api.gwt.serder.TaskRefGwtSerDer().deserialize(value);
					}
				});

	}

	public IMailConversationInternalSyncPromise promiseApi() {
		return new MailConversationInternalSyncEndpointPromise(this);
	}

}
