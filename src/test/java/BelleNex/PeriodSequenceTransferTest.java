/*
 * Tests NextMonthPeriod under a fixed clock, the way RepeatingSequence advances and marks
 * completion, and TransferHandler. The class is its own TransferListener and records chunk indexes
 * and event texts in got, so the order of forwarded calls can be checked.
 */
package BelleNex;

import static org.junit.Assert.*;

import java.time.*;
import java.util.*;
import org.junit.Test;

public class PeriodSequenceTransferTest implements TransferListener {
	private final List<Object> got = new ArrayList<>();

	public void onChunk(int i, int n, boolean[] b) {
		got.add(i);
	}

	public void onEvent(int i, String s, String t, long l, String a, String b, String c) {
		got.add(s);
	}

	private static String nextMonth(String now) {
		// The clock is static and fixed at noon UTC on the given day, so the test puts back the
		// system clock afterwards.
		CalendarDateTime.clock = Clock.fixed(Instant.parse(now + "T12:00:00Z"), ZoneOffset.UTC);
		var p = new NextMonthPeriod(() -> c -> c);
		assertEquals(ValueType.DATETIME, p.getStart().getType());
		return p.getStart().getStringValue() + " - " + p.getEnd().getStringValue();
	}

	@Test
	public void nextMonthPeriod() {
		// From 31 January the next month is all of February, and from 31 December the period rolls
		// into the next year.
		assertEquals("2024-02-01 00:00:00 - 2024-03-01 00:00:00", nextMonth("2024-01-31"));
		assertEquals("2025-01-01 00:00:00 - 2025-02-01 00:00:00", nextMonth("2024-12-31"));
		CalendarDateTime.clock = Clock.systemDefaultZone();
		assertEquals("NEXT_MONTH", new NextMonthPeriod(null).getName());
	}

	private static RepeatingSequence sequence(SequenceItem... items) {
		var s = new RepeatingSequence(false, "s", null, null, null);
		List.of(items).forEach(s::addItem);
		return s;
	}

	private static List<Object> items(Sequence s) {
		var list = new ArrayList<Object>();
		s.forEach(list::add);
		return list;
	}

	@Test
	public void repeatingSequence() {
		Node a = new Node(), x = new Node(), y = new Node(), z = new Node();
		var s = sequence(a, new RepeatNode(false, x, y), new RepeatNode(false, y, z, x));
		// Each advance moves both repeat nodes to their next item: x with y, then y with z. On the
		// third, the first node has nothing left and only the x from the second remains, and after
		// that advance returns null.
		assertEquals(List.of(a, x, y), items(s.advance(true)));
		assertEquals(List.of(a, y, z), items(s.advance(false)));
		assertEquals(List.of(a, x), items(s.advance(false)));
		assertNull(s.advance(false));
	}

	@Test
	public void sequenceRules() {
		Node a = new Node();
		var once = sequence(a, new RepeatNode(false, a));
		// With a single-item repeat, advance(true) returns the same sequence, and a plain sequence
		// gives null on advance(false).
		assertSame(once, once.advance(true));
		var plain = sequence(a);
		assertSame(plain, plain.advance(true));
		assertNull(plain.advance(false));
		var more = new RepeatNode(true, a, a);
		// A RepeatNode created with true makes the first advance return null.
		assertNull(sequence(more).advance(true));
		plain.replaceItem(a, more);
		var map = new SequenceMap();
		map.put(plain, new SequenceMap.Entry());
		map.put(once, new SequenceMap.Entry());
		// markCompleted flags only the entry of the sequence it is called on.
		plain.markCompleted(map);
		assertTrue(map.get(plain).complete);
		assertFalse(map.get(once).complete);
	}

	@Test
	public void transferHandler() throws Exception {
		var h = new TransferHandler(this, null);
		h.onChunk(2, 10, null);
		h.onEvent(3, "done", null, 0, null, null, null);
		assertEquals(List.of(2, "done"), got);
		for (String name : "EnableTransferAcceleration UseTransferAcceleration ProductToken usertoken UseServerSideEncryption".split(" ")) {
			// Each of these names is refused with a CodedException that quotes it, while Region is
			// accepted and its value returned.
			assertEquals("Unknown config property name \"" + name + "\".", assertThrows(CodedException.class, () -> h.setConfig(name, "1")).getMessage());
		}
		assertEquals("1", h.setConfig("Region", "1"));
	}
}
