package BelleNex;

import java.util.HashMap;

/**
 * What a query keeps between its pages.
 */
class ContextStore extends HashMap<String, Object>
{
}
