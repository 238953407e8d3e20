/*
 * Three constant arrays of four string keys each; index 0 holds the key ending in 1.
 */
package com.tallanor.tools.bean;

public interface IceInfo {

	String[] IceTime = {"IceTime1", "IceTime2", "IceTime3", "IceTime4",};
	String[] IceModel = {"IceMode1", "IceMode2", "IceMode3", "IceMode4",};
	String[] IceOpen = {"IceOpen1", "IceOpen2", "IceOpen3", "IceOpen4",};

}
