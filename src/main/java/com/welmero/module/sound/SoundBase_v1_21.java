/*
 * Plays sounds exactly as the 1.20 class does.
 */
package com.welmero.module.sound;

public class SoundBase_v1_21 extends SoundBase_v1_20 {
}
