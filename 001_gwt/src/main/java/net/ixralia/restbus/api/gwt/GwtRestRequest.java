package net.ixralia.restbus.api.gwt;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * One REST call carried by the rest bus: method, path, query parameters, headers and JSON body.
 */
public class GwtRestRequest {

	private String method;
	private String path;
	private Map<String, String> params;
	private Map<String, String> headers = new HashMap<String, String>();
	private JavaScriptObject body;

	/**
	 * The api key goes into the X-BM-ApiKey header, as the HTTP endpoints send it.
	 */
	public static GwtRestRequest create(String apiKey, String method, String path, Map<String, String> params,
			JavaScriptObject body) {
		GwtRestRequest request = new GwtRestRequest();
		request.method = method;
		request.path = path;
		request.params = params;
		request.body = body;
		request.headers.put("X-BM-ApiKey", apiKey);
		return request;
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public JavaScriptObject getBody() {
		return body;
	}

}
