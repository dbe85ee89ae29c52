/*
 * Runs the folder, sync and promise endpoints end to end as a GWTTestCase, where every call
 * answers asynchronously. A test queues closures with then, and runSteps starts the first one
 * after extending the test's deadline. The handlers built by expect and expectFailure check the
 * answer and then call next, which runs the next queued step or finishes the test when none is
 * left. folderCalls builds one long chain that assumes the mailbox is fresh; its asserted ids,
 * versions and counters depend on the steps before them, and uids are passed between steps through
 * a shared array.
 */
package net.ixralia.backend.mail.api.gwt.endpoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gwt.core.client.GWT;
import com.google.gwt.junit.client.GWTTestCase;

import net.ixralia.backend.mail.api.FolderCounters;
import net.ixralia.backend.mail.api.IMailboxFoldersByContainerAsync;
import net.ixralia.backend.mail.api.ImportMailboxItemSet;
import net.ixralia.backend.mail.api.MailboxFolder;
import net.ixralia.backend.mail.api.MailboxFolderSearchQuery;
import net.ixralia.backend.mail.api.SearchSort;
import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.model.ItemFlagFilter;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.task.api.TaskRef;

/**
 * The endpoints against the mail server stand-in that the test module serves. Each test names a
 * new mailbox, which the stand-in makes with INBOX (id 1), Trash (id 2) and three messages in
 * INBOX, at version 2.
 */
