/*
 * Stand-in for the mail server's REST API over HTTP: every route of MailServerState, mapped at
 * /api/*.
 */
package stubs.mailserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MailServerServlet extends HttpServlet {

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// the path below the servlet's mapping, still URL-encoded, so that an encoded "/" stays in
		// its segment
		String path = req.getRequestURI().substring(req.getContextPath().length() + req.getServletPath().length());
		Map<String, String> params = new HashMap<>();
		req.getParameterMap().forEach((k, v) -> params.put(k, v[0]));
		String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		MailServerState.Answer answer = MailServerState.get().handle(req.getMethod(), path, params, body);
		resp.setStatus(answer.status());
		resp.setContentType("application/json;charset=utf-8");
		resp.getOutputStream().write(answer.body().getBytes(StandardCharsets.UTF_8));
	}

}
