/*
 * Contract for a handler that reports its action name and accepts a component call.
 */
package com.tallanor.vending.processor;

import com.billy.cc.core.component.CC;

public interface IActionProcessor {
    String getActionName();

    boolean onActionCall(CC cc);
}
