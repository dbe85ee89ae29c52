/*
 * Stand-in: a small GWT emulation of java.util.concurrent.CompletableFuture, with the members that
 * the project calls. The browser has one thread, so completion runs the waiting actions at once.
 */
package java.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class CompletableFuture<T> {

	private boolean done;
	private T result;
	private Throwable failure;
	private List<BiConsumer<? super T, ? super Throwable>> actions = new ArrayList<>();

	public CompletableFuture() {
	}

	public boolean complete(T value) {
		return finish(value, null);
	}

	public boolean completeExceptionally(Throwable ex) {
		if (ex == null) {
			throw new NullPointerException();
		}
		return finish(null, ex);
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Runs action with the result, or with the failure, once this completes. The returned future
	 * completes as this one did.
	 */
	public CompletableFuture<T> whenComplete(BiConsumer<? super T, ? super Throwable> action) {
		CompletableFuture<T> next = new CompletableFuture<>();
		BiConsumer<T, Throwable> run = (value, ex) -> {
			action.accept(value, ex);
			next.finish(value, ex);
		};
		if (done) {
			run.accept(result, failure);
		} else {
			actions.add(run);
		}
		return next;
	}

	private boolean finish(T value, Throwable ex) {
		if (done) {
			return false;
		}
		done = true;
		result = value;
		failure = ex;
		for (BiConsumer<? super T, ? super Throwable> action : actions) {
			action.accept(value, ex);
		}
		actions.clear();
		return true;
	}

}
