/*
 * Declares an empty type with no fields or methods.
 */
package com.tallanor.background.standard.model;

public class SlotLayerBean {
}
