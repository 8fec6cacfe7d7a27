/*
 * Holds a name fixed at construction, plus a shared DEFAULT constant.
 */
package BelleNex;

class NamedElement {
	public static final String DEFAULT_NAME = "DEFAULT";
	private final String name;

	public NamedElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
