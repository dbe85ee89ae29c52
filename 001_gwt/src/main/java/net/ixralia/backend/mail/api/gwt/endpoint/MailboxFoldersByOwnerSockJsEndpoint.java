/*
 * Client-side asynchronous REST proxy for the mail folders of one owner in one domain. Each method
 * appends its own path to a base path fixed at construction, may serialize one argument into a
 * JSON body, and sends a GwtRestRequest through the shared RestBusImpl bus. The reply is handled
 * by an AsyncHandlerAdapter built around the caller's AsyncHandler, and its handleResponse turns
 * the JSON into the declared result type with the matching GwtSerDer. Every call reads the same
 * three fields: the session id, the encoded base path and the root prefix. withRoot can replace
 * the root at any time, and the new root applies to requests built afterwards.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerAsync;
import net.ixralia.backend.mail.api.IMailboxFoldersByOwnerPromise;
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
import net.ixralia.restbus.api.gwt.AsyncHandlerAdapter;
import net.ixralia.restbus.api.gwt.GwtRestRequest;
import net.ixralia.restbus.api.gwt.RestBusImpl;

public class MailboxFoldersByOwnerSockJsEndpoint implements IMailboxFoldersByOwnerAsync {
  /**
   * Prefix placed before baseUri on every request. It is "/api" unless withRoot replaced it, and
   * it is read at each call rather than cached, so changing it affects later requests only.
   */
  private String rootUri = "/api";
  /**
   * Owner path with both ids already percent-encoded, set once in the constructor; every method
   * appends its own suffix to it.
   */
  private String baseUri;
  /**
   * Passed unchanged to every GwtRestRequest.create call and never reassigned after construction.
   */
  private String sessionId;

  /**
   * Requires at least two ids, domain first and owner second. Fewer than two throws
   * ArrayIndexOutOfBoundsException, and any extra ids are ignored.
   */
  public MailboxFoldersByOwnerSockJsEndpoint(String sessionId, String... ids) {
    String baseUri = "/mail_folders_owner/{domainUid}/{ownerUid}";
    this.sessionId = sessionId;
    // Each id is encoded as a single path segment, so a "/" inside an id cannot add a path level.
    // Example: ids "d1" and "u 1" give "/mail_folders_owner/d1/u%201".
    this.baseUri = baseUri.replace("{domainUid}", URL.encodePathSegment(ids[0])).replace("{ownerUid}", URL.encodePathSegment(ids[1]));
  }

  /**
   * Returns this so the call can be chained right after the constructor.
   */
  public MailboxFoldersByOwnerSockJsEndpoint withRoot(String root) {
    this.rootUri = root;
    return this;
  }

  @Override
  public void all(AsyncHandler<List<ItemValue<MailboxFolder>>> asyncHandler) {
    // Full path is rootUri + baseUri + suffix. With the example ids and the default root this
    // request goes to "/api/mail_folders_owner/d1/u%201/_all".
    String uri = "/_all";
    uri = baseUri + uri;
    // The map stays empty because this GET has no query parameters, but create still receives a
    // map.
    Map<String,String> $queryParams = new HashMap<>();
    // The body is null because nothing is serialized for a plain read.
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    // The Accept header is set only by calls that parse a reply; the Void-returning calls below
    // leave it out.
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<List<ItemValue<MailboxFolder>>>(asyncHandler) {

      @Override
      protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue response) {
        // The reply is a JSON array, and each element is read as an ItemValue wrapping a
        // MailboxFolder.
        return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(response);
      }
    });
  }

  @Override
  public void byName(String name, AsyncHandler<ItemValue<MailboxFolder>> asyncHandler) {
    String uri = "/byName/{name}";
    // "" + name turns a null name into the segment "null" instead of throwing. Encoding keeps a
    // name containing "/" or spaces inside one segment.
    uri = uri.replace("{name}", URL.encodePathSegment("" + name));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemValue<MailboxFolder>>(asyncHandler) {

      @Override
      protected ItemValue<MailboxFolder> handleResponse(JSONValue response) {
        return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void changeset(Long since, AsyncHandler<ContainerChangeset<String>> asyncHandler) {
    String uri = "/_changeset";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    // since travels as a query parameter, so since 42 becomes the map entry since=42. A null since
    // is sent as the text "null".
    $queryParams.put("since", URL.encodeQueryString("" + since));
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ContainerChangeset<String>>(asyncHandler) {

      @Override
      protected ContainerChangeset<String> handleResponse(JSONValue response) {
        // Changeset entries are keyed by uid strings, whereas changesetById below keys them by
        // numeric ids.
        return new ContainerChangesetGwtSerDer<String>(GwtSerDerUtils.STRING).deserialize(response);
      }
    });
  }

  @Override
  public void changesetById(Long since, AsyncHandler<ContainerChangeset<Long>> asyncHandler) {
    String uri = "/_changesetById";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    $queryParams.put("since", URL.encodeQueryString("" + since));
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ContainerChangeset<Long>>(asyncHandler) {

      @Override
      protected ContainerChangeset<Long> handleResponse(JSONValue response) {
        // Same request shape as changeset except for the suffix; the entries decode as Long ids.
        return new ContainerChangesetGwtSerDer<Long>(GwtSerDerUtils.LONG).deserialize(response);
      }
    });
  }

  @Override
  public void childrensOf(String parentUid, AsyncHandler<List<ItemValue<MailboxFolder>>> asyncHandler) {
    String uri = "/childensof/{folderUid}";
    // The parent uid fills the folderUid placeholder. Only the replace target has to match the
    // placeholder text, not the parameter name.
    uri = uri.replace("{folderUid}", URL.encodePathSegment("" + parentUid));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<List<ItemValue<MailboxFolder>>>(asyncHandler) {

      @Override
      protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue response) {
        return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(response);
      }
    });
  }

  @Override
  public void counters(List<Long> folders, AsyncHandler<List<FolderCounters>> asyncHandler) {
    String uri = "/_counters";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    // A list serializes to a JSON array, and JSONValue.isObject returns null for arrays. The array
    // is therefore turned into a JavaScriptObject by re-parsing its text with JsonUtils.safeEval.
    JSONValue $bodyJson = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(folders);
    // If serialization yields null, body stays null and the POST goes out without a body.
    if ($bodyJson != null) {
      body = com.google.gwt.core.client.JsonUtils.safeEval($bodyJson.toString());
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "POST", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<List<FolderCounters>>(asyncHandler) {

      @Override
      protected List<FolderCounters> handleResponse(JSONValue response) {
        // Each element of the reply array is decoded into one FolderCounters.
        return new GwtSerDerUtils.ListSerDer<FolderCounters>(new FolderCountersGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void createBasic(MailboxFolder folder, AsyncHandler<ItemIdentifier> asyncHandler) {
    // The empty suffix makes the PUT target baseUri itself, with no id or uid in the path, unlike
    // createForHierarchy.
    String uri = "";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    JSONValue $bodyJson = new MailboxFolderGwtSerDer().serialize(folder);
    if ($bodyJson != null) {
      // The body must serialize to a JSON object. A non-object value would make isObject return
      // null, and getJavaScriptObject would then throw NullPointerException.
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "PUT", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemIdentifier>(asyncHandler) {

      @Override
      protected ItemIdentifier handleResponse(JSONValue response) {
        return new ItemIdentifierGwtSerDer().deserialize(response);
      }
    });
  }

  @Override
  public void createForHierarchy(long hierarchyId, MailboxFolder folder,
      AsyncHandler<ItemIdentifier> asyncHandler) {
    // The "/id/{...}" path is shared with deleteById and updateById; only the HTTP method tells
    // them apart: PUT here, DELETE and POST there.
    String uri = "/id/{hierarchyId}";
    // hierarchyId is a primitive, so the segment is always a decimal number; for example, 17 gives
    // "/id/17".
    uri = uri.replace("{hierarchyId}", URL.encodePathSegment("" + hierarchyId));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    JSONValue $bodyJson = new MailboxFolderGwtSerDer().serialize(folder);
    if ($bodyJson != null) {
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "PUT", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemIdentifier>(asyncHandler) {

      @Override
      protected ItemIdentifier handleResponse(JSONValue response) {
        return new ItemIdentifierGwtSerDer().deserialize(response);
      }
    });
  }

  @Override
  public void deepDelete(long id, AsyncHandler<Void> asyncHandler) {
    // deepDelete, deleteById, emptyFolder and removeMessages all send DELETE with only a numeric
    // id in the path, so the path prefix alone selects the operation.
    String uri = "/deep/{id}";
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    // There is no body and no Accept header, because the reply is never read.
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "DELETE", rootUri + uri, $queryParams, null);
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Void>(asyncHandler) {

      @Override
      protected Void handleResponse(JSONValue response) {
        // The result handed on is always null, whatever the reply contains.
        return null;
      }
    });
  }

  @Override
  public void deleteById(long id, AsyncHandler<Void> asyncHandler) {
    String uri = "/id/{id}";
    // The same "/id/{id}" path as updateById and createForHierarchy, but sent with DELETE.
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "DELETE", rootUri + uri, $queryParams, null);
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Void>(asyncHandler) {

      @Override
      protected Void handleResponse(JSONValue response) {
        return null;
      }
    });
  }

  @Override
  public void emptyFolder(long id, AsyncHandler<Void> asyncHandler) {
    String uri = "/empty/{id}";
    // Only the prefix "/empty/" differs from the other numeric-id DELETE calls.
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "DELETE", rootUri + uri, $queryParams, null);
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Void>(asyncHandler) {

      @Override
      protected Void handleResponse(JSONValue response) {
        return null;
      }
    });
  }

  @Override
  public void filteredChangesetById(Long since, ItemFlagFilter filter,
      AsyncHandler<ContainerChangeset<ItemVersion>> asyncHandler) {
    String uri = "/_filteredChangesetById";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    // Uses both argument channels: since goes in the query string and the filter goes as a JSON
    // object body. The request is sent with POST so that it can carry the body.
    $queryParams.put("since", URL.encodeQueryString("" + since));
    JavaScriptObject body = null;
    JSONValue $bodyJson = new ItemFlagFilterGwtSerDer().serialize(filter);
    if ($bodyJson != null) {
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "POST", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ContainerChangeset<ItemVersion>>(asyncHandler) {

      @Override
      protected ContainerChangeset<ItemVersion> handleResponse(JSONValue response) {
        // Changeset entries carry ItemVersion values instead of bare ids.
        return new ContainerChangesetGwtSerDer<ItemVersion>(new ItemVersionGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void getComplete(String uid, AsyncHandler<ItemValue<MailboxFolder>> asyncHandler) {
    String uri = "/{uid}/complete";
    // The uid sits in the middle of the path, before "/complete"; for example, uid "a b" gives
    // "/a%20b/complete".
    uri = uri.replace("{uid}", URL.encodePathSegment("" + uid));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemValue<MailboxFolder>>(asyncHandler) {

      @Override
      protected ItemValue<MailboxFolder> handleResponse(JSONValue response) {
        return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void getCompleteById(long id, AsyncHandler<ItemValue<MailboxFolder>> asyncHandler) {
    String uri = "/{id}/completeById";
    // Same shape as getComplete, but addressed by numeric id and using the "/completeById" suffix.
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemValue<MailboxFolder>>(asyncHandler) {

      @Override
      protected ItemValue<MailboxFolder> handleResponse(JSONValue response) {
        return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void getFullName(String uid, AsyncHandler<String> asyncHandler) {
    String uri = "/{uid}/fullname";
    // The uid is encoded into the segment before "/fullname", in the same way as in getComplete.
    uri = uri.replace("{uid}", URL.encodePathSegment("" + uid));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<String>(asyncHandler) {

      @Override
      protected String handleResponse(JSONValue response) {
        // The reply is a single JSON string, read with the shared STRING serializer.
        return GwtSerDerUtils.STRING.deserialize(response);
      }
    });
  }

  @Override
  public void getVersion(AsyncHandler<Long> asyncHandler) {
    String uri = "/_version";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Long>(asyncHandler) {

      @Override
      protected Long handleResponse(JSONValue response) {
        // The reply is a single JSON number, read as a Long.
        return GwtSerDerUtils.LONG.deserialize(response);
      }
    });
  }

  @Override
  public void importItems(long folderDestinationId, ImportMailboxItemSet importObject,
      AsyncHandler<ImportMailboxItemsStatus> asyncHandler) {
    String uri = "/importItems/{folderDestinationId}";
    // The destination folder id goes in the path and the item set goes as an object body, all sent
    // with PUT.
    uri = uri.replace("{folderDestinationId}", URL.encodePathSegment("" + folderDestinationId));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    JSONValue $bodyJson = new ImportMailboxItemSetGwtSerDer().serialize(importObject);
    if ($bodyJson != null) {
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "PUT", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ImportMailboxItemsStatus>(asyncHandler) {

      @Override
      protected ImportMailboxItemsStatus handleResponse(JSONValue response) {
        // The reply is decoded into an import status, not into folder items.
        return new ImportMailboxItemsStatusGwtSerDer().deserialize(response);
      }
    });
  }

  @Override
  public void itemChangelog(String uid, Long since, AsyncHandler<ItemChangelog> asyncHandler) {
    String uri = "/{uid}/_itemchangelog";
    uri = uri.replace("{uid}", URL.encodePathSegment("" + uid));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    // since serializes to a bare JSON number rather than an object, so, like the list bodies, it
    // goes through safeEval. This GET therefore carries a body whenever serialization yields a
    // value.
    JSONValue $bodyJson = GwtSerDerUtils.LONG.serialize(since);
    if ($bodyJson != null) {
      body = com.google.gwt.core.client.JsonUtils.safeEval($bodyJson.toString());
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemChangelog>(asyncHandler) {

      @Override
      protected ItemChangelog handleResponse(JSONValue response) {
        // The reply is decoded as a changelog for the single item named by uid.
        return new ItemChangelogGwtSerDer().deserialize(response);
      }
    });
  }

  @Override
  public void markFolderAsRead(long id, AsyncHandler<Void> asyncHandler) {
    String uri = "/markAsRead/{id}";
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    // A PUT with neither body nor Accept header; only the id in the path identifies the folder.
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "PUT", rootUri + uri, $queryParams, null);
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Void>(asyncHandler) {

      @Override
      protected Void handleResponse(JSONValue response) {
        return null;
      }
    });
  }

  @Override
  public void multipleGetById(List<Long> ids, AsyncHandler<List<ItemValue<MailboxFolder>>> asyncHandler) {
    String uri = "/_mgetById";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    // The id list is sent as an array body through safeEval, for the same reason as in counters.
    JSONValue $bodyJson = new GwtSerDerUtils.ListSerDer<Long>(GwtSerDerUtils.LONG).serialize(ids);
    if ($bodyJson != null) {
      body = com.google.gwt.core.client.JsonUtils.safeEval($bodyJson.toString());
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "POST", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<List<ItemValue<MailboxFolder>>>(asyncHandler) {

      @Override
      protected List<ItemValue<MailboxFolder>> handleResponse(JSONValue response) {
        // The reply is decoded exactly as in all and childrensOf: a list of folder items.
        return new GwtSerDerUtils.ListSerDer<ItemValue<MailboxFolder>>(new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer())).deserialize(response);
      }
    });
  }

  @Override
  public void removeMessages(long id, AsyncHandler<Void> asyncHandler) {
    String uri = "/removeMessages/{id}";
    // Shares the numeric-id DELETE pattern, with the prefix "/removeMessages/".
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "DELETE", rootUri + uri, $queryParams, null);
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Void>(asyncHandler) {

      @Override
      protected Void handleResponse(JSONValue response) {
        return null;
      }
    });
  }

  @Override
  public void root(AsyncHandler<ItemValue<MailboxFolder>> asyncHandler) {
    String uri = "/_root";
    // A fixed path with no arguments; the reply is a single folder item.
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemValue<MailboxFolder>>(asyncHandler) {

      @Override
      protected ItemValue<MailboxFolder> handleResponse(JSONValue response) {
        return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void searchItems(MailboxFolderSearchQuery query, AsyncHandler<SearchResult> asyncHandler) {
    String uri = "/_search";
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    // The query serializes to a JSON object and is sent as a POST body rather than as query
    // parameters.
    JSONValue $bodyJson = new MailboxFolderSearchQueryGwtSerDer().serialize(query);
    if ($bodyJson != null) {
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "POST", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<SearchResult>(asyncHandler) {

      @Override
      protected SearchResult handleResponse(JSONValue response) {
        // The whole reply is decoded into one SearchResult.
        return new SearchResultGwtSerDer().deserialize(response);
      }
    });
  }

  @Override
  public void trash(AsyncHandler<ItemValue<MailboxFolder>> asyncHandler) {
    String uri = "/_trash";
    // A fixed path like root; only the "/_trash" suffix differs.
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "GET", rootUri + uri, $queryParams, null);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<ItemValue<MailboxFolder>>(asyncHandler) {

      @Override
      protected ItemValue<MailboxFolder> handleResponse(JSONValue response) {
        return new ItemValueGwtSerDer<MailboxFolder>(new MailboxFolderGwtSerDer()).deserialize(response);
      }
    });
  }

  @Override
  public void updateById(long id, MailboxFolder folder, AsyncHandler<Ack> asyncHandler) {
    String uri = "/id/{id}";
    // The same "/id/{id}" path as deleteById, but sent with POST and with the folder as an object
    // body.
    uri = uri.replace("{id}", URL.encodePathSegment("" + id));
    uri = baseUri + uri;
    Map<String,String> $queryParams = new HashMap<>();
    JavaScriptObject body = null;
    JSONValue $bodyJson = new MailboxFolderGwtSerDer().serialize(folder);
    if ($bodyJson != null) {
      body = $bodyJson.isObject().getJavaScriptObject();
    }
    GwtRestRequest $request = GwtRestRequest.create(sessionId, "POST", rootUri + uri, $queryParams, body);
    $request.getHeaders().put("Accept", "application/json");
    RestBusImpl.get().sendMessage($request, new AsyncHandlerAdapter<Ack>(asyncHandler) {

      @Override
      protected Ack handleResponse(JSONValue response) {
        // The reply is decoded as an Ack rather than as the updated folder.
        return new AckGwtSerDer().deserialize(response);
      }
    });
  }

  /**
   * Returns a new promise-style wrapper constructed from this endpoint on every call.
   */
  public IMailboxFoldersByOwnerPromise promiseApi() {
    return new MailboxFoldersByOwnerEndpointPromise(this);
  }
}