public class MailEndpointsTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "net.ixralia.MailApiTest";
	}

	/**
	 * The HTTP endpoints receive this root through withRoot; the rest bus endpoints are built
	 * without it.
	 */
	private static String api() {
		return GWT.getModuleBaseURL() + "api";
	}

	// the shared helper: calls run one after another, each started once the one before answered

	private interface Check<T> {
		void check(T value);
	}

	/**
	 * then fills this queue before runSteps, and next consumes it from the front.
	 */
	private final List<Runnable> steps = new ArrayList<Runnable>();

	private void then(Runnable step) {
		steps.add(step);
	}

	private void runSteps() {
		// Gives the whole chain 60 seconds; without delayTestFinish the test would end when this
		// method returns, before any answer arrives.
		delayTestFinish(60000);
		next();
	}

	private void next() {
		if (steps.isEmpty()) {
			// Reached after the last step's handler calls next, or at once if no step was queued.
			finishTest();
		} else {
			// The step is removed before it runs, so the next call made by its handler finds the
			// following step at the head of the queue.
			steps.remove(0).run();
		}
	}

	private <T> AsyncHandler<T> expect(final Check<T> check) {
		return new AsyncHandler<T>() {
			@Override
			public void success(T value) {
				// If check throws an assertion error, next is never reached and no later step
				// runs.
				check.check(value);
				next();
			}

			@Override
			public void failure(Throwable e) {
				fail("unexpected failure: " + e.getMessage());
			}
		};
	}

	private <T> AsyncHandler<T> expectFailure() {
		return new AsyncHandler<T>() {
			@Override
			public void success(T value) {
				fail("expected a failure, got " + value);
			}

			@Override
			public void failure(Throwable e) {
				// AsyncHandlerAdapter builds the message as the status code, a space and the body,
				// so a 404 answer produces a message starting with "404".
				assertTrue(e.getMessage(), e.getMessage().startsWith("404"));
				next();
			}
		};
	}

	private <T> void expect(CompletableFuture<T> future, final Check<T> check) {
		// Promise form of expect: e must be null, meaning the future completed normally, before
		// the check and next run.
		future.whenComplete((value, e) -> {
			assertNull(e);
			check.check(value);
			next();
		});
	}

	private static MailboxFolder folder(String name, String fullName, String parentUid) {
		MailboxFolder f = new MailboxFolder();
		f.name = name;
		f.fullName = fullName;
		f.parentUid = parentUid;
		return f;
	}

	/**
	 * Keeps the order in which the server answered, so list assertions built on it also check that
	 * order.
	 */
	private static List<String> fullNames(List<ItemValue<MailboxFolder>> folders) {
		List<String> ret = new ArrayList<String>();
		for (ItemValue<MailboxFolder> f : folders) {
			ret.add(f.value.fullName);
		}
		return ret;
	}

	/**
	 * Queues one step for INBOX (id 1) and Trash (id 2); the answer is read by position, so INBOX
	 * must come first.
	 */
	private void counters(IMailboxFoldersByContainerAsync api, int inboxTotal, int inboxUnseen, int trashTotal) {
		then(() -> api.counters(Arrays.asList(1L, 2L), expect((List<FolderCounters> c) -> {
			assertEquals(Long.valueOf(1), c.get(0).folderId);
			assertEquals(Integer.valueOf(inboxTotal), c.get(0).total);
			assertEquals(Integer.valueOf(inboxUnseen), c.get(0).unseen);
			assertEquals(Integer.valueOf(trashTotal), c.get(1).total);
		})));
	}

	/**
	 * Every call of the folders API, on a new mailbox.
	 */
	private void folderCalls(IMailboxFoldersByContainerAsync api) {
		// Later lambdas read these slots only when they run, after the step that filled them has
		// answered.
		final String[] uid = new String[3]; // Work, Work/Sub, a message's id
		then(() -> api.getVersion(expect(v -> assertEquals(Long.valueOf(2), v))));
		then(() -> api.all(expect(all -> assertEquals(Arrays.asList("INBOX", "Trash"), fullNames(all)))));
		then(() -> api.root(expect(root -> assertEquals(Long.valueOf(1), root.internalId))));
		then(() -> api.trash(expect(trash -> assertEquals("Trash", trash.value.name))));
		then(() -> api.byName("Trash", expect(trash -> assertEquals(Long.valueOf(2), trash.internalId))));
		// The mailbox starts at version 2, so creating Work gives it id 3 and version 3.
		then(() -> api.createBasic(folder("Work", "Work", null), expect(id -> {
			assertEquals(Long.valueOf(3), id.id);
			assertEquals(Long.valueOf(3), id.version);
			uid[0] = id.uid;
		})));
		// The hierarchy id 10 becomes Sub's id, and the container version moves to 4.
		then(() -> api.createForHierarchy(10, folder("Sub", "Work/Sub", uid[0]), expect(id -> {
			assertEquals(Long.valueOf(10), id.id);
			uid[1] = id.uid;
		})));
		then(() -> api.getComplete(uid[0], expect(work -> assertEquals("Work", work.value.name))));
		then(() -> api.getCompleteById(10, expect(sub -> assertEquals(uid[0], sub.value.parentUid))));
		then(() -> api.childrensOf(uid[0], expect(children -> assertEquals(Arrays.asList("Work/Sub"), fullNames(children)))));
		then(() -> api.getFullName(uid[1], expect(name -> assertEquals("Work/Sub", name))));
		// The request asks for 10 and then 1, yet INBOX is expected first, so the answer does not
		// follow the request order.
		then(() -> api.multipleGetById(Arrays.asList(10L, 1L), expect(found -> assertEquals(Arrays.asList("INBOX", "Work/Sub"), fullNames(found)))));
		// Renaming Work (id 3) to Job moves the version from 4 to 5.
		then(() -> api.updateById(3, folder("Job", "Job", null), expect(ack -> assertEquals(Long.valueOf(5), ack.version))));
		// Since version 2, both folders were created after the cutoff, so Work's rename counts
		// only as created and updated stays empty; since version 3, Work was created before the
		// cutoff, so its rename shows up as updated.
		then(() -> api.changeset(2L, expect(cs -> {
			assertEquals(Arrays.asList(uid[0], uid[1]), cs.created);
			assertTrue(cs.updated.isEmpty());
			assertEquals(Long.valueOf(5), cs.version);
		})));
		then(() -> api.changesetById(3L, expect(cs -> {
			assertEquals(Arrays.asList(10L), cs.created);
			assertEquals(Arrays.asList(3L), cs.updated);
		})));
		// must is empty and mustNot stays null. The answer names items as ItemVersion: Sub has id
		// 10 at version 4, and Work's update is at version 5.
		then(() -> {
			ItemFlagFilter filter = new ItemFlagFilter();
			filter.must = Collections.emptyList();
			api.filteredChangesetById(3L, filter, expect(cs -> {
				assertEquals(Long.valueOf(10), cs.created.get(0).id);
				assertEquals(Long.valueOf(4), cs.created.get(0).version);
				assertEquals(Long.valueOf(5), cs.updated.get(0).version);
			}));
		});
		// From version 0, Work has two entries, its creation at 3 and its rename at 5; from
		// version 4, only the rename is left.
		then(() -> api.itemChangelog(uid[0], 0L, expect(log -> {
			assertEquals(2, log.entries.size());
			assertEquals(Long.valueOf(5), log.entries.get(1).version);
		})));
		then(() -> api.itemChangelog(uid[0], 4L, expect(log -> assertEquals(Long.valueOf(5), log.entries.get(0).version))));
		// INBOX starts with 3 messages, 2 of them unseen. Moving one message to Trash leaves INBOX
		// at 2 total and 1 unseen, and Trash at 1. Marking INBOX read clears unseen.
		// removeMessages on Trash (id 2) and then emptyFolder on INBOX (id 1) bring both totals to
		// 0.
		counters(api, 3, 2, 0);
		then(() -> {
			SearchSort.SortCriteria byDate = new SearchSort.SortCriteria();
			byDate.field = "date";
			byDate.order = SearchSort.Order.DESC;
			// The query "E" is expected to match all three messages, but maxResults 2 limits the
			// page, so totalResults is 3 and hasMoreResults is true. The first result's itemId is
			// kept for the import.
			MailboxFolderSearchQuery q = new MailboxFolderSearchQuery();
			q.query = "E";
			q.maxResults = 2;
			q.sort = new SearchSort();
			q.sort.criteria = Arrays.asList(byDate);
			api.searchItems(q, expect(found -> {
				assertEquals(Integer.valueOf(3), found.totalResults);
				assertEquals(Boolean.TRUE, found.hasMoreResults);
				assertEquals(2, found.results.size());
				assertEquals("Getting started", found.results.get(0).subject);
				uid[2] = "" + found.results.get(0).itemId;
			}));
		});
		then(() -> {
			ImportMailboxItemSet.MailboxItemId id = new ImportMailboxItemSet.MailboxItemId();
			id.id = Long.valueOf(uid[2]);
			ImportMailboxItemSet set = new ImportMailboxItemSet();
			set.mailboxFolderId = 1L;
			set.ids = Arrays.asList(id);
			// The message moves from INBOX (id 1) into Trash (id 2), and the next counters step
			// checks the new totals of 2 and 1.
			set.deleteFromSource = true;
			api.importItems(2, set, expect(status -> {
				assertEquals(Long.valueOf(uid[2]), status.doneIds.get(0).source);
				assertEquals("SUCCESS", status.status.name());
			}));
		});
		counters(api, 2, 1, 1);
		then(() -> api.markFolderAsRead(1, expect(v -> assertNull(v))));
		counters(api, 2, 0, 1);
		then(() -> api.removeMessages(2, expect(v -> assertNull(v))));
		counters(api, 2, 0, 0);
		then(() -> api.emptyFolder(1, expect(v -> assertNull(v))));
		counters(api, 0, 0, 0);
		// Once Sub (id 10) is deleted, its lookup answers null rather than failing. A new child
		// under Job gives deepDelete of id 3 a subtree to remove, which leaves only INBOX and
		// Trash.
		then(() -> api.deleteById(10, expect(v -> assertNull(v))));
		then(() -> api.getCompleteById(10, expect(gone -> assertNull(gone))));
		then(() -> api.createForHierarchy(11, folder("Sub2", "Job/Sub2", uid[0]), expect(id -> assertEquals(Long.valueOf(11), id.id))));
		then(() -> api.deepDelete(3, expect(v -> assertNull(v))));
		then(() -> api.all(expect(all -> assertEquals(Arrays.asList("INBOX", "Trash"), fullNames(all)))));
		runSteps();
	}

	/**
	 * Each transport runs the same chain on its own owner name, so the ids and versions asserted
	 * in folderCalls start from a fresh mailbox.
	 */
	public void testByOwnerOverHttp() {
		folderCalls(new MailboxFoldersByOwnerGwtEndpoint("key", "d.lan", "http-user").withRoot(api()));
	}

	public void testByOwnerOverRestBus() {
		folderCalls(new MailboxFoldersByOwnerSockJsEndpoint("key", "d.lan", "bus-user"));
	}

	public void testByContainer() {
		folderCalls(new MailboxFoldersByContainerGwtEndpoint("key", "mbox-container").withRoot(api()));
	}

	public void testConversationSyncAnswersATaskRef() {
		final String[] first = new String[1];
		// The full sync's task id is kept so the incremental sync over the rest bus can be shown
		// to get a different one.
		then(() -> new MailConversationInternalSyncGwtEndpoint("key", "conv1").withRoot(api()).sync(true, expect((TaskRef t) -> {
			assertTrue(t.id, t.id.startsWith("sync-conv1-full-"));
			first[0] = t.id;
		})));
		then(() -> new MailConversationInternalSyncSockJsEndpoint("key", "conv1").sync(false, expect((TaskRef t) -> {
			assertTrue(t.id, t.id.startsWith("sync-conv1-"));
			assertFalse(t.id.equals(first[0]));
		})));
		runSteps();
	}

	public void testPromiseApis() {
		MailboxFoldersByOwnerGwtEndpoint owner = new MailboxFoldersByOwnerGwtEndpoint("key", "d.lan", "promise-user").withRoot(api());
		MailboxFoldersByContainerGwtEndpoint container = new MailboxFoldersByContainerGwtEndpoint("key", "promise-box").withRoot(api());
		then(() -> expect(owner.promiseApi().all(), all -> assertEquals(Arrays.asList("INBOX", "Trash"), fullNames(all))));
		then(() -> expect(new MailboxFoldersByOwnerSockJsEndpoint("key", "d.lan", "promise-user").promiseApi().getFullName("nope"), name -> assertNull(name)));
		then(() -> expect(container.promiseApi().getVersion(), v -> assertEquals(Long.valueOf(2), v)));
		then(() -> expect(new MailConversationInternalSyncGwtEndpoint("key", "conv2").withRoot(api()).promiseApi().sync(true), t -> assertNotNull(t.id)));
		then(() -> expect(new MailConversationInternalSyncSockJsEndpoint("key", "conv2").promiseApi().sync(false), t -> assertNotNull(t.id)));
		// This call must complete exceptionally, so it uses whenComplete directly, because
		// expect(future, ...) asserts that no error occurred.
		then(() -> container.promiseApi().deleteById(999).whenComplete((v, e) -> {
			assertNotNull(e);
			next();
		}));
		runSteps();
	}

	public void testErrorsReachTheHandler() {
		MailboxFoldersByOwnerGwtEndpoint http = new MailboxFoldersByOwnerGwtEndpoint("key", "d.lan", "error-user").withRoot(api());
		MailboxFoldersByOwnerSockJsEndpoint bus = new MailboxFoldersByOwnerSockJsEndpoint("key", "d.lan", "error-user");
		// Both transports queue the same checks: changes to id 999 fail with 404, while lookups by
		// a missing uid or name succeed with null.
		for (IMailboxFoldersByContainerAsync api : Arrays.<IMailboxFoldersByContainerAsync>asList(http, bus)) {
			then(() -> api.updateById(999, folder("X", "X", null), expectFailure()));
			then(() -> api.markFolderAsRead(999, expectFailure()));
			then(() -> api.getComplete("nope", expect(found -> assertNull(found))));
			then(() -> api.byName("nope", expect(found -> assertNull(found))));
		}
		// A root pointing nowhere makes the HTTP call fail with 404.
		then(() -> new MailboxFoldersByContainerGwtEndpoint("key", "c").withRoot(api() + "/nowhere").all(expectFailure()));
		runSteps();
	}

}
