/*
 * Declares an empty public class with no fields or methods.
 */
package BelleNex;

public class BatchError
{
}
