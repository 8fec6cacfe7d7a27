/*
 * Holds a sequence's id, chart, inner flag, required ids and include map, all set once, plus an
 * ordered list of items that can grow, be replaced in place or be cleared. Iteration walks the
 * items in insertion order.
 */
package BelleNex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class SequenceBase implements Iterable<SequenceItem> {
	private final String id;
	private final Chart chart;
	private final boolean inner;
	private final int[] reqIds;
	private final int[] incMap;
	private final List<SequenceItem> items = new ArrayList<>();

	protected SequenceBase(String id, Chart chart, boolean inner, int[] reqIds, int[] incMap) {
		this.id = id;
		this.chart = chart;
		this.inner = inner;
		this.reqIds = reqIds;
		this.incMap = incMap;
	}

	public void addItem(SequenceItem item) {
		// a repeat node shorter than the longest gives null
		if (item != null)
			items.add(item);
	}

	public void replaceItem(Node old, Node next) {
		// indexOf matches by equals; an absent old node leaves the list unchanged, and only its
		// first occurrence is replaced.
		int i = items.indexOf(old);
		if (i >= 0)
			items.set(i, next);
	}

	@Override
	public Iterator<SequenceItem> iterator() {
		return items.iterator();
	}

	public void clear() {
		items.clear();
	}

	public String getId() {
		return id;
	}

	public Chart getChart() {
		return chart;
	}

	public boolean isInner() {
		return inner;
	}

	public int[] getRequiredIds() {
		return reqIds;
	}

	public int[] getIncludeMap() {
		return incMap;
	}

	protected RepeatingSequence createRepeating(String id, Chart chart, boolean inner, int[] reqIds, int[] incMap) {
		// RepeatingSequence takes inner first, unlike this class's constructor.
		return new RepeatingSequence(inner, id, chart, reqIds, incMap);
	}
}
