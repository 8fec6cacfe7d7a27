package BelleNex;

// A period relative to now, named by its label.
abstract class RelativePeriod extends DefaultPeriod {
	protected final PeriodContext owner;

	public RelativePeriod(PeriodContext owner) {
		super(null);
		this.owner = owner;
	}

	@Override
	public String getName() {
		return getLabel();
	}

	public abstract String getLabel();

	public abstract ConstantValue getStart();

	public abstract ConstantValue getEnd();
}
