/*
 * A ProcessContext subclass that adds no members of its own.
 */
package BelleNex;

public class ServiceContext extends ProcessContext
{
}
