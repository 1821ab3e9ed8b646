package com.wiyun.game.model;

/**
 * Stand-in for the WiGame SDK (which can't be had): a user, made from the SDK's answer.
 */
public class User {
	/**
	 * Takes the user's data from the SDK's answer. Nothing here reads it, so the stand-in keeps none.
	 */
	public void setObject(String object) {
	}
}
