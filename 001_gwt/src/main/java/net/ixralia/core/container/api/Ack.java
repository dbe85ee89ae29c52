package net.ixralia.core.container.api;

/**
 * Acknowledges a change: the container version that it made.
 */
public class Ack {

	public Long version;

}
