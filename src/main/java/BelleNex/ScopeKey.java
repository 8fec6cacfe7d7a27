/*
 * A key that exposes a single int identifier through getId.
 */
package BelleNex;

public interface ScopeKey
{
	int getId();
}
