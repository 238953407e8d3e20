/*
 * Declares an empty public class with no fields or methods.
 */
package com.tallanor.bcomm.icec;

public class MoenyCoinChange {
}
