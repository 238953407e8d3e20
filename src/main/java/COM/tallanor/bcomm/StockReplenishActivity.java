package com.tallanor.bcomm;

/**
 * The replenish screen that opens on a door opening and from the older load screens: the
 * layer-by-layer replenish screen of StockReplenishActivity2.
 */
public class StockReplenishActivity extends StockReplenishActivity2 {
}
