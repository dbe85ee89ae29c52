/*
 * Holds the value types of a message body: Part nests through children into a tree of MIME parts,
 * and Header pairs one name with several values.
 */
package net.ixralia.backend.mail.api;

import java.util.List;
import java.util.Map;

/**
 * Parts of a message body.
 */
public class MessageBody {

	/**
	 * One MIME part, with its nested parts in children.
	 */
	public static class Part {
		public String mime;
		public Map<String, String> mimeParameters;
		public String address;
		public String encoding;
		public String charset;
		public String fileName;
		public List<Header> headers;
		public String contentId;
		public String hash;
		/**
		 * Of type Part itself, so parts can nest to any depth.
		 */
		public List<Part> children;
		public Integer size;
		public DispositionType dispositionType;
	}

	public static class Header {
		public String name;
		public List<String> values;
	}

	public static class Recipient {
		public RecipientKind kind;
		public String address;
		public String dn;
	}

	public enum RecipientKind {
		FROM, TO, CC, BCC
	}

}
