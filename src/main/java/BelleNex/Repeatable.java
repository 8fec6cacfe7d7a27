/*
 * Lets a type report, through isRepeatable, whether it can repeat.
 */
package BelleNex;

interface Repeatable {
	boolean isRepeatable();
}
