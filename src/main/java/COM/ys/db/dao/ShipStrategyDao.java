/*
 * Declares only the ship_strategy table name, with no query methods.
 */
package com.ys.db.dao;

public interface ShipStrategyDao {

	String TABLE_NAME = "ship_strategy";
}
