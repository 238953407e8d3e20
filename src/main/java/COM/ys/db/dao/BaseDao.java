package com.ys.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/**
 * Operations shared by every DAO of the vending database. Each DAO names its table through
 * getTableName(); the generated *_Impl classes implement the annotated methods.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<T> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(T... list);

    @Delete
    int delete(T t);

    @Delete
    int deleteList(List<T> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(T t);

    @Update
    int updateList(List<T> list);

    @RawQuery
    T getEntityBySql(SimpleSQLiteQuery query);

    @RawQuery
    List<T> getListBySql(SupportSQLiteQuery query);

    @RawQuery
    int doDeleteAll(SupportSQLiteQuery query);

    @RawQuery
    List<T> doGetAll(SupportSQLiteQuery query);

    String getTableName();

    /**
     * Every row of this DAO's table.
     */
    default List<T> getAll() {
        return doGetAll(new SimpleSQLiteQuery("SELECT * FROM " + getTableName()));
    }
}
