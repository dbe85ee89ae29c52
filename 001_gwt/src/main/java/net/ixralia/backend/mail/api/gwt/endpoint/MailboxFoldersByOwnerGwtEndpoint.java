/*
 * Client-side HTTP binding, for a GWT browser app, of the mail folder operations scoped to one
 * domain and one owner. The constructor fixes an encoded base path from the two identifiers. Each
 * method then builds a request under root plus that path, attaches the session id as the
 * X-BM-ApiKey header, serializes any body argument to JSON text and sends it asynchronously. The
 * reply is decoded into the declared result type inside an EndpointRequestCallback that is given
 * the caller's handler, while a request that cannot be started goes straight to handler.failure.
 * Calls share only the three fields, so withRoot belongs before any request that needs another
 * prefix.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.List;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerAsync;
import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerPromise;
import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.backend.mail.api.MailboxFolder;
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
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.ItemVersion;
import net.ixralia.core.container.model.gwt.serder.ContainerChangesetGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemChangelogGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemFlagFilterGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemIdentifierGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemValueGwtSerDer;
import net.ixralia.core.container.model.gwt.serder.ItemVersionGwtSerDer;

/**
 * Every method returns void and delivers its outcome only through the AsyncHandler it receives, so
 * callers must not expect a result on return.
 */
public class MailboxFoldersByOwnerGwtEndpoint implements IMailboxFoldersByOwnerAsync {

	/**
	 * Holds the already-encoded path with both identifiers substituted; it never carries the root
	 * prefix, which is prepended separately on each request.
	 */
	private String baseUri;
	/**
	 * Sent unchanged as the X-BM-ApiKey header on every request this instance builds.
	 */
	private String sessionId;
	/**
	 * Read each time a request is built, so withRoot affects only requests made after it; a
	 * request already sent keeps the URL it was built with.
	 */
	private String root = "/api";

	// params: domainUid, ownerUid
	public MailboxFoldersByOwnerGwtEndpoint(String sessionId, String... params) {
		this.sessionId = sessionId;
		// Each identifier is path-segment encoded before substitution so it cannot split or break
		// the path: domainUid "d1" and ownerUid "a b" give "/mail_folders_owner/d1/a%20b". Only
		// the first two params are read; passing fewer than two throws
		// ArrayIndexOutOfBoundsException here.
		this.baseUri = "/mail_folders_owner/{domainUid}/{ownerUid}".replace("{domainUid}", URL.encodePathSegment(params[0])).replace("{ownerUid}", URL.encodePathSegment(params[1]));
	}

	/**
	 * Replaces the prefix and returns this for chaining: new MailboxFoldersByOwnerGwtEndpoint(sid,
	 * "d", "o").withRoot("/x") sends counters to "/x/mail_folders_owner/d/o/_counters?".
	 */
	public MailboxFoldersByOwnerGwtEndpoint withRoot(String root) {
		this.root = root;
		return this;
	}

	/**
	 * Sends the folder ids as a JSON array in a POST body, then decodes the reply element by
	 * element with FolderCountersGwtSerDer into a list.
	 */
	@Override
	public void counters(java.util.List<java.lang.Long> folderIds, AsyncHandler<List<FolderCounters>> handler) {

		// The bare trailing "?" with no parameters follows the URL pattern used throughout; the
		// full URL becomes "/api/mail_folders_owner/d/o/_counters?".
		String url = baseUri + "/_counters" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(folderIds);
		// When the serializer yields null, content stays null and the request goes out with no
		// body rather than the text "null".
		if (json != null) {
			content = json.toString();
		}
		// Accept is set only by methods that decode a reply body; the Void methods leave it out.
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		// handleResponse only maps the parsed JSON value to the result type; status handling and
		// delivery to the handler rest with EndpointRequestCallback, which holds the handler.
		builder.setCallback(new EndpointRequestCallback<List<FolderCounters>>(handler) {

			@Override
			protected List<FolderCounters> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<FolderCounters>(new FolderCountersGwtSerDer()).deserialize(value);

			}

		});

