/*
 * An insertion-ordered map from each Sequence to an entry flagging whether it is complete.
 */
package BelleNex;

import java.util.LinkedHashMap;
import java.util.Set;

class SequenceMap extends LinkedHashMap<Sequence, SequenceMap.Entry> {
	static class Entry {
		boolean complete;

		void markComplete() {
			complete = true;
		}
	}

	public Set<Sequence> getSequences() {
		return keySet();
	}
}
