/*
 * Implements the two-argument TIMEDIFF, returning t1 minus t2 as [+|-]HH:MM:SS text. Arguments can
 * be strings to parse or DateTimeValue objects. For example, a difference of -3725 seconds gives
 * "-01:02:05", and 360000 seconds gives "+100:00:00".
 */
package BelleNex;

import java.sql.Types;

class TimeDiffFunction extends SqlFunction
{
	public TimeDiffFunction(final FunctionContainer container) {
		super(container, "TIMEDIFF", Types.VARCHAR, 2, 2);
	}

	@Override
	public Object evaluate(final SqlExpression expr, final Object[] args) throws Exception {
		DateTimeValue t1 = null;
		if (args[0] instanceof String) {
			t1 = DateTimeValue.parse((String)args[0]);
		}
		else {
			t1 = (DateTimeValue)args[0];
		}
		DateTimeValue t2 = null;
		if (args[1] instanceof String) {
			t2 = DateTimeValue.parse((String)args[1]);
		}
		else {
			t2 = (DateTimeValue)args[1];
		}
		// The millisecond difference is cut to whole seconds by integer division toward zero
		// before being narrowed to int.
		int secs = (int)((t1.toDate().getTime() - t2.toDate().getTime()) / 1000);
		// Result is formatted as [+|-]HH:MM:SS, with more hour digits from 100 hours on
		final char[] ret = { '+', '0', '0', ':', '0', '0', ':', '0', '0' };
		if (secs < 0) {
			ret[0] = '-';
			secs = -secs;
		}
		int n = secs % 60;
		final int secondsOnes = 8;
		// Digits are written by adding to the '0' characters, so each slot stays a single decimal
		// digit.
		ret[secondsOnes] += n % 10;
		if (n >= 10) {
			final int secondsTens = 7;
			ret[secondsTens] += n / 10;
		}
		// After this block, secs holds the minutes within the hour and n holds the whole hours.
		secs /= 60;
		n = secs / 60;
		secs %= 60;
		final int minutesOnes = 5;
		ret[minutesOnes] += secs % 10;
		if (secs >= 10) {
			final int minutesTens = 4;
			ret[minutesTens] += secs / 10;
		}
		final int hoursOnes = 2;
		ret[hoursOnes] += n % 10;
		if (n >= 10) {
			final int hoursTens = 1;
			ret[hoursTens] += n / 10;
		}
		// At 100 hours or more the fixed two-digit hour slots are dropped, and the full hour count
		// is joined to ":MM:SS".
		if (n >= 100) {
			return ret[0] + String.valueOf(n) + new String(ret, 3, 6);
		}
		return new String(ret);
	}
}
