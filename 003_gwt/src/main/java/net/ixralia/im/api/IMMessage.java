package net.ixralia.im.api;

import java.util.Date;

/**
 * An instant message: when it was sent, by whom, to whom, and its text.
 */
public class IMMessage {

	public Date timestamp;
	public String from;
	public String to;
	public String body;

}
