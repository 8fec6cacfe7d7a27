/*
 * Supplies the DateConverter used to turn calendar times into values.
 */
package BelleNex;

interface PeriodContext {
	DateConverter getDateConverter();
}
