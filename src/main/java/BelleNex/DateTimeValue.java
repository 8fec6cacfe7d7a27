package BelleNex;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;

public class DateTimeValue
{
	private final LocalDateTime time;
	
	private DateTimeValue(final LocalDateTime time) {
		this.time = time;
	}
	
	// Reads yyyy-MM-dd HH:mm:ss
	public static DateTimeValue parse(final String text) {
		return new DateTimeValue(LocalDateTime.parse(text.trim().replace(' ', 'T')));
	}
	
	// Read as UTC, so that no change of zone offset comes between two values.
	public Date toDate() {
		return Date.from(this.time.toInstant(ZoneOffset.UTC));
	}
}
