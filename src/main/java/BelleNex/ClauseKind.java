/*
 * Lists two kinds of clause: the column list and the filter.
 */
package BelleNex;

public enum ClauseKind
{
	COLUMNS, FILTER;
}
