/*
 * Plain holder for one batched operation: a start address, a count in chn, a command value, and
 * firstValue, which the three-argument constructor leaves null.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task;

public class ContinuousTask {

    public int address;
    public int chn;
    public String cmdValue;
    public String firstValue;

    public ContinuousTask(int address, int chn, String cmdValue) {
        this.address = address;
        this.chn = chn;
        this.cmdValue = cmdValue;
    }

    public ContinuousTask(int address, int chn, String cmdValue, String firstValue) {
        this.address = address;
        this.chn = chn;
        this.cmdValue = cmdValue;
        this.firstValue = firstValue;
    }
}
