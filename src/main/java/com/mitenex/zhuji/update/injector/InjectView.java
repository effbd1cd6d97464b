/*
 * A field annotation kept at runtime, so reflection can read its one int value for each marked
 * field.
 */
package com.mitenex.zhuji.update.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
