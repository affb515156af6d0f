/*
 * Inherits every inventory method from the 1.20 class without changes.
 */
package com.welmero.module.gui;

public class GuiBase_v1_21 extends GuiBase_v1_20 {
}
