/*
 * Integer codes for the selectable interface language; 0 means follow the system language.
 */
package com.tallanor.ui.utils.language;

public class LanguageType {

    // 跟随系统语言
    public static final int LANGUAGE_FOLLOW_SYSTEM=0;
    // 英文
    public static final int LANGUAGE_EN=1;
    // 中文 simple
    public static final int LANGUAGE_CHINESE_SIMPLIFIED=2;
    // 中文 traditional
    public static final int LANGUAGE_CHINESE_TRADITIONAL=3;
}
