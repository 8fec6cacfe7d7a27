/*
 * Static text helpers used across the code. Parsing helpers return a caller's default instead of
 * throwing on bad input, and the splitters never return null.
 */
package BelleNex;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class StringUtil
{
	public static byte[] getBytes(final String text, final String charset) {
		return text.getBytes(Charset.forName(charset));
	}
	
	public static String newString(final byte[] data, final String charset) {
		return new String(data, Charset.forName(charset));
	}
	
	public static String encode(final byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
	
	public static byte[] decode(final String text) {
		return Base64.getDecoder().decode(text);
	}
	
	public static int toInt(final String text, final int defaultValue) {
		try {
			// trim allows surrounding spaces; null throws inside the try, so null, empty or
			// out-of-range text gives the default, e.g. " 42 " gives 42 and "4.2" the default.
			return Integer.parseInt(text.trim());
		}
		catch (Exception ex) {
			return defaultValue;
		}
	}
	
	public static boolean toBoolean(final String text, final boolean defaultValue) {
		if (isEmpty(text)) {
			return defaultValue;
		}
		// Only true in any case or exactly 1 count as true; other non-empty text, such as yes,
		// gives false rather than the default.
		return text.equalsIgnoreCase("true") || text.equals("1");
	}
	
	public static boolean isEmpty(final String text) {
		return text == null || text.length() == 0;
	}
	
	public static String[] split(final String text, final char separator) {
		return split(text, String.valueOf(separator));
	}
	
	/**
	 * Splits at every separator; null or empty text gives no parts.
	 */
	public static String[] split(final String text, final String separator) {
		final List<String> parts = new ArrayList<String>();
		if (!isEmpty(text)) {
			int start = 0;
			for (int i; (i = text.indexOf(separator, start)) >= 0; start = i + separator.length()) {
				parts.add(text.substring(start, i));
			}
			// The tail after the last separator is always added, so a trailing separator yields an
			// empty last part: "a,b," gives a, b and an empty string.
			parts.add(text.substring(start));
		}
		return parts.toArray(new String[0]);
	}
	
	/**
	 * Splits at the first separator only.
	 */
	public static String[] splitOn(final String text, final String separator) {
		final int i = text.indexOf(separator);
		if (i < 0) {
			return new String[] { text };
		}
		// The separator itself is dropped and later occurrences stay in the second part, e.g.
		// a=b=c on = gives a and b=c.
		return new String[] { text.substring(0, i), text.substring(i + separator.length()) };
	}
	
	public static boolean textEquals(final String a, final String b) {
		return TextCompare.equalsText(a, b);
	}
	
	public static boolean contains(final String[] list, final String text, final boolean ignoreCase) {
		for (final String item : list) {
			if (ignoreCase ? item.equalsIgnoreCase(text) : item.equals(text)) {
				return true;
			}
		}
		return false;
	}
	
	public static String ifNull(final String text, final String defaultValue) {
		return text == null ? defaultValue : text;
	}
	
	public static String getMessage(final Throwable e) {
		// Falls back to toString, which names the exception class, when the message is null.
		return e.getMessage() == null ? e.toString() : e.getMessage();
	}
	
	/**
	 * Copies the values of a row; with clear, the target's old values go first.
	 */
	public static void copyRow(final Row from, final Row to, final boolean clear) {
		if (clear) {
			to.clear();
		}
		to.putAll(from);
	}
	
	public static void appendJsonEscaped(final String text, final boolean quote, final StringBuilder out) {
		if (quote) {
			out.append('"');
		}
		for (final char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			}
			else if (c < ' ') {
				// Characters below space become backslash-u escapes with four lowercase hex
				// digits, e.g. a newline becomes backslash u000a.
				out.append(String.format("\\u%04x", (int)c));
			}
			else {
				out.append(c);
			}
		}
		if (quote) {
			out.append('"');
		}
	}
}
