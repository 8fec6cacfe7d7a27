package BelleNex;

import java.math.BigDecimal;

class DriverHelper
{
	/**
	 * A Number, or text that reads as one.
	 */
	public static boolean isNumber(final Object value) {
		if (value instanceof Number) {
			return true;
		}
		try {
			new BigDecimal(value.toString().trim());
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Whether a listing asks for tables (TableType TABLE); asking for neither tables nor views means both.
	 */
	public static boolean hasWriteAccess(final ProcessContext context) {
		return asksFor(context, "TABLE") || !asksFor(context, "VIEW");
	}
	
	/**
	 * Whether a listing asks for views (TableType VIEW); asking for neither tables nor views means both.
	 */
	public static boolean hasReadAccess(final ProcessContext context) {
		return asksFor(context, "VIEW") || !asksFor(context, "TABLE");
	}
	
	private static boolean asksFor(final ProcessContext context, final String tableType) {
		return StringUtil.contains(StringUtil.split(context.getParameter("TableType"), ","), tableType, true);
	}
}
