/*
 * Converts between measured sizes or distances and integer signal values; each arm conversion
 * returns its input unchanged, and box size goes through a plain cast.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

public class Distance2SignalImpl implements Distance2Signal {
    @Override
    public int getBoxSizeSignal(Float floatbuSize) {
        return floatbuSize.intValue();
    }

    @Override
    public Float getBoxSize(int boxSizeSignal) {
        return (float) boxSizeSignal;
    }

    @Override
    public int getArm1XSignal(int Dis) {
        return Dis;
    }

    @Override
    public int getArm1YSignal(int Dis) {
        return Dis;
    }

    @Override
    public int getArm2XSignal(int Dis) {
        return Dis;
    }

    @Override
    public int getArm2YSignal(int Dis) {
        return Dis;
    }
}
