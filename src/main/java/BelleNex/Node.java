/*
 * An empty class that only marks itself as a SequenceItem.
 */
package BelleNex;

class Node implements SequenceItem {
}
