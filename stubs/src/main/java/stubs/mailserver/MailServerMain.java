/*
 * Stand-in mail server: starts Jetty on 127.0.0.1 with the REST API at /api/*, the rest bus at
 * /restbus and a folder of static files at /. The port is the setting mailserver.port (system
 * property, or environment variable MAILSERVER_PORT; 8080 by default), the folder the first
 * argument.
 */
package stubs.mailserver;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class MailServerMain {

	public static void main(String[] args) throws Exception {
		String env = System.getenv("MAILSERVER_PORT");
		int port = Integer.parseInt(System.getProperty("mailserver.port", env != null ? env : "8080"));
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(args.length > 0 ? args[0] : ".");
		context.setWelcomeFiles(new String[] { "index.html" });
		context.addServlet(MailServerServlet.class, "/api/*");
		context.addServlet(RestBusServlet.class, "/restbus");
		context.addServlet(new ServletHolder(DefaultServlet.class), "/");
		server.setHandler(context);
		server.start();
		System.out.println("mail server stand-in at http://127.0.0.1:" + port + "/");
		server.join();
	}

}
