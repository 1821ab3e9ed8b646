package com.dorverel.app.PLZFTZJ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorverel.app.Utils;
import com.dorverel.app.zGame;
import com.dorverel.app.zGlobal;
import com.dorverel.lib.GLLib;

import javax.microedition.lcdui.AndroidView;
import javax.microedition.midlet.JYVideoView;
import javax.microedition.midlet.MIDlet;

/**
 * The game's start activity. The first start plays the logo video (JYVideoView, which starts this
 * activity again when the logo ends or is tapped); then the game is created, shown through its
 * AndroidView, and its loop runs on its own thread.
 */
public class JoinGame extends MIDlet {
	private zGame game;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!JYVideoView.hasPlayedVideo()) {
			// The logo ships as fragments logo0.mp4, logo1.mp4, ... joined once into the files folder.
			JYVideoView.initVideo(this, "logo", ".mp4", getFilesDir().getPath(), "logo.mp4");
			JYVideoView.startVideo(this);
			finish();
			return;
		}
		Utils.setContext(this);
		zGlobal.self = this;
		game = new zGame(this, null);
		zGlobal.game = game;
		setContentView(game.getView());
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
	 * Asks whether to leave the game; yes quits. Called from the game's thread.
	 */
	public void QuitQuestion() {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(JoinGame.this).setMessage("退出游戏？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								GLLib.Quit();
							}
						}).setNegativeButton("否", null).show();
			}
		});
	}
}
