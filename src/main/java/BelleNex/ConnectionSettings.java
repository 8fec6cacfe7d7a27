package BelleNex;

import java.util.Locale;
import java.util.Map;

/**
 * The settings of a connection, as the SQL engine reads them. DriverConnection holds them.
 */
public interface ConnectionSettings
{
	boolean getBoolean(String name, boolean defaultValue);
	
	ConnectionSettings getSession();
	
	Locale getLocale();
	
	/**
	 * @return the column types of each table, by lower-case table name.
	 */
	Map<String, ColumnTypeMap> getColumnTypeMaps(Object catalog);
}
