/*
 * Declares a component type that adds nothing to the base it extends.
 */
package BelleNex;

class DefaultBase extends ComponentBase {
}
