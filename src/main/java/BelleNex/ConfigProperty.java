/*
 * Holds one configuration name and value pair; BatchHandler.setConfig wraps each setting in one
 * before validating it.
 */
package BelleNex;

public class ConfigProperty
{
	private final String name;
	private final String value;
	
	public ConfigProperty(final String name, final String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * The name match goes through TextCompare.equalsText.
	 */
	public boolean isNamed(final String name) {
		return TextCompare.equalsText(this.name, name);
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getValue() {
		return this.value;
	}
}
