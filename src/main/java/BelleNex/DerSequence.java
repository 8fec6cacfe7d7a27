/*
 * Decodes each child of the sequence as a DistributionPoint and keeps them in order for size and
 * get.
 */
package BelleNex;

import java.util.ArrayList;
import java.util.List;

/* The SEQUENCE of the CRL distribution points extension. */
class DerSequence extends Codec {
	private final List<DistributionPoint> points = new ArrayList<DistributionPoint>();

	@Override
	protected int decodeContent(final byte[] source, int start) {
		while (start < this.end) {
			final DistributionPoint point = new DistributionPoint();
			start = point.decode(source, start);
			// A child cut short stops the sequence too, leaving it incomplete and returning how
			// far it got.
			if (!point.complete) {
				return start;
			}
			this.points.add(point);
		}
		return this.decodeTrailer(source, start);
	}

	public int size() {
		return this.points.size();
	}

	public DistributionPoint get(final int index) {
		return this.points.get(index);
	}
}
