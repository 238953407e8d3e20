/*
 * View callbacks for a load: start with an int id, a failure message, and completion.
 */
package com.tallanor.ui.base;

public interface IBaseView {

    void loadStart(int id);

    void loadFailure(String errStr);

    void loadComplete();
}
