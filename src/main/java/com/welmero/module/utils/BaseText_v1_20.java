/*
 * Inherits all behavior from BaseText_v1_8 unchanged.
 */
package com.welmero.module.utils;

public class BaseText_v1_20 extends BaseText_v1_8 {
}
