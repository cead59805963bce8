/*
 * Stand-in for the gaya SDK framework (the host SDK that loads this component, not part of this code): names the interface a component implements and its options classes.
 */
package com.tencent.gaya.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SDKCompRefer {
    Class<?> interfaceCls();

    Class<?>[] optionsClasses() default {};
}
