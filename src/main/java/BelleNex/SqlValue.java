package BelleNex;

import java.util.Locale;

// A value as the SQL text gives it; the text stays as written, in the locale given.
public class SqlValue
{
	private final ValueType type;
	private final String text;
	
	public SqlValue(final ValueType type, final String text, final Locale locale) {
		this.type = type;
		this.text = text;
	}
	
	public static SqlValue nullValue() {
		return new SqlValue(ValueType.NULL, null, null);
	}
	
	public ValueType getType() {
		return this.type;
	}
	
	// A BOOLEAN gives a Boolean; any other value stays text.
	public Object getObject() {
		if (this.text == null || this.type == ValueType.NULL) {
			return null;
		}
		return (this.type == ValueType.BOOLEAN) ? Boolean.valueOf(this.text) : this.text;
	}
	
	// A copy with other text; null keeps the text.
	public SqlValue copy(final String text) {
		return new SqlValue(this.type, (text == null) ? this.text : text, null);
	}
}
