/*
 * Empty interface with no methods, usable as a common view type.
 */
package com.mitenex.zhuji.basemvp;

public interface BaseView {
}
