/*
 * Stand-in for the mail server's rest bus: a WebSocket whose text frames
 * {requestId, method, path, params, headers, body} reach the same routes as MailServerServlet and
 * are answered {requestId, statusCode, body}.
 */
package stubs.mailserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RestBusServlet extends WebSocketServlet {

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(Socket.class);
	}

	@WebSocket
	public static class Socket {

		@OnWebSocketMessage
		public void onMessage(Session session, String text) throws IOException {
			JsonObject request = JsonParser.parseString(text).getAsJsonObject();
			// the path names the API root too ("/api/mail_folders_owner/..."): the routes are below it
			String path = request.get("path").getAsString();
			path = path.substring(path.indexOf("/api/") + 4);
			Map<String, String> params = new HashMap<>();
			if (request.get("params") instanceof JsonObject p) {
				p.entrySet().forEach(e -> params.put(e.getKey(), URLDecoder.decode(e.getValue().getAsString(), StandardCharsets.UTF_8)));
			}
			JsonElement body = request.get("body");
			MailServerState.Answer answer = MailServerState.get().handle(request.get("method").getAsString(), path,
					params, body == null ? null : body.toString());
			JsonObject response = new JsonObject();
			response.add("requestId", request.get("requestId"));
			response.addProperty("statusCode", answer.status());
			response.add("body", JsonParser.parseString(answer.body()));
			session.getRemote().sendString(response.toString());
		}

	}

}
