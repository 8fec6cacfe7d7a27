/*
 * A plain ArrayList of expressions with no added behavior.
 */
package BelleNex;

import java.util.ArrayList;

public class ExpressionList<E> extends ArrayList<E>
{
}
