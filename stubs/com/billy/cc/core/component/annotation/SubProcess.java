/*
 * Stand-in for the CC component bus (com.billy.android:cc, not served): names the process a
 * component runs in. Here every component runs in the caller's process.
 */
package com.billy.cc.core.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubProcess {
    String value();
}
