/*
 * Named element whose no-argument constructor passes the inherited default name.
 */
package BelleNex;

class DefaultPeriod extends NamedElement {
	public DefaultPeriod() {
		super(DEFAULT_NAME);
	}

	protected DefaultPeriod(String name) {
		super(name);
	}
}
