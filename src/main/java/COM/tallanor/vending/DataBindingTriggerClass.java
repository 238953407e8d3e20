/*
 * An empty public class with no fields, methods or behaviour of its own.
 */
package com.tallanor.vending;

public class DataBindingTriggerClass {
}
