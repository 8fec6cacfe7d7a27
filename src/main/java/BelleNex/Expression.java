/*
 * A named value with an optional alias, null unless an implementer overrides getAlias.
 */
package BelleNex;

public interface Expression
{
	String getName();
	
	Object getValue();
	
	default boolean hasAlias() {
		return this.getAlias() != null;
	}
	
	default String getAlias() {
		return null;
	}
}
