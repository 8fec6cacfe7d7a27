package BelleNex;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class CalendarDateTime {
	// where "now" comes from; a test may fix it
	static Clock clock = Clock.systemDefaultZone();
	private LocalDateTime time;

	public CalendarDateTime() {
		time = LocalDateTime.now(clock);
	}

	public CalendarDateTime(int year, int month, int day, int hour, int minute, int second) {
		time = LocalDateTime.of(year, month, day, hour, minute, second);
	}

	// A day past the end of the new month becomes its last day.
	public void addMonths(int months) {
		time = time.plusMonths(months);
	}

	public int getYear() {
		return time.getYear();
	}

	public int getMonth() {
		return time.getMonthValue();
	}

	@Override
	public String toString() {
		return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
