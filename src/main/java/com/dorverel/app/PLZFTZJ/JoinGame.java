/*
 * Starts the game's activity. On a launch before the logo has played, it hands off to the logo
 * video and ends at once. On any other launch it builds the zGame, publishes it and the activity
 * through zGlobal, shows the game's view and runs its loop on a new thread. The lifecycle
 * callbacks pass pause and resume on to AndroidView, and onDestroy quits GLLib. Key events are
 * turned into J2ME key codes for the game, and QuitQuestion lets the game's thread ask the user a
 * question on the UI thread.
 */
package com.dorverel.app.PLZFTZJ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorverel.app.Utils;
import com.dorverel.app.zGame;
import com.dorverel.app.zGlobal;
import com.dorverel.lib.GLLib;
import com.dorverel.lib.zLibConfig;

import javax.microedition.lcdui.AndroidView;
import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.JYVideoView;
import javax.microedition.midlet.MIDlet;

/**
 * The game's start activity. The first start plays the logo video (JYVideoView, which starts this
 * activity again when the logo ends or is tapped); then the game is created, shown through its
 * AndroidView, and its loop runs on its own thread.
 */
public class JoinGame extends MIDlet {
	/**
	 * Stays null on a launch that only starts the video, which is why onDestroy checks it before
	 * quitting.
	 */
	private zGame game;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!JYVideoView.hasPlayedVideo()) {
			// The logo ships as fragments logo0.mp4, logo1.mp4, ... joined once into the files folder.
			JYVideoView.initVideo(this, "logo", ".mp4", getFilesDir().getPath(), "logo.mp4");
			JYVideoView.startVideo(this);
			// This instance holds no game, so it ends here; the return skips all of the game setup
			// below.
			finish();
			return;
		}
		// The context and both globals are set before the game is created and its thread is
		// started.
		Utils.setContext(this);
		zGlobal.self = this;
		game = new zGame(this, null);
		zGlobal.game = game;
		setContentView(game.getView());
		// The game is the Runnable, so its loop runs off the UI thread, and any UI work it needs
		// must go through runOnUiThread, as QuitQuestion does.
		new Thread(game).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidView.doHideNotify(game);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidView.doShowNotify(game);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (game != null) {
			GLLib.Quit();
		}
	}

	/**
	 * The phone's keys reach the game as J2ME key codes (J2meKeyCode); a held key is pressed once.
	 * Every other key keeps Android's own handling, so back still leaves.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = J2meKeyCode(keyCode);
		if (code == 0) {
			return super.onKeyDown(keyCode, event);
		}
		// Auto-repeats of a held key have a repeat count above 0. They still return true, so a
		// mapped key never falls through to Android's handling.
		if (event.getRepeatCount() == 0) {
			game.publicKeyPressed(code);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int code = J2meKeyCode(keyCode);
		if (code == 0) {
			return super.onKeyUp(keyCode, event);
		}
		// Releases are passed on for every mapped key with no repeat check.
		game.publicKeyReleased(code);
		return true;
	}

	/**
	 * The digits, '*' and '#' as Canvas.KEY_NUM0 to KEY_NUM9, KEY_STAR and KEY_POUND; the D-pad as
	 * zLibConfig's keycodes; 0 for any other key.
	 */
	private static int J2meKeyCode(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// J2ME digit codes are consecutive, so the offset from KEYCODE_0 carries over:
			// KEYCODE_5 (12) gives 48 + 12 - 7 = 53, which is KEY_NUM5.
			return Canvas.KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
			return Canvas.KEY_STAR;
		case KeyEvent.KEYCODE_POUND:
			return Canvas.KEY_POUND;
		case KeyEvent.KEYCODE_DPAD_UP:
			return zLibConfig.keycodeUp;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return zLibConfig.keycodeDown;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return zLibConfig.keycodeLeft;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return zLibConfig.keycodeRight;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return zLibConfig.keycodeFire;
		default:
			// 0 means the key is unmapped, and the callers then hand it back to Android, so none
			// of the zLibConfig keycodes may be 0.
			return 0;
		}
	}

	/**
	 * Asks whether to leave the game; yes quits. Called from the game's thread.
	 */
	public void QuitQuestion() {
		// The dialog has to be built on the UI thread because this is called from the game's
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(JoinGame.this).setMessage("退出游戏？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								// Yes quits through GLLib, the same call onDestroy makes; no has a
								// null listener and only dismisses the dialog.
								GLLib.Quit();
							}
						}).setNegativeButton("否", null).show();
			}
		});
	}
}
