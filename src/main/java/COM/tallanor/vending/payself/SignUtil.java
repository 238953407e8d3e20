/*
 * Declares an empty class with no fields or methods.
 */
package com.tallanor.vending.payself;

public class SignUtil {
}
