package BelleNex;

// Gives the value that a DATETIME constant holds for a calendar time.
interface DateConverter {
	Object convert(CalendarDateTime time);
}
