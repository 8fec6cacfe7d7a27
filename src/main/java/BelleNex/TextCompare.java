/*
 * Case-insensitive equality in which null equals only null.
 */
package BelleNex;

class TextCompare
{
	public static boolean equalsText(final String a, final String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
