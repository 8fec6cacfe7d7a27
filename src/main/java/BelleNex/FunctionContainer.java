package BelleNex;

import java.util.TreeMap;

// The functions by name, in any case
public class FunctionContainer extends TreeMap<String, SqlFunction>
{
	public FunctionContainer() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
}
