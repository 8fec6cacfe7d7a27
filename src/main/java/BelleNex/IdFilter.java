/*
 * A SearchDomain whose apply simply forwards the settings map to applyTo.
 */
package BelleNex;

public class IdFilter extends SearchDomain
{
	public void apply(final ValueMap cfg) {
		this.applyTo(cfg);
	}
}
