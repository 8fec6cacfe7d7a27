/*
 * Period whose start is midnight on the first day of the month after the default-constructed
 * calendar date, and whose end is midnight on the first day of the month after that, both
 * converted by the owner's date converter.
 */
package BelleNex;

class NextMonthPeriod extends RelativePeriod {
	public NextMonthPeriod(PeriodContext containingElement) {
		super(containingElement);
	}

	@Override
	public String getLabel() {
		return "NEXT_MONTH";
	}

	@Override
	public ConstantValue getStart() {
		CalendarDateTime cal = new CalendarDateTime();
		cal.addMonths(1);
		// Rebuilding from year and month alone drops the day and the time of day.
		cal = new CalendarDateTime(cal.getYear(),
			cal.getMonth(),
			1, 0, 0, 0);
		return new ConstantValue(ValueType.DATETIME, owner.getDateConverter().convert(cal));
	}

	@Override
	public ConstantValue getEnd() {
		CalendarDateTime cal = new CalendarDateTime();
		cal.addMonths(2); // want the start of the following month
		cal = new CalendarDateTime(cal.getYear(),
			cal.getMonth(),
			1, 0, 0, 0);
		return new ConstantValue(ValueType.DATETIME, owner.getDateConverter().convert(cal));
	}
}
