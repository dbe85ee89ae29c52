package net.ixralia.core.task.api;

/**
 * Names a task that the server started.
 */
public class TaskRef {

	public String id;

}
