/*
 * Empty DAO interface that declares no constants and no query methods.
 */
package com.ys.db.dao;

public interface PickCodeEntryDao {
}
