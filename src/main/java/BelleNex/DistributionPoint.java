package BelleNex;

/* One CRL distribution point; uri stays empty unless it names one. */
class DistributionPoint extends Codec {
	public String uri = "";

	@Override
	protected int decodeContent(final byte[] source, final int start) {
		final int next = super.decodeContent(source, start);
		if (this.complete) {
			// distributionPoint [0], its fullName [0], in it the first uniformResourceIdentifier [6]
			final Codec name = find(find(find(this, 0xa0), 0xa0), 0x86);
			if (name != null) {
				this.uri = StringUtil.newString(name.content, "ISO-8859-1");
			}
		}
		return next;
	}

	private static Codec find(final Codec parent, final int tag) {
		final Codec c = new Codec();
		for (int i = 0; parent != null && i < parent.content.length; ) {
			i = c.decode(parent.content, i);
			if (!c.complete) {
				break;
			}
			if (c.tag == tag) {
				return c;
			}
		}
		return null;
	}
}
