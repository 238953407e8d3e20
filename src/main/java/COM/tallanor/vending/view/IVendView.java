/*
 * Marker interface that adds no members to the base view contract.
 */
package com.tallanor.vending.view;

import com.tallanor.ui.base.IBaseView;

public interface IVendView extends IBaseView {


}
