/*
 * Stand-in for com.ys.payserver.YsPayListener of the YsPay client library (not served): messages
 * that the YsPay service pushes to the app.
 */
package com.ys.payserver;

import java.util.Map;

public interface YsPayListener {
    Map OnResult(Map map, IOnResultListener listener);
}
