/*
 * Drives several generated client endpoints from a GWT page. Each callback-style call gets an
 * AsyncHandler from show, which formats the value with a Text lambda and passes it to line, or
 * passes "failed: " plus the exception message. line appends a new label to the root panel, so
 * results appear in the order the calls complete. The rest-bus read starts only inside the create
 * callback, so it runs after the new folder's identifier has arrived.
 */
package net.ixralia.example.client;

import java.util.Date;
import java.util.List;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import net.ixralia.backend.mail.api.MailboxFolder;
import net.ixralia.backend.mail.api.gwt.endpoint.MailConversationInternalSyncGwtEndpoint;
import net.ixralia.backend.mail.api.gwt.endpoint.MailboxFoldersByOwnerGwtEndpoint;
import net.ixralia.backend.mail.api.gwt.endpoint.MailboxFoldersByOwnerSockJsEndpoint;
import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.model.ItemIdentifier;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.im.api.IMMessage;
import net.ixralia.im.api.gwt.serder.IMMessageGwtSerDer;

/**
 * Lists an owner's folders over HTTP, creates a folder, reads it back over the rest bus, starts a
 * conversation sync through promiseApi() and turns an instant message into JSON, writing each
 * result, or the failure, into the page.
 */
public class ExampleEntryPoint implements EntryPoint {

	/**
	 * The same key is passed to every endpoint as its first argument.
	 */
	private static final String API_KEY = "example-key";

	@Override
	public void onModuleLoad() {
		MailboxFoldersByOwnerGwtEndpoint http = new MailboxFoldersByOwnerGwtEndpoint(API_KEY, "example.lan", "alice");
		http.all(show("Folders over HTTP", (List<ItemValue<MailboxFolder>> folders) -> {
			String names = "";
			for (ItemValue<MailboxFolder> f : folders) {
				// Joins the entries with ", " and no leading separator: two folders give "A (id
				// 1), B (id 2)", and an empty list gives an empty string.
				names += (names.isEmpty() ? "" : ", ") + f.value.fullName + " (id " + f.internalId + ")";
			}
			return names;
		}));

		MailboxFolder projects = new MailboxFolder();
		projects.name = "Projects";
		projects.fullName = "Projects";
		http.createBasic(projects, show("Created a folder", (ItemIdentifier id) -> {
			new MailboxFoldersByOwnerSockJsEndpoint(API_KEY, "example.lan", "alice").getComplete(id.uid,
					show("Read back over the rest bus", (ItemValue<MailboxFolder> f) -> f.value.fullName + " (id "
							+ f.internalId + ", version " + f.version + ")"));
			return "uid " + id.uid + ", id " + id.id + ", version " + id.version;
		}));

		new MailConversationInternalSyncGwtEndpoint(API_KEY, "alice-conversations").promiseApi().sync(true)
				.whenComplete((task, e) -> line("Conversation sync started", e == null ? "task " + task.id : "failed: " + e.getMessage()));

		IMMessage message = new IMMessage();
		message.timestamp = new Date();
		message.from = "alice@example.lan";
		message.to = "bob@example.lan";
		message.body = "Lunch at noon?";
		// Serializing is synchronous, so this line is written while onModuleLoad runs, ahead of
		// any line from a network callback.
		line("Instant message as JSON", new IMMessageGwtSerDer().serialize(message).toString());
	}

	private interface Text<T> {
		String of(T value);
	}

	private static <T> AsyncHandler<T> show(String what, Text<T> text) {
		return new AsyncHandler<T>() {
			@Override
			public void success(T value) {
				line(what, text.of(value));
			}

			@Override
			public void failure(Throwable e) {
				line(what, "failed: " + e.getMessage());
			}
		};
	}

	private static void line(String what, String result) {
		RootPanel.get().add(new Label(what + ": " + result));
	}

}
