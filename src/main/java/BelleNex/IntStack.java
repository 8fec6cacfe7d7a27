/*
 * An ArrayDeque of Integer with nothing added; elements are boxed.
 */
package BelleNex;

import java.util.ArrayDeque;

class IntStack extends ArrayDeque<Integer>
{
}
