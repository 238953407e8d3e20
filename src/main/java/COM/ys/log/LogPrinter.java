/*
 * Level-named logging methods plus a setter for the adapter that receives output.
 */
package com.ys.log;

public interface LogPrinter {

    void v(String msg);

    void d(String msg);

    void w(String msg);

    void e(String msg);

    void setAdapter(LogAdapter adapter);
}
