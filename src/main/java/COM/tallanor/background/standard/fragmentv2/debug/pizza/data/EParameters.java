/*
 * Holds one parameter as an address with a current and a default value, all nullable Integers.
 * copyByNewValue gives an updated copy and leaves the original untouched.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

public class EParameters {
    private Integer Address;
    private Integer Value;
    private Integer DefaultValue;

    public EParameters(Integer Address) {
        this.Address = Address;
    }

    public EParameters(Integer address, Integer value, Integer defaultValue) {
        this.Address = address;
        this.Value=value;
        this.DefaultValue=defaultValue;
    }

    /**
     * Leaves Value null, so setValue must run before copyByNewValue, which unboxes it.
     */
    public EParameters(Integer address, Integer defaultValue) {
        this.Address = address;
        this.DefaultValue=defaultValue;
    }

    public Integer getAddress() {
        return Address;
    }

    public void setAddress(Integer address) {
        Address = address;
    }

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer value) {
        Value = value;
    }

    public Integer getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(Integer defaultValue) {
        DefaultValue = defaultValue;
    }

    /**
     * Returns this when the value is unchanged, so a caller can detect a real change by reference;
     * Value 5 with newVal 5 returns the same object.
     */
    public EParameters copyByNewValue(int newVal) {
        if (newVal == Value.intValue()) {
            return this;
        }
        return new EParameters(Address, newVal, DefaultValue);

    }
}
