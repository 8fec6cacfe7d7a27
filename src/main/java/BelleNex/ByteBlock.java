/*
 * Holds one tagged key/value pair as two raw byte arrays.
 */
package BelleNex;

class ByteBlock
{
	public int tag;
	public byte[] keyData;
	public byte[] valueData;
}
