/*
 * Lets callers read an integer setting, falling back to a default.
 */
package BelleNex;

public interface ConfigurableConnection
{
	int getIntProperty(String name, int defaultValue);
}
