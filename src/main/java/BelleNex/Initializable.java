/*
 * Something set up from a ProcessContext, failing with ProcessException.
 */
package BelleNex;

public interface Initializable
{
	void initialize(ProcessContext context) throws ProcessException;
}
