/*
 * Tests parts of the SQL engine: column references, DISTINCT filtering, locale conversion of
 * literals, system variables and TIMEDIFF. rewrite builds a connection with the given locale and
 * bit-to-boolean normalizing, and registers table t with a double d, a decimal m and a boolean b.
 * It then rewrites a query whose filter and one selected column carry the given values, so each
 * assertion reads the converted literal back.
 */
package BelleNex;

import static BelleNex.ValueType.*;
import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.Test;

public class SqlEngineTest
{
	private static Literal num(String t) {
		return new Literal(new SqlValue(NUMBER, t, null));
	}
	
	private static ColumnExpression col(String n, Expression v) {
		return new ColumnExpression(null, n, v);
	}
	
	@Test
	public void columnReference() throws Exception {
		var ref = new ColumnReference(num("1"), null, "s");
		// Without a set type the name is VARCHAR, and a copy keeps a qualified type name such as
		// s.MONEY.
		assertEquals("VARCHAR", ref.getTypeName());
		ref.setTypeName(new QualifiedName("s.MONEY"));
		assertEquals("s.MONEY", ((ColumnReference)ref.copy()).getTypeName());
	}
	
	@Test
	public void distinct() throws Exception {
		var f = new DistinctFilter(SqlPhrase.DISTINCT, new SqlParser("DISTINCT *"));
		var in = new ScopedInput();
		f.setOperand(in, null);
		var a = new RowValue("a");
		assertSame(a, f.process(a));
		// A row equal to one already seen returns NONE, and so does the row with a null value
		// here.
		assertSame(RowValueConstants.NONE, f.process(new RowValue("a")));
		assertSame(RowValueConstants.NONE, f.process(new RowValue(null)));
		// A new scope key and reset each clear the seen rows, so the same row passes again.
		in.setScopeKey(new IntScopeKey(1));
		assertSame(a, f.process(a));
		f.reset(null);
		assertSame(a, f.process(a));
		// the input is not cut before duplicates are dropped
		f.setMaxRows(5);
		// Under DISTINCT the limit is not passed to the input, which stays at 0, while under ALL
		// the input gets 5.
		assertEquals(0, in.maxRows);
		f.setPhrase(SqlPhrase.ALL);
		assertSame(a, f.process(a));
		f.setMaxRows(5);
		assertEquals(5, in.maxRows);
		// A * operand is refused with a syntax error that quotes the SQL text.
		assertEquals("Incorrect syntax near '*': DISTINCT *", assertThrows(RuntimeException.class, () -> f.setOperand(in, new ColumnOperand("*"))).getMessage());
	}
	
	private static Query rewrite(String locale, Expression left, Expression right) throws Exception {
		var props = new ValueMap();
		props.set("Locale", locale);
		props.set("AllowNormalizeBitAsBool", "true");
		var conn = new DriverConnection(props);
		var types = new ColumnInfo[] { new ColumnInfo("d", Types.DOUBLE), new ColumnInfo("m", Types.DECIMAL), new ColumnInfo("b", Types.BOOLEAN) };
		conn.getColumnTypeMaps(null).put("t", new ColumnTypeMap(types));
		var v = new LocaleConvertingVisitor(conn);
		v.setColumnTypes(types);
		var columns = new ExpressionList<Object>();
		columns.add(new ColumnExpression(null, "d", "p", right));
		return v.rewrite(new Query("t", columns, new Comparison(left, "=", null, right), null));
	}
	
	@Test
	public void localeConversion() throws Exception {
		var q = rewrite("de", col("d", null), num("1234.56789"));
		// In German, the double literal 1234.56789 becomes 1234,56789 both in the filter and in
		// the selected column, whose alias p is kept.
		assertEquals("1234,56789", ((Comparison)q.getFilter()).getRight().getName());
		var c = (ColumnExpression)q.getColumns().get(0);
		assertEquals("p", c.getAlias());
		assertEquals("1234,56789", c.getValueExpression().getName());
		// The decimal m is converted, the unknown column s and the en-US locale leave the text
		// unchanged, and on boolean b the values 1 and 0 become true and false while 2 stays as it
		// is.
		String[][] cases = { { "de", "m", "1.23456", "1,23456" }, { "de", "s", "1.5", "1.5" }, { "en-US", "d", "1.5", "1.5" },
			{ "de", "b", "1", "true" }, { "de", "b", "0", "false" }, { "de", "b", "2", "2" } };
		for (String[] t : cases)
			assertEquals(t[3], ((Comparison)rewrite(t[0], col(t[1], null), num(t[2])).getFilter()).getRight().getName());
		// A STRING literal "5" compared with column s is typed as NUMBER, while BOOLEAN and NULL
		// literals keep their types.
		assertEquals(NUMBER, typed(STRING, "5"));
		assertEquals(BOOLEAN, typed(BOOLEAN, "true"));
		assertEquals(NULL, typed(NULL, null));
	}
	
	private static ValueType typed(ValueType t, String v) throws Exception {
		var q = rewrite("de", new Literal(null, new SqlValue(t, v, null)), col("s", null));
		return ((Literal)((Comparison)q.getFilter()).getLeft()).getType();
	}
	
	@Test
	public void systemVariable() throws Exception {
		var h = new SystemVariableHandler();
		var name = new ConstantValue(STRING, "@@version");
		var f = (FunctionExpression)h.translate(new ColumnExpression(null, "v", "ver", name));
		assertEquals("SYSTEM_VARIABLE", f.getName());
		assertEquals("ver", f.getAlias());
		assertEquals("@@version", ((ConstantValue)f.getValue().get(0)).getStringValue());
		assertTrue(h.isSystemVariable(col("v", name)));
		assertFalse(h.isSystemVariable(col("v", new ConstantValue(NUMBER, "@@v"))));
	}
	
	@Test
	public void timeDiff() throws Exception {
		var f = new TimeDiffFunction(new FunctionContainer());
		String a = "2024-03-01 10:00:00", b = "2024-03-01 08:30:15";
		// The difference carries a sign and hours:minutes:seconds, and it turns negative when the
		// first time is earlier. Hours do not wrap at 24: February 2024 has 29 days, and 29 × 24 +
		// 1 gives 697:29:45.
		assertEquals("+01:29:45", f.evaluate(null, new Object[] { a, b }));
		assertEquals("-01:29:45", f.evaluate(null, new Object[] { DateTimeValue.parse(b), a }));
		assertEquals("+697:29:45", f.evaluate(null, new Object[] { a, "2024-02-01 08:30:15" }));
	}
}
