/*
 * Takes a cursor string to save, as Example's printing lambda shows.
 */
package BelleNex;

public interface PageProvider
{
	void saveCursor(String cursor);
}
