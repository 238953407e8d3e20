package com.tallanor.background.standard.model;

/**
 * A day cell of the date selection dialogs; the same bean as the admin menus' DateBean.
 */
public class DateBean extends com.tallanor.bcomm.bean.DateBean {
}
