/*
 * Iterable items that can advance, mark completion in a SequenceMap, and report fixed size.
 */
package BelleNex;

interface Sequence extends Iterable<SequenceItem> {
	Sequence advance(boolean reset);

	void markCompleted(SequenceMap map);

	boolean isFixedSize();
}
