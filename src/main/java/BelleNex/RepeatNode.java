package BelleNex;

// One item for each repetition, and perhaps more to come
class RepeatNode extends Node implements RepeatableItem {
	private final boolean more;
	private final SequenceItem[] items;

	public RepeatNode(boolean more, SequenceItem... items) {
		this.more = more;
		this.items = items;
	}

	@Override
	public int getRepeatCount() {
		return items.length;
	}

	// null past its last repetition
	@Override
	public SequenceItem getItem(int index) {
		return index < items.length ? items[index] : null;
	}

	@Override
	public boolean hasMore() {
		return more;
	}
}
