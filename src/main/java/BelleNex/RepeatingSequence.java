/*
 * Sequence that is replayed once for each repetition of its repeatable items. addItem records the
 * largest repeat count among them, and replaceItem marks the sequence repeatable when a RepeatNode
 * is put in. advance steps repeatIndex through the repetitions and returns either this sequence or
 * a fresh copy holding each item's element for the current repetition, then null once all are
 * used. markCompleted marks a map's entry complete for each sequence that still holds a repeatable
 * item with more elements.
 */
package BelleNex;

import java.util.Iterator;

class RepeatingSequence extends SequenceBase implements Repeatable, Sequence {
	private int maxRepeat = 0;
	private int repeatIndex = 0;
	private boolean repeatable;

	public RepeatingSequence(boolean inner, String id,
			Chart chart,
			int[] reqIds, int[] incMap) {
		super(id, chart, inner, reqIds, incMap);
	}

	@Override
	public void addItem(SequenceItem frag) {
		super.addItem(frag);
		if (frag instanceof RepeatableItem) {
			// the sequence repeats as often as its longest repeatable item
			repeatable = true;
			int upper = ((RepeatableItem)frag).getRepeatCount();
			if (maxRepeat < upper)
				maxRepeat = upper;
		}
	}

	@Override
	public void replaceItem(Node old, Node next) {
		super.replaceItem(old, next);
		repeatable = repeatable ||
			next instanceof RepeatNode;
	}

	@Override
	public boolean isRepeatable() {
		return repeatable;
	}

	@Override
	public boolean isFixedSize() {
		return false;
	}

	@Override
	public Sequence advance(boolean reset) {
		if (!isRepeatable())
			return reset ? this : null;
		if (reset) // reset from the first element.
			repeatIndex = 0;
		if (repeatIndex >= maxRepeat)
			return null;
		
		// with more than one repetition, the items of each repetition are
		// collected in a separate sequence
		boolean needClone = maxRepeat > 1;

		// With at most one repetition no copy is made and this sequence itself is returned.
		RepeatingSequence first = needClone ? createRepeating(getId(),
			getChart(), isInner(), getRequiredIds(),
			getIncludeMap()) : this;
		while (true) {
			RepeatingSequence next = first;
			if (needClone)
				next.clear();
			Iterator it =
			iterator();
			while (it.hasNext()) {
				SequenceItem frag = (SequenceItem) it.next();
				SequenceItem repetitionItem =
						frag;
				if (frag instanceof RepeatableItem) {
					RepeatableItem repeatableItem = (RepeatableItem) frag;
					repetitionItem = repeatableItem.getItem(repeatIndex);
					// If the item still has more elements after taking element repeatIndex, this
					// repetition yields nothing and the outer loop tries the next index.
					if (repeatableItem.hasMore()) {
						// this repetition is skipped
						next = null;
						break;
					}
				}
				if (needClone) {
					next.addItem(repetitionItem);
				}
			}
			repeatIndex++;
			// Example: maxRepeat 3 and repetition 0 skipped, so the index becomes 1 and the loop
			// retries; once the index reaches 3 it returns whatever next holds, which may be null.
			if (repeatIndex >= maxRepeat || next != null)
				return next;
		}
	}

	@Override
	public void markCompleted(SequenceMap m) {
		if (m == null ||
				!isRepeatable()) {
			return; // nothing to do in this case
		}
		for (Sequence seq : m.getSequences()) {
			for (SequenceItem frg : seq) {
				if (frg instanceof RepeatableItem && ((RepeatableItem)frg).hasMore()) {
					m.get(seq).markComplete();
					break;
				}
			}
		}
	}
}
