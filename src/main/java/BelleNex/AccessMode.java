/*
 * Names the two access modes: read and write, or read only.
 */
package BelleNex;

enum AccessMode
{
	READWRITE, READONLY
}
