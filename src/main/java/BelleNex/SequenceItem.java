/*
 * A marker interface with no methods for the items a sequence holds.
 */
package BelleNex;

interface SequenceItem {
}
