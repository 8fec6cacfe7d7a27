/*
 * onChunk receives a chunk index, full size and change flags; onEvent a chunk's text and codes.
 */
package BelleNex;

public interface TransferListener
{
	void onChunk(int chunkIndex, int fullSize, boolean[] changed);
	
	void onEvent(int chunkIndex, String text, String stack, long code, String addr, String addr2, String addr3);
}
