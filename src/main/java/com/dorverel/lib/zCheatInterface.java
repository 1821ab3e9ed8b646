/*
 * Single-method contract: implementers take a key code and return a boolean.
 */
package com.dorverel.lib;

public interface zCheatInterface {

	  public boolean doCheat(int keyCode);
}
