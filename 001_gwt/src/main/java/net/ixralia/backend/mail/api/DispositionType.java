package net.ixralia.backend.mail.api;

/**
 * How a body part is to be shown: inline or as an attachment.
 */
public enum DispositionType {
	INLINE, ATTACHMENT
}
