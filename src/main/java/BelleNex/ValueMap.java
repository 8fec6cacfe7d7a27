package BelleNex;

import java.util.TreeMap;

/**
 * A String to String map whose keys ignore case: settings, properties and rows.
 */
public class ValueMap extends TreeMap<String, String>
{
	public ValueMap() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
	
	public ValueMap(final ValueMap source) {
		super(source);
	}
	
	public void set(final String name, final String value) {
		this.put(name, value);
	}
}
