/*
 * Declares an empty package-private class with no members.
 */
package BelleNex;

class ComponentBase {
}
