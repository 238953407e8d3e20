/*
 * Serializable class with no fields or methods.
 */
package com.tallanor.bcomm.bean;

import java.io.Serializable;

public class MaterialStatistics implements Serializable {

}
