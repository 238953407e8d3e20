/*
 * Declares only the slot_ext_data table name, with no query methods.
 */
package com.ys.db.dao;

public interface SlotExtDataDao {

	String TABLE_NAME = "slot_ext_data";
}
