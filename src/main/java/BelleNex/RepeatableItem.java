/*
 * Exposes a repeat count, items by index, and whether more follow.
 */
package BelleNex;

interface RepeatableItem {
	int getRepeatCount();

	SequenceItem getItem(int index);

	boolean hasMore();
}
