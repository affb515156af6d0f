/*
 * Uses the 1.20 head item and block handling unchanged.
 */
package com.welmero.module.skull;

public class SkullCreator_v1_21 extends SkullCreator_v1_20 {
}
