/*
 * Two SQL keywords, ALL and DISTINCT, as enum constants.
 */
package BelleNex;

public enum SqlPhrase
{
	ALL, DISTINCT;
}
