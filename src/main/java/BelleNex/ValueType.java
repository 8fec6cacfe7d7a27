/*
 * The kinds of SQL value; SqlValue and QueryRunner branch on some of them.
 */
package BelleNex;

public enum ValueType
{
	NUMBER, STRING, BOOLEAN, DATETIME, NULL;
}
