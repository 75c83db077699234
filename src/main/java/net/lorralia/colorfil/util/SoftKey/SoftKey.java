/*
 * Declares an empty class with no fields or methods.
 */
package net.lorralia.colorfil.util.SoftKey;

public class SoftKey {

}
