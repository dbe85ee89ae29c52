/*
 * Round-trips the mail API value types through their GWT serializers. Each test checks that every
 * field survives the trip to JSON text and back, that enums travel as their constant names and
 * dates as epoch-millisecond numbers, and that ignore sets skip the named keys in both directions.
 * It also checks that null or non-object JSON reads back as null. Most tests build a value,
 * sometimes inspect the JSON object that serialize returns, and then pass the value through
 * roundTrip, so the check covers exactly what a peer would parse.
 */
package net.ixralia.backend.mail.api.gwt.serder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.junit.client.GWTTestCase;

import net.ixralia.backend.mail.api.DispositionType;
import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.backend.mail.api.ImportMailboxItemsStatus;
import net.ixralia.backend.mail.api.MailFinderQuery;
import net.ixralia.backend.mail.api.MailFinderResponse;
import net.ixralia.backend.mail.api.MessageBody;
import net.ixralia.backend.mail.api.MessageSearchResult;
import net.ixralia.backend.mail.api.SearchResult;
import net.ixralia.backend.mail.api.SearchSort;
import net.ixralia.core.commons.gwt.GwtSerDer;

public class MailSerDersTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		// GWTTestCase compiles and runs these tests inside this module, so every serializer class
		// used below must be reachable from it.
		return "net.ixralia.MailApiTest";
	}

	/**
	 * Serializes, goes through the JSON text as the wire carries it, and reads back.
	 */
	static <T> T roundTrip(GwtSerDer<T> serder, T value) {
		// Printing and re-parsing, rather than handing the JSONValue straight to deserialize,
		// makes a value that cannot be written as strict JSON text, or that changes in print, fail
		// here; parseStrict rejects anything that is not valid JSON.
		return serder.deserialize(JSONParser.parseStrict(serder.serialize(value).toString()));
	}

	/**
	 * The child is given no children and the parent no disposition, so the last two asserts check
	 * that unset fields come back as null rather than as empty values.
	 */
	public void testMessageBodyPartWithHeadersParametersChildrenAndDisposition() {
		MessageBody.Header header = new MessageBody.Header();
		header.name = "X-Spam";
		header.values = Arrays.asList("no", "checked");
		MessageBody.Part child = new MessageBody.Part();
		child.mime = "image/png";
		child.fileName = "a.png";
		child.size = 2048;
		child.dispositionType = DispositionType.ATTACHMENT;
		MessageBody.Part part = new MessageBody.Part();
		part.mime = "multipart/mixed";
		part.mimeParameters = Collections.singletonMap("boundary", "b1");
		part.address = "TEXT";
		part.encoding = "7bit";
		part.charset = "utf-8";
		part.contentId = "<c1>";
		part.hash = "h1";
		part.headers = Arrays.asList(header);
		part.children = Arrays.asList(child);

		MessageBody.Part back = roundTrip(new MessageBodyPartGwtSerDer(), part);
		assertEquals("multipart/mixed", back.mime);
		assertEquals("b1", back.mimeParameters.get("boundary"));
		assertEquals("TEXT", back.address);
		assertEquals("7bit", back.encoding);
		assertEquals("utf-8", back.charset);
		assertEquals("<c1>", back.contentId);
		assertEquals("h1", back.hash);
		assertEquals("X-Spam", back.headers.get(0).name);
		assertEquals(Arrays.asList("no", "checked"), back.headers.get(0).values);
		assertEquals("image/png", back.children.get(0).mime);
		assertEquals("a.png", back.children.get(0).fileName);
		assertEquals(Integer.valueOf(2048), back.children.get(0).size);
		assertEquals(DispositionType.ATTACHMENT, back.children.get(0).dispositionType);
		assertNull(back.dispositionType);
		assertNull(back.children.get(0).children);
	}

	/**
	 * Checks the wire form first: the enum kind must appear as the string of its constant name,
	 * then the round trip must read that name back into the enum.
	 */
	public void testRecipientWithItsKind() {
		MessageBody.Recipient r = new MessageBody.Recipient();
		r.kind = MessageBody.RecipientKind.CC;
		r.address = "a@b.c";
		r.dn = "A B";
		JSONObject json = new MessageBodyRecipientGwtSerDer().serialize(r).isObject();
		assertEquals("CC", json.get("kind").isString().stringValue());
		MessageBody.Recipient back = roundTrip(new MessageBodyRecipientGwtSerDer(), r);
		assertEquals(MessageBody.RecipientKind.CC, back.kind);
		assertEquals("a@b.c", back.address);
		assertEquals("A B", back.dn);
	}

	private static MessageSearchResult.Mbox mbox(String name, String address) {
		MessageSearchResult.Mbox m = new MessageSearchResult.Mbox();
		m.displayName = name;
		m.address = address;
		return m;
	}

	/**
	 * Returns a fresh, fully populated result on each call, so the three tests that use it cannot
	 * affect one another through shared state.
	 */
	private static MessageSearchResult hit() {
		MessageSearchResult r = new MessageSearchResult();
		r.containerUid = "c1";
		// 1234567890123 is above the int range but below 2^53, so it must survive as a JSON
		// number, which GWT holds as a double, with no lost digits.
		r.itemId = 1234567890123L;
		r.subject = "Hello";
		r.size = 10;
		r.messageClass = "IPM.Note";
		r.date = new Date(1500000000000L);
		r.from = mbox("Ann", "ann@x.y");
		r.to = mbox("Bob", "bob@x.y");
		r.seen = true;
		r.flagged = false;
		r.hasAttachment = true;
		r.preview = "Hi";
		r.score = 0.75;
		r.owner = "u1";
		return r;
	}

	public void testMessageSearchResultWithDateScoreAndBothMailboxes() {
		JSONObject json = new MessageSearchResultGwtSerDer().serialize(hit()).isObject();
		// A date goes out as epoch milliseconds: 1500000000000 ms becomes the JSON number 1.5e12,
		// which is compared as a double because JSONNumber stores doubles.
		assertEquals(1500000000000.0, json.get("date").isNumber().doubleValue());
		MessageSearchResult back = roundTrip(new MessageSearchResultGwtSerDer(), hit());
		assertEquals("c1", back.containerUid);
		assertEquals(Long.valueOf(1234567890123L), back.itemId);
		assertEquals("Hello", back.subject);
		assertEquals(Integer.valueOf(10), back.size);
		assertEquals("IPM.Note", back.messageClass);
		assertEquals(new Date(1500000000000L), back.date);
		assertEquals("Ann", back.from.displayName);
		assertEquals("ann@x.y", back.from.address);
		assertEquals("Bob", back.to.displayName);
		assertEquals("bob@x.y", back.to.address);
		assertEquals(Boolean.TRUE, back.seen);
		assertEquals(Boolean.FALSE, back.flagged);
		assertEquals(Boolean.TRUE, back.hasAttachment);
		assertEquals("Hi", back.preview);
		// 0.75 is exactly representable in binary, so comparing the doubles with no tolerance is
		// exact here.
		assertEquals(0.75, back.score);
		assertEquals("u1", back.owner);
	}

	/**
	 * Covers a container whose list holds nested search results, then a sort whose criteria order
	 * must be kept: date DESC first, subject ASC second.
	 */
	public void testSearchResultAndSearchSort() {
		SearchResult result = new SearchResult();
		result.results = Arrays.asList(hit());
		result.totalResults = 5;
		result.hasMoreResults = true;
		SearchResult back = roundTrip(new SearchResultGwtSerDer(), result);
		assertEquals("Hello", back.results.get(0).subject);
		assertEquals(Integer.valueOf(5), back.totalResults);
		assertEquals(Boolean.TRUE, back.hasMoreResults);

		SearchSort.SortCriteria byDate = new SearchSort.SortCriteria();
		byDate.field = "date";
		byDate.order = SearchSort.Order.DESC;
		SearchSort.SortCriteria bySubject = new SearchSort.SortCriteria();
		bySubject.field = "subject";
		bySubject.order = SearchSort.Order.ASC;
		SearchSort sort = new SearchSort();
		sort.criteria = Arrays.asList(byDate, bySubject);
		JSONObject json = new SearchSortGwtSerDer().serialize(sort).isObject();
		// Walks criteria[0].order in the serialized object to confirm that the enum is written as
		// its name string.
		assertEquals("DESC", json.get("criteria").isArray().get(0).isObject().get("order").isString().stringValue());
		SearchSort sortBack = roundTrip(new SearchSortGwtSerDer(), sort);
		assertEquals("date", sortBack.criteria.get(0).field);
		assertEquals(SearchSort.Order.DESC, sortBack.criteria.get(0).order);
		assertEquals("subject", sortBack.criteria.get(1).field);
		assertEquals(SearchSort.Order.ASC, sortBack.criteria.get(1).order);
	}

	public void testMailFinderQueryAndResponse() {
		MailFinderQuery q = new MailFinderQuery();
		q.from = "ann@x.y";
		q.subject = "Hello";
		q.messageId = "<m1>";
		q.before = "2020-01-02";
		q.after = "2020-01-01";
		// before and after are plain strings in this query, so they are carried as text with no
		// date conversion.
		MailFinderQuery qBack = roundTrip(new MailFinderQueryGwtSerDer(), q);
		assertEquals("ann@x.y", qBack.from);
		assertEquals("Hello", qBack.subject);
		assertEquals("<m1>", qBack.messageId);
		assertEquals("2020-01-02", qBack.before);
		assertEquals("2020-01-01", qBack.after);

		MailFinderResponse r = new MailFinderResponse();
		r.containerUid = "c1";
		r.from = "ann@x.y";
		r.imapUid = 77;
		r.owner = "u1";
		r.subject = "Hello";
		MailFinderResponse rBack = roundTrip(new MailFinderResponseGwtSerDer(), r);
		assertEquals("c1", rBack.containerUid);
		assertEquals("ann@x.y", rBack.from);
		assertEquals(Integer.valueOf(77), rBack.imapUid);
		assertEquals("u1", rBack.owner);
		assertEquals("Hello", rBack.subject);
	}

	public void testImportItemSetAndStatusWithTheirEnums() {
		ImportMailboxItemSet.MailboxItemId id = new ImportMailboxItemSet.MailboxItemId();
		id.id = 9L;
		ImportMailboxItemSet set = new ImportMailboxItemSet();
		set.mailboxFolderId = 3L;
		set.ids = Arrays.asList(id);
		set.deleteFromSource = true;
		JSONObject json = new ImportMailboxItemSetGwtSerDer().serialize(set).isObject();
		// The long id 9 must appear as the number 9.0 inside an object of the ids array, not as a
		// bare number or a string.
		assertEquals(9.0, json.get("ids").isArray().get(0).isObject().get("id").isNumber().doubleValue());
		ImportMailboxItemSet setBack = roundTrip(new ImportMailboxItemSetGwtSerDer(), set);
		assertEquals(Long.valueOf(3), setBack.mailboxFolderId);
		assertEquals(Long.valueOf(9), setBack.ids.get(0).id);
		assertEquals(Boolean.TRUE, setBack.deleteFromSource);

		ImportMailboxItemsStatus.ImportedMailboxItem done = new ImportMailboxItemsStatus.ImportedMailboxItem();
		done.source = 9L;
		done.destination = 21L;
		ImportMailboxItemsStatus status = new ImportMailboxItemsStatus();
		status.doneIds = Arrays.asList(done);
		status.status = ImportMailboxItemsStatus.ImportStatus.PARTIAL;
		assertEquals("PARTIAL", new ImportMailboxItemsStatusGwtSerDer().serialize(status).isObject().get("status")
				.isString().stringValue());
		ImportMailboxItemsStatus statusBack = roundTrip(new ImportMailboxItemsStatusGwtSerDer(), status);
		assertEquals(Long.valueOf(9), statusBack.doneIds.get(0).source);
		assertEquals(Long.valueOf(21), statusBack.doneIds.get(0).destination);
		assertEquals(ImportMailboxItemsStatus.ImportStatus.PARTIAL, statusBack.status);
	}

	/**
	 * An ignore set removes keys in both directions. On serializeTo the ignored keys are absent
	 * from the output object. On deserializeTo they leave the target's existing field values
	 * untouched, while every other key present overwrites the target.
	 */
	public void testIgnoreSetsSkipTheNamedKeysBothWays() {
		HashSet<String> ignore = new HashSet<String>(Arrays.asList("subject", "from"));

		JSONObject out = new JSONObject();
		new MessageSearchResultGwtSerDer().serializeTo(hit(), out, ignore);
		assertNull(out.get("subject"));
		assertNull(out.get("from"));
		assertEquals("c1", out.get("containerUid").isString().stringValue());

		MessageSearchResult target = new MessageSearchResult();
		target.subject = "kept";
		// Here subject keeps "kept" although the JSON carries another subject, from stays null
		// because it was ignored and never set, and owner is filled from the JSON.
		new MessageSearchResultGwtSerDer().deserializeTo(target,
				new MessageSearchResultGwtSerDer().serialize(hit()).isObject(), ignore);
		assertEquals("kept", target.subject);
		assertNull(target.from);
		assertEquals("u1", target.owner);

		MailFinderQuery q = new MailFinderQuery();
		q.before = "old";
		JSONObject in = new JSONObject();
		in.put("before", new JSONString("new"));
		in.put("from", new JSONString("ann"));
		// Only the set passed to this call is applied: before keeps "old" while from is filled,
		// and the serializer's own propertiesToIgnore is empty.
		new MailFinderQueryGwtSerDer().deserializeTo(q, in, new HashSet<String>(Arrays.asList("before")));
		assertEquals("old", q.before);
		assertEquals("ann", q.from);
		assertTrue(new MailFinderQueryGwtSerDer().propertiesToIgnore().isEmpty());
	}

	/**
	 * Java null, JSON null, a string, a number and an array must each deserialize to null in all
	 * three serializers tried; serialize(null) gives null, and the enum serializer reads null as
	 * null.
	 */
	public void testNullAndNonObjectJsonGiveNull() {
		JSONValue[] notObjects = { null, JSONParser.parseStrict("null"), new JSONString("x"), new JSONNumber(1),
				JSONParser.parseStrict("[1]") };
		for (JSONValue v : notObjects) {
			assertNull(new MessageBodyPartGwtSerDer().deserialize(v));
			assertNull(new SearchResultGwtSerDer().deserialize(v));
			assertNull(new ImportMailboxItemsStatusGwtSerDer().deserialize(v));
		}
		assertNull(new MessageBodyPartGwtSerDer().serialize(null));
		assertNull(new SearchSortOrderGwtSerDer().deserialize(null));
		// An empty object is not null input: deserialize must return an instance, since the field
		// reads below would throw on null, and each absent key leaves its field null.
		MessageSearchResult empty = new MessageSearchResultGwtSerDer().deserialize(new JSONObject());
		assertNull(empty.subject);
		assertNull(empty.date);
		assertNull(empty.from);
	}

}
