/*
 * Asynchronous GWT client for the mail-folder REST resource of a single container. Every method
 * builds its URL the same way: the root prefix, then the container base path, then an operation
 * path. It sets the session id as the X-BM-ApiKey header, turns any request object into a JSON
 * string body, and sends the request with a RequestBuilder. Replies come back later through an
 * EndpointRequestCallback, whose handleResponse decodes the JSON value with the matching SerDer. A
 * RequestException thrown by send goes straight to handler.failure. All calls share the three
 * fields, and withRoot can change root at any point before a request is built.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.List;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.backend.mail.api.IMailboxFoldersByContainerAsync;
import net.ixralia.backend.mail.api.IMailboxFoldersByContainerPromise;
import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.backend.mail.api.MailboxFolder;
import net.ixralia.backend.mail.api.MailboxFolderSearchQuery;
import net.ixralia.backend.mail.api.SearchResult;
import net.ixralia.backend.mail.api.gwt.serder.FolderCountersGwtSerDer;
import net.ixralia.backend.mail.api.gwt.serder.ImportMailboxItemSetGwtSerDer;
import net.ixralia.backend.mail.api.gwt.serder.ImportMailboxItemsStatusGwtSerDer;
import net.ixralia.backend.mail.api.gwt.serder.MailboxFolderGwtSerDer;
import net.ixralia.backend.mail.api.gwt.serder.MailboxFolderSearchQueryGwtSerDer;
import net.ixralia.backend.mail.api.gwt.serder.SearchResultGwtSerDer;
import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.EndpointRequestCallback;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.api.Ack;
import net.ixralia.core.container.api.gwt.serder.AckGwtSerDer;
import net.ixralia.core.container.model.ContainerChangeset;
import net.ixralia.core.container.model.ItemChangelog;
import net.ixralia.core.container.model.ItemFlagFilter;
import net.ixralia.core.container.model.ItemIdentifier;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.ItemVersion;
import net.ixralia.core.container.model.gwt.serder.ContainerChangesetGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemChangelogGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemFlagFilterGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemIdentifierGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemValueGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemVersionGwtSerDer;

public class MailboxFoldersByContainerGwtEndpoint implements IMailboxFoldersByContainerAsync {

	/**
	 * Container-scoped path that the constructor computes once, such as
	 * "/mail_folders_container/abc"; each method appends its operation path to it.
	 */
	private String baseUri;
	/**
	 * Sent unchanged as X-BM-ApiKey on every request; only the constructor assigns it.
	 */
	private String sessionId;
	/**
	 * Prefix placed before baseUri each time a request is built, so a withRoot call affects only
	 * requests built after it; the default gives URLs such as
	 * "/api/mail_folders_container/abc/_all?".
	 */
	private String root = "/api";

	/**
	 * Only containers[0] is read: extra arguments are ignored, and a call with no container throws
	 * ArrayIndexOutOfBoundsException. The container is path-segment encoded before substitution,
	 * so "a b" yields "/mail_folders_container/a%20b".
	 */
	public MailboxFoldersByContainerGwtEndpoint(String sessionId, String... containers) {
		String template = "/mail_folders_container/{container}";
		this.sessionId = sessionId;
		baseUri = template.replace("{container}", URL.encodePathSegment(containers[0]));
	}

	/**
	 * Changes this instance and returns it for chaining, as in new
	 * MailboxFoldersByContainerGwtEndpoint(s, c).withRoot("/other"); anyone already holding this
	 * endpoint sees the new root on their next call.
	 */
	public MailboxFoldersByContainerGwtEndpoint withRoot(String root) {
		this.root = root;
		return this;
	}

	@Override
	public void all(AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {
		// Sends a GET to root + baseUri + "/_all?"; the trailing "?" is kept even though no query
		// parameters follow.
		String basePath = baseUri + "/_all";
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		// X-BM-ApiKey carries the session id, and Accept asks for the JSON reply that
		// handleResponse decodes.
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		// body is still null here, so the GET goes out with no payload.
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {
			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				// The reply is decoded as a list; each element goes through ItemValueGwtSerDer,
				// which wraps MailboxFolderGwtSerDer for the folder value.
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);
			}

		});
		// RequestException is checked, and catching it here reports a request that could not be
		// sent through handler.failure, so callers never wrap these methods in a try block.
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void byName(String name, AsyncHandler<ItemValue<MailboxFolder>> handler) {
		// "" + name turns a null name into the text "null", so byName(null) requests
		// ".../byName/null"; other names are path-segment encoded, so "Sent Items" becomes
		// "Sent%20Items".
		String path = "/byName/{name}".replace("{name}", URL.encodePathSegment("" + name));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {
			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void changeset(Long since, AsyncHandler<ContainerChangeset<String>> handler) {
		String basePath = baseUri + "/_changeset";
		// The query begins "?&since=", which leaves an empty first parameter; since 123 gives
		// "?&since=123", and a null since is sent as the text "null".
		String query = "?" + "&since=" + URL.encodeQueryString("" + since);
		String url = basePath + query;
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<String>>(handler) {
			@Override
			protected ContainerChangeset<String> handleResponse(JSONValue value) {
				// Changeset entries are decoded as String identifiers here, whereas changesetById
				// decodes them as Long with GwtSerDerUtils.LONG.
				return new ContainerChangesetGwtSerDer<String>(GwtSerDerUtils.STRING).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void changesetById(Long since, AsyncHandler<ContainerChangeset<Long>> handler) {
		// Same request shape as changeset, sent to "/_changesetById", with the same "?&since="
		// query building.
		String basePath = baseUri + "/_changesetById";
		String query = "?" + "&since=" + URL.encodeQueryString("" + since);
		String url = basePath + query;
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<Long>>(handler) {
			@Override
			protected ContainerChangeset<Long> handleResponse(JSONValue value) {
				return new ContainerChangesetGwtSerDer<Long>(GwtSerDerUtils.LONG).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void childrensOf(String folderUid, AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {
		// The folder uid is encoded into the path, and a null uid becomes the segment "null".
		String path = "/childensof/{folderUid}".replace("{folderUid}", URL.encodePathSegment("" + folderUid));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {
			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				// Decoded the same way as the reply of all: a list of ItemValue wrapping
				// MailboxFolder.
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void counters(List<Long> requestBody, AsyncHandler<List<FolderCounters>> handler) {
		String basePath = baseUri + "/_counters";
		String url = basePath + "?";
		String body = null;
		// POST, because the id list travels in the body as a JSON array of numbers; the reply is a
		// list decoded element by element with FolderCountersGwtSerDer.
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(requestBody);
		// When serialization yields null, body stays null and the request is sent with no payload
		// rather than the text "null".
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<List<FolderCounters>>(handler) {
			@Override
			protected List<FolderCounters> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<FolderCounters>(new FolderCountersGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void createBasic(MailboxFolder requestBody, AsyncHandler<ItemIdentifier> handler) {
		// Creation uses a PUT on the bare container path with no operation suffix; the reply is
		// decoded as an ItemIdentifier.
		String basePath = baseUri;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemIdentifier>(handler) {
			@Override
			protected ItemIdentifier handleResponse(JSONValue value) {
				return new ItemIdentifierGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void createForHierarchy(long hierarchyId, MailboxFolder requestBody, AsyncHandler<ItemIdentifier> handler) {
		// hierarchyId is a primitive long, so "" + hierarchyId is always a decimal string, e.g. 42
		// gives "/id/42". deleteById (DELETE) and updateById (POST) build the same "/id/{id}"
		// pattern, so only the HTTP method tells these calls apart.
		String path = "/id/{hierarchyId}".replace("{hierarchyId}", URL.encodePathSegment("" + hierarchyId));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemIdentifier>(handler) {
			@Override
			protected ItemIdentifier handleResponse(JSONValue value) {
				return new ItemIdentifierGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void deepDelete(long id, AsyncHandler<Void> handler) {
		// Sends a DELETE to "/deep/{id}". Like the other Void methods, it sets no Accept header
		// and ignores any reply body.
		String path = "/deep/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {
				// Void result: the reply value is not read, and null is what the callback
				// produces.
				return null;
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void deleteById(long id, AsyncHandler<Void> handler) {
		// Builds the same "/id/{id}" path as createForHierarchy and updateById but sends a DELETE,
		// e.g. id 7 gives "/id/7".
		String path = "/id/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void emptyFolder(long id, AsyncHandler<Void> handler) {
		// DELETE on "/empty/{id}"; apart from the path segment, this request matches deleteById.
		String path = "/empty/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void filteredChangesetById(Long since, ItemFlagFilter requestBody, AsyncHandler<ContainerChangeset<ItemVersion>> handler) {
		// POST so the ItemFlagFilter can travel in the body, while since stays in the query as
		// "?&since=..."; each changeset entry is decoded as an ItemVersion.
		String basePath = baseUri + "/_filteredChangesetById";
		String query = "?" + "&since=" + URL.encodeQueryString("" + since);
		String url = basePath + query;
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new ItemFlagFilterGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<ItemVersion>>(handler) {
			@Override
			protected ContainerChangeset<ItemVersion> handleResponse(JSONValue value) {
				return new ContainerChangesetGwtSerDer<ItemVersion>(new ItemVersionGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void getComplete(String uid, AsyncHandler<ItemValue<MailboxFolder>> handler) {
		// The uid comes before the action suffix, so uid "f1" gives "/f1/complete".
		String path = "/{uid}/complete".replace("{uid}", URL.encodePathSegment("" + uid));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {
			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void getCompleteById(long id, AsyncHandler<ItemValue<MailboxFolder>> handler) {
		// The numeric id takes the same position as uid in getComplete, so id 42 gives
		// "/42/completeById"; the reply is decoded the same way.
		String path = "/{id}/completeById".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {
			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void getFullName(String uid, AsyncHandler<String> handler) {
		// The reply is a single JSON value that GwtSerDerUtils.STRING turns into a plain String.
		String path = "/{uid}/fullname".replace("{uid}", URL.encodePathSegment("" + uid));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<String>(handler) {
			@Override
			protected String handleResponse(JSONValue value) {
				return GwtSerDerUtils.STRING.deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void getVersion(AsyncHandler<Long> handler) {
		// The reply from "/_version" is decoded as a Long by GwtSerDerUtils.LONG.
		String basePath = baseUri + "/_version";
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Long>(handler) {
			@Override
			protected Long handleResponse(JSONValue value) {
				return GwtSerDerUtils.LONG.deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void importItems(long folderDestinationId, ImportMailboxItemSet requestBody, AsyncHandler<ImportMailboxItemsStatus> handler) {
		// PUT with the destination folder id in the path and the ImportMailboxItemSet in the body;
		// the reply is decoded as ImportMailboxItemsStatus.
		String path = "/importItems/{folderDestinationId}".replace("{folderDestinationId}", URL.encodePathSegment("" + folderDestinationId));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new ImportMailboxItemSetGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ImportMailboxItemsStatus>(handler) {
			@Override
			protected ImportMailboxItemsStatus handleResponse(JSONValue value) {
				return new ImportMailboxItemsStatusGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	/**
	 * The Long is sent as "since" in the query string, as the changeset calls do, since browsers
	 * drop the body of a GET. A null value is sent as "since=null".
	 */
	@Override
	public void itemChangelog(String uid, Long since, AsyncHandler<ItemChangelog> handler) {
		String path = "/{uid}/_itemchangelog".replace("{uid}", URL.encodePathSegment("" + uid));
		String basePath = baseUri + path;
		// For example, uid "f1" and since 10 give ".../f1/_itemchangelog?&since=10".
		String url = basePath + "?" + "&since=" + URL.encodeQueryString("" + since);
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		// The same since value is also serialized into the request data, so a non-null since
		// appears as a JSON number there as well as in the query.
		JSONValue json = GwtSerDerUtils.LONG.serialize(since);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemChangelog>(handler) {
			@Override
			protected ItemChangelog handleResponse(JSONValue value) {
				return new ItemChangelogGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void markFolderAsRead(long id, AsyncHandler<Void> handler) {
		// PUT with no body: the folder id in the path is the only input, and the Void callback
		// ignores the reply.
		String path = "/markAsRead/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void multipleGetById(List<Long> requestBody, AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {
		// POST to "/_mgetById" with the id list as a JSON array body; the reply list is decoded
		// the same way as the reply of all.
		String basePath = baseUri + "/_mgetById";
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {
			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void removeMessages(long id, AsyncHandler<Void> handler) {
		// DELETE on "/removeMessages/{id}"; apart from the path segment, this request matches
		// emptyFolder.
		String path = "/removeMessages/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void root(AsyncHandler<ItemValue<MailboxFolder>> handler) {
		// Fetches one folder item from "/_root" and decodes it the same way as byName.
		String basePath = baseUri + "/_root";
		String url = basePath + "?";
		String body = null;
		// root here is the String field holding the URL prefix; the method named root does not
		// shadow it.
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {
			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void searchItems(MailboxFolderSearchQuery requestBody, AsyncHandler<SearchResult> handler) {
		// POST to "/_search" with the MailboxFolderSearchQuery as the JSON body; the reply is
		// decoded as a SearchResult.
		String basePath = baseUri + "/_search";
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderSearchQueryGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<SearchResult>(handler) {
			@Override
			protected SearchResult handleResponse(JSONValue value) {
				return new SearchResultGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void trash(AsyncHandler<ItemValue<MailboxFolder>> handler) {
		// Same request shape as the root method, sent to "/_trash" instead of "/_root".
		String basePath = baseUri + "/_trash";
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {
			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	@Override
	public void updateById(long id, MailboxFolder requestBody, AsyncHandler<Ack> handler) {
		// Uses POST on "/id/{id}", while createForHierarchy uses PUT on the same pattern; the
		// reply is decoded as an Ack.
		String path = "/id/{id}".replace("{id}", URL.encodePathSegment("" + id));
		String basePath = baseUri + path;
		String url = basePath + "?";
		String body = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(requestBody);
		if (json != null) {
			body = json.toString();
		}
		builder.setHeader("Accept", "application/json");
		builder.setRequestData(body);

		builder.setCallback(new EndpointRequestCallback<Ack>(handler) {
			@Override
			protected Ack handleResponse(JSONValue value) {
				return new AckGwtSerDer().deserialize(value);
			}

		});
		try {
			builder.send();
		} catch (RequestException e) {
			handler.failure(e);
		}
	}

	/**
	 * Passes this endpoint instance itself to MailboxFoldersByContainerEndpointPromise; no new
	 * endpoint is built here.
	 */
	public IMailboxFoldersByContainerPromise promiseApi() {
		return new MailboxFoldersByContainerEndpointPromise(this);
	}

}
