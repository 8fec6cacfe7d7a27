/*
 * Declares a package-private marker interface with no methods.
 */
package BelleNex;

interface Chart {
}
