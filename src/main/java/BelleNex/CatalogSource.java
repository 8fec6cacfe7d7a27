/*
 * Declares one method that supplies the catalog as text.
 */
package BelleNex;

public interface CatalogSource
{
	String getCatalog();
}
