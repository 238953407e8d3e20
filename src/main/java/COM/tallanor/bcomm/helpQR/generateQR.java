/*
 * An empty public class with no fields or methods.
 */
package com.tallanor.bcomm.helpQR;

public class generateQR {
}