		try {
			// GWT's send throws RequestException when the request cannot be started, and that case
			// reaches the handler synchronously inside this call; later errors arrive through the
			// callback.
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Since travels in the query string, so since 42 yields
	 * "/api/mail_folders_owner/d/o/_changesetById?&since=42" with the "&" right after "?". A null
	 * since becomes the text "null" through string concatenation. The reply is decoded as a
	 * changeset keyed by Long ids.
	 */
	@Override
	public void changesetById(java.lang.Long since, AsyncHandler<ContainerChangeset<Long>> handler) {

		String url = baseUri + "/_changesetById" + "?" + "&since="
				+ URL.encodeQueryString("" + since);
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		// Content is still null here, so this GET carries no body.
		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<Long>>(handler) {

			@Override
			protected ContainerChangeset<Long> handleResponse(JSONValue value) {
				return new ContainerChangesetGwtSerDer<Long>(GwtSerDerUtils.LONG).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The primitive id becomes text with "" + id before encoding, so id 7 gives "/empty/7?" and -3
	 * gives "/empty/-3?". The reply body is ignored: handleResponse returns null, the only value a
	 * Void can hold.
	 */
	@Override
	public void emptyFolder(long id, AsyncHandler<Void> handler) {

		String url = baseUri + "/empty/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Void>(handler) {

			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Same decoding as getComplete, but the folder is addressed by numeric id under
	 * "/{id}/completeById" instead of by uid.
	 */
	@Override
	public void getCompleteById(long id, AsyncHandler<ItemValue<MailboxFolder>> handler) {

		String url = baseUri + "/{id}/completeById".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {

			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * A PUT with no body; the id in the path is all the server receives besides the header.
	 */
	@Override
	public void markFolderAsRead(long id, AsyncHandler<Void> handler) {

		String url = baseUri + "/markAsRead/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Void>(handler) {

			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void getComplete(java.lang.String uid, AsyncHandler<ItemValue<MailboxFolder>> handler) {

		// A null uid becomes the segment "null", since "" + uid turns null into that text before
		// encoding.
		String url = baseUri + "/{uid}/complete".replace("{uid}", URL.encodePathSegment("" + uid)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {

			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * POST is used because the filter must travel as a body; since still goes in the query string
	 * as in changesetById. The changeset holds ItemVersion entries instead of bare ids.
	 */
	@Override
	public void filteredChangesetById(java.lang.Long since, net.ixralia.core.container.model.ItemFlagFilter filter,
			AsyncHandler<ContainerChangeset<ItemVersion>> handler) {

		String url = baseUri + "/_filteredChangesetById" + "?" + "&since=" + URL.encodeQueryString("" + since);
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new ItemFlagFilterGwtSerDer().serialize(filter);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<ItemVersion>>(handler) {

			@Override
			protected ContainerChangeset<ItemVersion> handleResponse(JSONValue value) {
				return new ContainerChangesetGwtSerDer<ItemVersion>(new ItemVersionGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The "/id/{id}" template is shared with deleteById (DELETE) and createForHierarchy (PUT), so
	 * the HTTP verb alone decides which operation the server runs; changing a verb here changes
	 * the operation, not just the transport. The reply decodes to an Ack.
	 */
	@Override
	public void updateById(long id, net.ixralia.backend.mail.api.MailboxFolder folder, AsyncHandler<Ack> handler) {

		String url = baseUri + "/id/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(folder);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Ack>(handler) {

			@Override
			protected Ack handleResponse(JSONValue value) {
				return new AckGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The folder uid is encoded as a single path segment, and the reply is a JSON array decoded
	 * into full ItemValue entries for each child returned.
	 */
	@Override
	public void childrensOf(java.lang.String folderUid, AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {

		String url = baseUri + "/childensof/{folderUid}".replace("{folderUid}", URL.encodePathSegment("" + folderUid)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {

			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void deleteById(long id, AsyncHandler<Void> handler) {

		// Same path as updateById but with DELETE and no body; the reply body is discarded.
		String url = baseUri + "/id/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Void>(handler) {

			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Inside this method, root in the URL expression still names the String field, because Java
	 * keeps field and method names apart, so the prefix is unaffected by the method's name.
	 */
	@Override
	public void root(AsyncHandler<ItemValue<MailboxFolder>> handler) {

		String url = baseUri + "/_root" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {

			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void byName(java.lang.String name, AsyncHandler<ItemValue<MailboxFolder>> handler) {

		// The name is encoded as one segment, so a nested-looking name such as "a/b" becomes
		// "a%2Fb" and cannot be split into extra path levels.
		String url = baseUri + "/byName/{name}".replace("{name}", URL.encodePathSegment("" + name)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {

			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The reply is a single JSON value decoded with the shared STRING serializer rather than a
	 * folder object.
	 */
	@Override
	public void getFullName(java.lang.String uid, AsyncHandler<String> handler) {

		String url = baseUri + "/{uid}/fullname".replace("{uid}", URL.encodePathSegment("" + uid)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<String>(handler) {

			@Override
			protected String handleResponse(JSONValue value) {
				return GwtSerDerUtils.STRING.deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Ids go in a POST body as a JSON array, encoded exactly as in counters; the reply is decoded
	 * into one ItemValue per element the server returns.
	 */
	@Override
	public void multipleGetById(java.util.List<java.lang.Long> ids,
			AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {

		String url = baseUri + "/_mgetById" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(ids);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {

			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The PUT targets the base path itself, "/api/mail_folders_owner/d/o?", with the folder as the
	 * body; the reply decodes to the identifier the server assigns.
	 */
	@Override
	public void createBasic(net.ixralia.backend.mail.api.MailboxFolder folder,
			AsyncHandler<net.ixralia.core.container.model.ItemIdentifier> handler) {

		String url = baseUri + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(folder);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<net.ixralia.core.container.model.ItemIdentifier>(handler) {

			@Override
			protected net.ixralia.core.container.model.ItemIdentifier handleResponse(JSONValue value) {
				return new ItemIdentifierGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void itemChangelog(java.lang.String uid, java.lang.Long since, AsyncHandler<ItemChangelog> handler) {

		// Uid "f1" and since 5 give "/f1/_itemchangelog?&since=5" under the base path; the uid
		// goes through path encoding and since through query encoding.
		String url = baseUri + "/{uid}/_itemchangelog".replace("{uid}", URL.encodePathSegment("" + uid)) + "?" + "&since="
				+ URL.encodeQueryString("" + since);
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		// As in the changeset calls, the since value goes in the query string, since browsers drop
		// the body of a GET.
		JSONValue json = GwtSerDerUtils.LONG.serialize(since);
		// When since serializes to a non-null JSON value, its text, for example "5", is handed to
		// setRequestData as well.
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemChangelog>(handler) {

			@Override
			protected ItemChangelog handleResponse(JSONValue value) {
				return new ItemChangelogGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * A DELETE on "/removeMessages/{id}" with no body; success carries no data, so the handler
	 * receives null.
	 */
	@Override
	public void removeMessages(long id, AsyncHandler<Void> handler) {

		String url = baseUri + "/removeMessages/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Void>(handler) {

			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void importItems(long folderDestinationId, net.ixralia.backend.mail.api.ImportMailboxItemSet items,
			AsyncHandler<ImportMailboxItemsStatus> handler) {

		// The destination folder id goes in the path, while the items to import travel as the PUT
		// body serialized by ImportMailboxItemSetGwtSerDer; the reply decodes to an
		// ImportMailboxItemsStatus.
		String url = baseUri + "/importItems/{folderDestinationId}"
				.replace("{folderDestinationId}", URL.encodePathSegment("" + folderDestinationId)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new ImportMailboxItemSetGwtSerDer().serialize(items);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ImportMailboxItemsStatus>(handler) {

			@Override
			protected ImportMailboxItemsStatus handleResponse(JSONValue value) {
				return new ImportMailboxItemsStatusGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Like root, this GET takes no argument besides the handler; the folder is chosen by the
	 * "/_trash" path alone.
	 */
	@Override
	public void trash(AsyncHandler<ItemValue<MailboxFolder>> handler) {

		String url = baseUri + "/_trash" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ItemValue<MailboxFolder>>(handler) {

			@Override
			protected ItemValue<MailboxFolder> handleResponse(JSONValue value) {
				return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * The reply is a bare JSON number decoded with the shared LONG serializer.
	 */
	@Override
	public void getVersion(AsyncHandler<java.lang.Long> handler) {

		String url = baseUri + "/_version" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<java.lang.Long>(handler) {

			@Override
			protected java.lang.Long handleResponse(JSONValue value) {
				return GwtSerDerUtils.LONG.deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * POST is used so the query object can travel as a body; the reply decodes with
	 * SearchResultGwtSerDer.
	 */
	@Override
	public void searchItems(net.ixralia.backend.mail.api.MailboxFolderSearchQuery query,
			AsyncHandler<net.ixralia.backend.mail.api.SearchResult> handler) {

		String url = baseUri + "/_search" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderSearchQueryGwtSerDer().serialize(query);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<net.ixralia.backend.mail.api.SearchResult>(handler) {

			@Override
			protected net.ixralia.backend.mail.api.SearchResult handleResponse(JSONValue value) {
				return new SearchResultGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Same query-string form as changesetById, "?&since=...", but the changeset is decoded with
	 * String entries instead of Long ids.
	 */
	@Override
	public void changeset(java.lang.Long since, AsyncHandler<ContainerChangeset<String>> handler) {

		String url = baseUri + "/_changeset" + "?" + "&since=" + URL.encodeQueryString("" + since);
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<ContainerChangeset<String>>(handler) {

			@Override
			protected ContainerChangeset<String> handleResponse(JSONValue value) {
				return new ContainerChangesetGwtSerDer<String>(GwtSerDerUtils.STRING).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void createForHierarchy(long hierarchyId, net.ixralia.backend.mail.api.MailboxFolder folder,
			AsyncHandler<net.ixralia.core.container.model.ItemIdentifier> handler) {

		// hierarchyId fills the same "/id/{...}" slot that updateById and deleteById use for a
		// folder id; only the PUT verb distinguishes this call. Hierarchy id 12 gives
		// "/api/mail_folders_owner/d/o/id/12?".
		String url = baseUri + "/id/{hierarchyId}".replace("{hierarchyId}", URL.encodePathSegment("" + hierarchyId))
				+ "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.PUT, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);
		JSONValue json = new MailboxFolderGwtSerDer().serialize(folder);
		if (json != null) {
			content = json.toString();
		}
		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<net.ixralia.core.container.model.ItemIdentifier>(handler) {

			@Override
			protected net.ixralia.core.container.model.ItemIdentifier handleResponse(JSONValue value) {
				return new ItemIdentifierGwtSerDer().deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void all(AsyncHandler<List<ItemValue<MailboxFolder>>> handler) {

		// Takes no filter, so the JSON array the server returns for "/_all" is decoded whole into
		// the list.
		String url = baseUri + "/_all" + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setHeader("Accept", "application/json");

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<List<ItemValue<MailboxFolder>>>(handler) {

			@Override
			protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue value) {
				return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(
						new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(value);

			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	@Override
	public void deepDelete(long id, AsyncHandler<Void> handler) {

		// A DELETE on "/deep/{id}", separate from both deleteById and emptyFolder; like them it
		// ignores the reply body.
		String url = baseUri + "/deep/{id}".replace("{id}", URL.encodePathSegment("" + id)) + "?";
		String content = null;
		RequestBuilder builder = new RequestBuilder(RequestBuilder.DELETE, root + url);
		builder.setHeader("X-BM-ApiKey", sessionId);

		builder.setRequestData(content);
		builder.setCallback(new EndpointRequestCallback<Void>(handler) {

			@Override
			protected Void handleResponse(JSONValue value) {
				return null;
			}

		});

		try {
			builder.send();
		} catch (RequestException e1) {
			handler.failure(e1);
		}
	}

	/**
	 * Wraps this endpoint in an object of the promise interface type; the wrapper receives this
	 * instance itself, so it shares these fields rather than copies of them.
	 */
	public IMailboxFoldersByOwnerPromise promiseApi() {
		return new MailboxFoldersByOwnerEndpointPromise(this);
	}

}
