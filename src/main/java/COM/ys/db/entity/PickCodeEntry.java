package com.ys.db.entity;

/**
 * 取货码
 */
public class PickCodeEntry {
}
