/*
 * Runs the game's world flow: it answers system, touch and timer messages, shows the menu panels,
 * and loads each scene's tiles, images, cinematics and objects from the scene's config. ProcessMsg
 * routes each message by code to a handler, and most system commands act on zGame.playerMC and the
 * zGame screens. Loading_Update is called with a step number: step 20 loads zGame.Loading_Config
 * and the object layer, and step 21 builds tiles or images from that same config. Is_NewGame_Start
 * is set when a new game starts and is cleared at loading step 18, after the beginner layer has
 * been read once.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zCheatInterface;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zTileLayer;
import com.dorverel.lib.zgUtil;

public class zWorldManage extends zObject implements zCheatInterface {
	/**
	 * 判定是否为刚创建的玩家
	 */
	public static boolean Is_NewGame_Start = false;
	
	private static bPanel Panel_CHARACTER = new zPanel_CHAR();
	private static bPanel Panel_PACK = new zPanel_PACK();
	private static bPanel Panel_SKILL = new zPanel_Skill();
	private static bPanel Panel_TASK = new zPanel_Task();
	private static bPanel Panel_SYSTEM = new zPanel_System();
	/**
	 * The five main panels passed together to zGame.Panel.Show when the player head area or the
	 * left softkey function 11 opens the character screen.
	 */
	public static bPanel[] MC_PANEL = { Panel_CHARACTER,Panel_PACK,Panel_SKILL,Panel_TASK,Panel_SYSTEM};
	private static bPanel Panel_BUY = new zPanel_Buy();
	private static bPanel Panel_SELL = new zPanel_Sell();
	public static bPanel[] BUY_AND_SELL = { Panel_BUY,  Panel_SELL };
	
	/**
	 * 任务面板
	 */
	public static bPanel[] TASK = { Panel_TASK = new zPanel_Task() };
	/**
	 * 购买面板
	 */
	public static bPanel[] BUY = { Panel_BUY = new zPanel_Buy() };
	
	/**
	 * 出售面板
	 */
	public static bPanel[] SELL = { Panel_SELL = new zPanel_Sell() };
	
	private static bPanel Panel_COMBINE = new zPanel_Combine();
	public static bPanel[] COMBINE = { Panel_COMBINE};
	private static bPanel Panel_STORAGE_SAVE = new zPanel_StorageSave();
	public static bPanel[] STORAGE_SAVE = { Panel_STORAGE_SAVE};
	
	private static bPanel Panel_STORAGE_TAKE = new zPanel_StorageTake();
	public static bPanel[] STORAGE_TAKE = { Panel_STORAGE_TAKE};
	
	/**
	 * 精炼页面
	 */
	private static bPanel Panel_REFINE;
	/**
	 * 跳转面板
	 */
	public static final int PANEL_MC = 1;
	public static final int PANEL_TASK = 3;
	public static final int PANEL_BUY = 5;
	public static final int PANEL_SELL = 7;
	
	public static final int PANEL_COMBINE = 9;
	public static final int PANEL_REFINE = 11;
	
	public static final int PANEL_JOB_UP = 13;
	
	private static bPanel Panel_FRIEND;
	public static final int WORLD_ATTR_NORMAL = 0; // 普通
	public static final int WORLD_ATTR_GOLD = 1;
	public static final int WORLD_ATTR_MOOD = 2;
	public static final int WORLD_ATTR_WATER = 3; // 水
	public static final int WORLD_ATTR_FIRE = 4; // 火
	public static final int WORLD_ATTR_EARTH = 5; // 土
	public static final int WORLD_ATTR_WIND = 6; // 风
	public static final int WORLD_ATTR_FLA_LIGHT = 7; // 闪光
	public static String SceneName;
	private static int SceneID = 0;
	private static int LskMenu;
	private static int RskMenu;
	private static int SceneW;
	private static int SceneH;
	private static int MainMenuID;

	/**
	 * Asks for message codes 1, 4 and 3 and makes this object both the default message handler and
	 * the cheat handler for zProfile.
	 */
	public zWorldManage() {

		int desireMsgs[] = { 1, 4, 3 };
		SetDesireMsgs(desireMsgs);
		zMsg.SetDefaultHandler(this);
		zProfile.setCheater(this);
	}

	@Override
	public boolean doCheat(int cheatCode) {
		boolean worked = false;
		switch (cheatCode) {
		case 10:
			zMC.s_cheatInvincible = !zMC.s_cheatInvincible;
			worked = true;
			break;
		case 11:
			zMC.s_cheatGhostMode = !zMC.s_cheatGhostMode;
			worked = true;
			break;
		case 12:
			zGame.playerMC.LvlUp(5);
			worked = true;
			break;
		case 13:
			zGame.playerMC.AddMoney(1000000);
			worked = true;
			break;

		}
		return worked;
	}

	@Override
	public boolean ProcessMsg(zMsg msg) {
		boolean Handled = false;
		switch (msg.getMsgCode()) {
		case 4:
			Handled = ProcessMsg_System(msg);
			break;
		case 3:
			Handled = ProcessMsg_Touch(msg);
			break;
		case 5:
			Handled = ProcessMsg_Timer(msg);
			break;
		}
		return Handled;
	}

	 /**
	  * Touch press flags, reset at the start of each touch message that gets through the cinematic
	  * gate and set again only by a code-1 touch inside the matching rectangle.
	  */
	 public static boolean s_pressedMCHead = false;
	 public static boolean s_pressedSkip = false;
	 public static boolean s_pressedAngryRect = false;

	private boolean ProcessMsg_Touch(zMsg msg) {
		// Touches are taken only when no cinematic is playing, a QTE is running, or the cinematic
		// can be skipped; the method returns true in every case, so touches during a cinematic
		// that cannot be skipped are swallowed.
		if (!zGame.Cinematics.isPlaying() || zQTE.s_isRunning
				|| zGame.Cinematics.EnableSkip()) {
			s_pressedMCHead = false;
			s_pressedSkip = false;
			s_pressedAngryRect = false;
			int tp[] = msg.getInts();
			// Code 1 only marks which area was pressed; code 0 does the action for the area hit.
			// The skip area is tested first for code 1 but last for code 0.
			if (tp[0] == 1) {
				if (GLLib.Math_PointInRect(tp[1], tp[2], CINEMATIC_SKIP_RECT)) {
					// Skipping applies only while the right softkey holds function 13, the same
					// value ProcessMsg_Key treats as skip.
					if (zGame.s_softkeyRight == 13)
						 s_pressedSkip = true;
				} else if (GLLib.Math_PointInRect(tp[1], tp[2], MC_ATTR_PANEL_RECT)) {
					 s_pressedMCHead = true;
				}else if (GLLib.Math_PointInRect(tp[1], tp[2], MC_ANGRY_RECT)) {
					 s_pressedAngryRect = true;
				}
			} else if (tp[0] == 0) {
				if (GLLib.Math_PointInRect(tp[1], tp[2], MC_ATTR_PANEL_RECT)) {
					// The character panels open only while HUD flag 16 is set; freeze command 137
					// clears that flag and 138 sets it again.
					if (zGame.Hud.HasFlag(16)) {
						zGame.Panel.Show(MC_PANEL);
					}
				} else if (GLLib.Math_PointInRect(tp[1], tp[2], MC_ANGRY_RECT)) {
					// The anger area acts as a press of key 48 on the global game and also sets a
					// flag to remove the anger circle on the virtual pad.
					zGlobal.game.keyPressed(48);
					zVirtualPad.s_RemoveAngryCircle = true;
				}else if (GLLib.Math_PointInRect(tp[1], tp[2], CINEMATIC_SKIP_RECT)) {
					 if (zGame.s_softkeyRight == 13){
						 if (zGame.Cinematics.IsSkiped()) zGame.DialogExit();
						 s_pressedSkip = true;
					 }
				}
			}
			
			
		}
		return true;
	}

	private boolean ProcessMsg_Obj(zMsg msg) {
		boolean Handled = false;
		int tp[] = msg.getInts();
		if (tp != null) {
			switch (tp[0]) {
			default:
				Handled = false;
				break;
			}
		}
		return Handled;
	}

	/**
	 * Handles system commands from tp[0]. The return is true only where Handled is set, so
	 * commands such as 97, 130 to 140 and 160 to 168 do their work but still report false.
	 */
	private boolean ProcessMsg_System(zMsg msg) {
		boolean Handled = false;
		int tp[] = msg.getInts();
		if (tp == null)
			return false;
		switch (tp[0]) {
		/** 存档 */
		case 96: {
			if (zGame.playerMC != null) {
				// Saving is refused while the player is in NB mode; otherwise the record is
				// written and a centred hint is shown.
				if (zGame.playerMC.IsNBMode()) {
					zGame.HintStart("此时无法存档！", 1000);
				} else {
					zGame.playerMC.RMS_Save();
					zGame.HintStart("存档成功！", 1000);
					zGame.HintSetParams(zGame.GetScreenWidth() >> 1,
							zGame.GetScreenHeight() >> 1, 80, -1, 33);
				}
			}
			Handled = true;
		}
			break;
		/** 显示主菜单 */
		case 97: {
			zGame.MainMenu.Show();
		}
			break;
		/** 删除存档 */
		case 98: {
			// The save is deleted only if a player exists, but the hint and the reset of the
			// character selection run either way.
			if (zGame.playerMC != null) {
				zGame.playerMC.RMS_Delete();
			}
			Handled = true;
			zGame.HintStart("删除存档成功！", 1000);
			zGame.HintSetParams(zGame.GetScreenWidth() >> 1,
					zGame.GetScreenHeight() >> 1, 120, -1, 33);
			zGame.SelectChar.ResetCurrentMD();
		}
			break;
		/** 进入角色选择 */
		case 99: {
			if (zGame.CheckOnPhone()) {
				Handled = true;
				if (zGame.MainMenu != null) {
					zGame.MainMenu.Close();
					zGame.MainMenu = null;
				}
				zGame.SelectChar.Enter();

			}
		}
			break;
		/** 开始新游戏 */
		case 100: {
			Handled = false;
			if (zGame.CheckOnPhone()) {
				int jobId = 0;
				// With no player, a new zMC is made, its save is deleted and it starts from
				// InitData(0, 0) with job 0. An existing player instead has its save deleted and
				// keeps its initial job. Effect definitions for that job then load before the warp
				// to scene 26, stage 1.
				if (zGame.playerMC == null) {
					zGame.playerMC = new zMC();
					zGame.playerMC.RMS_Delete();
					zGame.playerMC.InitData(0, 0);
				} else {
					zGame.playerMC.RMS_Delete();
					zGame.playerMC.SetEnableStaticDataLoading();
					jobId = zGame.playerMC.GetInitialJob();
				}
				zCreature.LoadEffectDefine(jobId);
				int stage = 1;
				zGame.WarpTo(26, stage, -1, -1, 0);
				Handled = true;
				// Read at loading step 18 to load the chapter option layer for the new game.
				Is_NewGame_Start = true;
				zMC.s_isNeedResetMCMHP = true;
			}
		}
			break;
		/** 直接进入主场景 */
		case 101: {
			if (zGame.CheckOnPhone()) {
				int jobId = 0;

				// Goes straight to scene 1 without deleting the save; job 0 is used for effect
				// definitions when there is no player.
				if (zGame.playerMC != null) {
					zGame.playerMC.SetEnableStaticDataLoading();
					jobId = zGame.playerMC.GetInitialJob();
				}
				zCreature.LoadEffectDefine(jobId);
				zGame.WarpTo(1, 1, -1, -1, 0);
				zMC.s_isNeedResetMCMHP = true;
				Handled = true;

			}
		}
			break;
		case 102:
			Handled = true;
			break;

		/** 进入帮助信息 */
		case 103: {
			zGame.Help.Show();
			Handled = true;
			break;
		}

		/** 进入关于画面 */
		case 104: {
			zGame.About.Show();
			Handled = true;
			break;
		}

		/** 离开游戏 */
		case 105: {
			zgUtil.Dbg("退出游戏！");
			zGlobal.self.QuitQuestion();
			Handled = true;
		}
			break;

		/** 返回游戏 */
		case 106: {
			zgUtil.Dbg("返回游戏！");
			zGame.Panel.Close();
			Handled = true;
		}
			break;
		/** 返回主菜单 */
		case 107: {
			zgUtil.Dbg("返回主菜单！");
			zGame.Panel.Close();
			// NB mode is switched off before warping back to the menu scene, so it does not carry
			// over.
			if (zGame.playerMC != null && zGame.playerMC.IsNBMode()) {
				zGame.playerMC.EnableNB(false);
			}
			zGame.WarpTo(0, 2, 0, 0, 0);
			Handled = true;
		}
			break;
		case 120: {
			// The flag is set before StopAll and the check, so the background track always
			// restarts here.
			zGame.s_isMusicEnabled = true;
			zSound.StopAll();
			if(zGame.s_isMusicEnabled){
				 zSound.Play(0, -1);
			}
			Handled = true;
		}
			break;
		case 121: {
			zGame.s_isMusicEnabled = false;
			zSound.StopAll();
			Handled = true;
		}
			break;
		case 122: {
			zGame.s_isSoundEnabled = true;
			zSound.Play(9, 1);
			Handled = true;
		}
			break;
		case 123: {

			Handled = true;
		}
			break;
		case 124: {

			Handled = true;
		}
			break;
		case 125: {

			Handled = true;
		}
			break;

		case 130: {
			// The dialog running flag is cleared first. tp[1] equal to 1 then advances the dialog,
			// and 2 starts a new one from tp[2] to tp[5] with 1 added as the fifth argument.
			zGame.isDialogRunning = false;
			int exc = tp[1];
			if (exc == 1) {
				zGame.DialogUpdate();
			} else if (exc == 2) {
				int args[] = { tp[2], tp[3], tp[4], tp[5], 1 };
				zGame.DialogStart(args);
			}
		}
			break;
		case 131: // 清理地图
			UnLoad_Scene();
			break;
		case 134: {
			zGame.BG_Start(tp[1], tp[2], tp[3]);
		}
			break;
		case 135: {
			zGame.BG_End();
		}
			break;
		/** 角色属性存档 */
		case 136: {
			zTask.SetActorRMSInfo(tp[1], tp[2], tp[3], tp[4], tp[5], tp[6],
					tp[7]);
		}
			break;
		/** 冻结场景 */
		case 137: {
			// 阻止角色进行各种操作
			if (zGame.playerMC != null) {
				zGame.playerMC.CleanMovement();
				zGame.playerMC.SetFlag(
						64, true);
			}
			if (zGame.Hud != null) {
				zGame.Hud.SetFlag(
						16, false);
			}
			if (zGame.Camera != null) {
				zGame.Camera.SetFlag (
						64, true);
				
			}
			zGame.Softkeys_Reset();
			zDlg.UnlockLRSoftKey();
			zGame.BG_End();
			zCamera.Shake_Stop();
			zVirtualPad.setEnable(false);
		}
			break;
		/** 解冻屏幕 */
		case 138: {
			// The flag is cleared before CleanMovement, so no move queued during the freeze
			// survives.
			if (zGame.playerMC != null) {
				zGame.playerMC.SetFlag(
						64, false);
				zGame.playerMC.CleanMovement();
			}
			if (zGame.Hud != null) {
				zGame.Hud.SetFlag(
						16, true);
				zVirtualPad.setEnable(true);
		 	}
			if (zGame.Camera != null) {
				zGame.Camera.SetFlag (
						64, false);
			}
			// The default softkeys come back only when no panel is open, since a panel keeps its
			// own keys.
			if (!bPanel.isPanelRunning) {
				zGame.Softkeys_Set(
						11,
						12, true);
			}
			zDlg.LockLRSoftKey();
			if (!zGame.isDialogRunning && !bPanel.isPanelRunning) {
                 zVirtualPad.setEnable(true);
			}
		}
			break;
		case 139: {
			// tp[1] picks the panel and tp[2] is passed as the vending ID for the buy and combine
			// panels.
			CMD_ShowPanel(tp[1], tp[2]);
		}
			break;
		/** 转职 */
		case 140: {
			zGame.playerMC.JobUp(tp[1]);
		}
			break;
		/** 挂机时提示无法装备 */
		case 144: {
			if (zGame.playerMC.IsNBMode()) {
				zGame.HintStart("此时无法装备中转！", 1000);
			}
			break;
		}
		/** 是否允许角色进行挂机 */
		case 145: {
			zGame.playerMC.EnableNB(tp[1] == 1);
			break;
		}
		/** 当角色死亡后，在原地复活 */
		case 150: {
			zgUtil.Dbg("主角原地复活！");
			// When pay switch 3 is on, the revive goes through Pay(3) and the popup closes, but
			// Reborn is not called here; otherwise the popup closes and the player is revived at
			// once.
			if (zPayPoint.CheckSwitch(3)) {
				zGame.Pay(3);
				
					if (zGame.POPMenu != null){
						zGame.POPMenu.Close();
					}
			} else {
				if (zGame.POPMenu != null){
					zGame.POPMenu.Close();
				}
				zGame.playerMC.Reborn();
			}
			Handled = true;
		}
			break;
		/** 当角色死亡后，在村子复活 */
		case 151: {
			zgUtil.Dbg("返回村子！");

			// Return to the village: warp, refill HP, then apply the death penalty.
			zGame.WarpToVillage();
			zGame.playerMC.ResetMHP();
			zGame.playerMC.DeathPunish();
			Handled = true;
		}
			break;
		/** 开启动画音效 */
		case 152: {

			zGame.s_isSoundEnabled = true;
			zGame.ToBeginMovieShow();
			Handled = true;

		}
			break;
		/** 关闭动画音效 */
		case 153: {
			zGame.s_isSoundEnabled = false;
			zGame.ToBeginMovieShow();
			Handled = true;

		}
			break;
		/** 查询合成物品 */
		case 154: {
			if (zGame.playerMC.IsNBMode()) {
				zGame.HintStart("此时无法对合成物品查询！", 1000);
			} else {
				zGame.Panel.Close();
				// The combine panel is switched to query mode before it opens; the panel that was
				// open is closed first.
				zPanel_Combine.SetQueryMode(true);
				zGame.Panel.Show(COMBINE, 0);
			}
		}
			break;
		/** 物品保存 */
		case 155: {
			zGame.Panel.Show(STORAGE_SAVE);
		}
			break;
		/** 物品取回 */
		case 156: {
			zGame.Panel.Show(STORAGE_TAKE);
		}
			break;
		/** 商城支付功能 */
		case 160: {
			zGame.ShopPay(9);
		}
			break;
		case 161: {
			zGame.ShopPay(7);
		}
			break;
		/** 跳转到角色激活界面 */
		case 162: {
			// Shop item 1 is offered only until the new role has been activated; after that a hint
			// is shown instead.
			if (!zGame.s_isActivateNewRole) {
				zGame.ShopPay(1);
			} else {
				zGame.HintStart("此功能已经激活！", 1000);
				zGame.HintSetParams(zGame.GetScreenWidth() >> 1,
						zGame.GetScreenHeight() >> 1,
						33);
			}
		}
			break;
		case 163: {
			zGame.ShopPay(5);
		}
			break;
		case 164: {
			zGame.ShopPay(12);
		}
			break;
		case 165: {
			zGame.ShopPay(4);
		}
			break;
		case 166: {
			zGame.ShopPay(8);
		}
			break;
		case 168: {
			zGame.ShopPay(11);
		}
			break;
		
		/** 跳转到option界面 */
		case 180: {
			zGame.Option.Show();
			Handled = true;

		}
			break;
		case 200: {
			zGame.HotKey.ProcessMsg(msg);
		}
			break;

		}
		return Handled;
	}

	/**
	 * 调用主角面板的命令
	 * 
	 * @param panel
	 *            面板ID
	 * @param vending
	 *            需要面板的ID
	 */
	private void CMD_ShowPanel(int panel, int vending) {
		// Opens the panel for a PANEL_ ID. Only buy and combine use vending; PANEL_REFINE and
		// unknown IDs do nothing.
		switch (panel) {
		case zWorldManage.PANEL_MC:
			zGame.Panel.Show(MC_PANEL);
			break;
		case zWorldManage.PANEL_TASK:
			zGame.Panel.Show(TASK);
			break;
		case zWorldManage.PANEL_BUY:
			zGame.Panel.Show(BUY, vending);
			break;
		case zWorldManage.PANEL_SELL:
			zGame.Panel.Show(SELL);
			break;
		case zWorldManage.PANEL_COMBINE:
			zGame.Panel.Show(COMBINE, vending);
			break;
		case zWorldManage.PANEL_JOB_UP:
			zGame.JobUp.Show();
			break;
		case zWorldManage.PANEL_REFINE:
			break;
		}
	}

	/**
	 * Always returns true, even for a null payload or an unknown timer code; code 6 runs item
	 * management.
	 */
	private boolean ProcessMsg_Timer(zMsg msg) {
		boolean Handled = true;
		int tp[] = msg.getInts();
		if (tp == null)
			return Handled;
		switch (tp[0]) {
		case 6:
			zItem.ManageItem();

			break;

		}
		return Handled;
	}

	@SuppressWarnings("unused")
	private boolean ProcessMsg_Update(zMsg msg) {
		boolean Handled = true;
		return Handled;
	}

	/**
	 * 键盘消息处理
	 * 
	 * @param msg
	 * @return
	 */
	private boolean ProcessMsg_Key(zMsg msg) {
		// Applies the same cinematic gate as touch. When the gate is closed the key counts as
		// handled so nothing else reacts.
		boolean handled = false;
		if (!zGame.Cinematics.isPlaying() || zQTE.s_isRunning
				|| zGame.Cinematics.EnableSkip()) {
			int tp[] = msg.getInts();
			if (tp == null)
				return handled;
			switch (msg.getMsgCode()) {
			case 2: {
				// For code 2 with a nonzero tp[0], key 262144 reads the function bound to the left
				// softkey and 524288 the one bound to the right. Either key first clears the
				// player's direction so the player stops moving.
				if (msg.getInts()[0] != 0) {
					int panelFunc = -1;
						switch (msg.getInts()[1]) {
						case 262144: {
							if (zGame.playerMC != null) {
								zGame.playerMC.ClearDir();
							}
						panelFunc = zGame.s_softkeyLeft;
						}
							break;
						case 524288:
							if (zGame.playerMC != null) {
								zGame.playerMC.ClearDir();
							}
							panelFunc = zGame.s_softkeyRight;
							break;
					}
					switch (panelFunc) {
						case 13:{

							if (zGame.Cinematics.IsSkiped()) {
								zGame.DialogExit();
							}
						}
						break;
						case 11:{
							zGame.Panel.Show(MC_PANEL);
						}
						break;
						case 12:{
							
							// Function 12 opens pop-up menu 20, or 500 when no pay shop exists.
							// The HUD is disabled before the menu pops up.
							int menuID = 20;
							boolean enable = true;
							if (!zGame.PayShopIsExist()){
								menuID = 500;
							}
							if (menuID > 0) {
								zGame.SetHudEnable(false);
								zGame.PopMenu(menuID, GetGUID());
								zVirtualPad.setEnable(enable);    
							}
						}
						break;

					}
				}

			}
				break;
			default:
				handled = false;
				break;
			}

			// A running QTE that allows closing is closed after every key that passes the gate.
			if (zQTE.s_isRunning && zQTE.s_canClose) {
				zGame.QTE.Close();
			}
		} else {
			handled = true;
		}
		return handled;
	}
	
	/**
	 * 卸载场景时退出对话
	 * 
	 */
	protected void UnLoad_Scene()
	{
        // Scene unload (command 131) only ends any running dialog.
        zGame.DialogExit();
	}
	
	/**
	 * 读取普通多块图层的场景
	 * @param W 物理层宽,当小于0时读物理层宽度
	 * @param H	物理层高度，当小于0时读物理层高度
	 * @param n 总共的图层数
	 * @param _collision 碰撞层
	 */
	protected void Load_TiledScene( int W, int H, int n, int _collision )
	{
		// Layer i reads "LC"+i as sub-layer count, tile size and position, and each sub-layer j
		// reads "L"+i+j. For example i=1 and j=2 give the key "L12". Layers with no config or a
		// count of 0 or less are skipped and get no SetLayer call.
		zTileLayer l;
		zGame.InitLayers ( n );
		String suf_0 = zGame.getSuf ( 0 );
		String suf_1 = zGame.getSuf ( 1 );
		String suf_2 = zGame.getSuf ( 2 );
		
		for ( int i = 0; i < n; i++ )
		{
			cParam param;
			
			param = (cParam) zGame.Loading_Config.get("LC" + i );
			if ( param == null )
			{
				continue;
			}
			
			int tn				= param.GetInt ( 0 );
			int tile_size		= param.GetInt ( 1 );
			int cx				= param.GetInt ( 2 );
			int cy				= param.GetInt ( 3 );
			
			if ( tn <= 0 )
			{
				continue;
			}
			
			l = new zTileLayer ();
			// Both tile width and height use tile_size, so tiles are square.
			l.Tileset_Init ( tn, zGame.Camera.GetCameraW(), zGame.Camera.GetCameraH(), tile_size, tile_size );
			l.Tileset_SetLayerPos ( cx, cy );

			for ( int j = 0; j < tn; j++ )
			{
				param = (cParam) zGame.Loading_Config.get("L" + i + j );
				
				int		sid			= param.GetInt ( 0 );	// sprite id
				zSprite	spr			= zServiceSprite.Get ( sid );
				int 	distant_x	= param.GetInt ( 1 );
				int 	distant_y	= param.GetInt ( 2 );
	 			int 	cb			= param.GetInt ( 3 );
	 			param.GetInt ( 4 );
				String	_data		= param.GetStr ( 5 );
				
				// Each sub-layer loads three binaries named by the data string plus suffixes 0 to
				// 2 from zGame.getSuf.
				l.Tileset_LoadLayer ( j,
						zgUtil.GetBin ( _data + suf_0 ),
						zgUtil.GetBin ( _data + suf_1 ),
						zgUtil.GetBin ( _data + suf_2 ),
							spr, cb, 16, 2, 2 );
				l.Tileset_SetLayerDistance ( j, distant_x, distant_y );
			}
			
			// The collision layer's sub-layer 0 feeds the collision map and sets the scene size
			// when W or H is negative. That sub-layer is then destroyed and the layer is stored as
			// null, so it is never drawn.
			if ( i == _collision )
			{
				int	phy_lay = 0;
				zGame.Tile_initCollisionMap ( l, phy_lay );
				zGame.Tile_loadCollisionMap ( l, phy_lay, null );
				if ( W < 0 || H < 0 )
				{
					if ( W < 0 )
					{
						W = l.Tileset_GetLayerWidth ( phy_lay );
					}
					if ( H < 0 )
					{
						H = l.Tileset_GetLayerHeight ( phy_lay );
					}
					zGame.SetSceneWidthHeight ( W, H );
				}
				l.Tileset_Destroy ( phy_lay );
				l = null;
			}

			zGame.SetLayer ( i, l );
		}
	}
	
	
	/**
	 * 读取普通大图层的场景
	 * @param W 场景宽度
	 * @param H	场景高度
	 * @param n 总共的图层数
	 * @param _collision 碰撞层
	 */
	protected void Load_ImageScene( int W, int H, int n, int _collision )
	{

		// The scene size is set first so that a negative width or height in any layer's config
		// falls back to it.
		zGame.SetSceneWidthHeight( W , H );
		zTileLayer l;
		zGame.InitLayers ( n );
		
		for ( int i = 0; i < n; i++ )
		{
			cParam param;
			
			param = (cParam) zGame.Loading_Config.get("IC" + i );
			if ( param == null )
			{
				continue;
			}
			
			int tn				= param.GetInt ( 0 );
			int tile_size		= param.GetInt ( 1 );
			int cx				= param.GetInt ( 2 );
			int cy				= param.GetInt ( 3 );
			// W and H are replaced by each layer's own values, so the arguments only set the
			// starting scene size.
			W				    = param.GetInt ( 4 );
			H					= param.GetInt ( 5 );
			
			if ( W < 0 )
			{
				W = zGame.GetSceneWidth();
			}
			if ( H < 0 )
			{
				H = zGame.GetSceneHeight();
			}

			// For the collision layer only the physics rectangle is set, with each value rounded
			// down to a multiple of tile_size. For example, cx=50 and tile_size=16 give 48. The
			// layer is never built or drawn, and tile_size must not be zero, since integer
			// division by zero throws ArithmeticException.
			if ( _collision == i )
			{
				zGame.SetPhysicTileSize( tile_size );
				int _physic_rect[] = new int[4];
				
				_physic_rect[0] = cx / tile_size * tile_size;
				_physic_rect[1] = cy/ tile_size * tile_size ;
				_physic_rect[2] = W / tile_size * tile_size ;
				_physic_rect[3] = H / tile_size * tile_size ;
				zGame.SetPhysicRect ( _physic_rect);
				continue;
			}
			else if ( tn <= 0 ){
				continue;
			}
			
			l = new zTileLayer ();
			l.Tileset_InitImageLayer ( tn, W, H, zGame.Camera.GetCameraW(), zGame.Camera.GetCameraH() );
			l.Tileset_SetLayerPos ( cx, cy );

			for ( int j = 0; j < tn; j++ )
			{
				param = (cParam) zGame.Loading_Config.get("I" + i + j );
				int		img			= param.GetInt ( 0 );	// img id
				int 	distant_x	= param.GetInt ( 1 );
				int 	distant_y	= param.GetInt ( 2 );
				l.Tileset_LoadImageLayer ( j, zServiceImage.Get ( img ), distant_x, distant_y );
			}
			
			zGame.SetLayer ( i, l );
		}
	}
	/**
	 * 设置一个新的图层
	 * @param layerIdex 图层顺序
	 * @param img  图片
	 * @param cx , cy 图片坐标
	 * @param W , H 图片宽高
	 * @param cameraW 照相机宽度
	 * @param cameraH 照相机高度
	 */
	public static void SetSceneImageLayerTile (int layerIdex,int img,int cx, int cy,int W, int H,int cameraW,int cameraH)
	{
		// Replaces the layer at layerIdex with one image sub-layer at distance 0,0. A negative
		// camera size uses the screen size.
		zGame.DestroyTile ( layerIdex );
		zTileLayer l;
		l = new zTileLayer ();
		l.Tileset_InitImageLayer ( 1, W, H, cameraW < 0? zGame.GetScreenWidth():cameraW, cameraH < 0? zGame.GetScreenHeight():cameraH );
		l.Tileset_SetLayerPos ( cx, cy );
		l.Tileset_LoadImageLayer ( 0 , zServiceImage.Get ( img ), 0, 0 );
		zGame.SetLayer ( layerIdex, l );
		
	}
	
	protected void Paint_SoundQuestion()
	{
		
	}
	/**
	 * Touch areas hit-tested in ProcessMsg_Touch: the player attribute area, the cinematic skip
	 * area and the anger area.
	 */
	public static final int MC_ATTR_PANEL_RECT[] = new int[] {0,0, 120, 90};

	public static final int CINEMATIC_SKIP_RECT[] = new int[] {680, 0, 120, 120};
	public static final int MC_ANGRY_RECT[] = new int[] {50, 91, 100, 100};
	/**
	 * 加载场景控制表
	 */
	protected void Load_SceneTile()
	{
		cParam param;
		
		// Reads the scene name from "STR", then the layout of "INT": ID, width, height, main menu,
		// left and right softkey menus, image flag, camera size, layer count and collision layer.
		param = (cParam) zGame.Loading_Config.get( "STR" );

		// 读取 StrVal
		SceneName=param.GetStr ( 0 );
		
		param = (cParam) zGame.Loading_Config.get ( "INT" );
		SceneID		= param.GetInt ( 0 );
		int sceneW	= param.GetInt ( 1 );
		int sceneH	= param.GetInt ( 2 );
		MainMenuID	= param.GetInt ( 3 );
		LskMenu		= param.GetInt ( 4 );
		RskMenu		= param.GetInt ( 5 );
		boolean	_imageScene	= param.GetInt ( 6 ) != 0;
		int 	cameraW 	= param.GetInt ( 7 );
		int 	cameraH 	= param.GetInt ( 8 );
		if (cameraW < 0){
			cameraW = zGame.GetScreenWidth();
		}
		if (cameraH < 0){
			cameraH = zGame.GetScreenHeight();
		}
		// The camera size must be set before the layers load, because both layer loaders size each
		// layer from zGame.Camera.
		zGame.Camera.SetCameraWidthHeight(cameraW, cameraH);
		
		int n_layer	= param.GetInt ( 9 );
		int i_collision			= param.GetInt ( 10 );
        // With no layers, only a positive width and height are stored; otherwise the image flag
        // picks the loader.
        if ( n_layer > 0 ){
        	if (_imageScene){
        		Load_ImageScene(sceneW,sceneH,n_layer,i_collision);
        	}else{
        		Load_TiledScene(sceneW,sceneH,n_layer,i_collision);		
        	}
		}
        else if(sceneW > 0 && sceneH > 0){
        	zGame.SetSceneWidthHeight ( sceneW, sceneH );
        }
	}
	
	protected void Load_SceneLayer()
	{
		// LAYOUT string 1 names the cinematic file and string 0 the object layer file; the
		// cinematics are loaded first.
		zGame.Loading_LayOutParamStrs = (cParam) zGame.Loading_Config.get ( "LAYOUT" );
		//加入对话表现控制
		Load_Scene_Cinematic();
		Load_Scene_Layer ( zGame.Loading_LayOutParamStrs.GetStr ( 0 ) + zGame.getSuf ( 3 ) );
	}
	
	/**
	 * 读取场景的对话表现
	 */
	protected void Load_Scene_Cinematic(){
		String fileName = zGame.Loading_LayOutParamStrs.GetStr ( 1 ) + zGame.getSuf ( 4 );
		byte[] bins = zgUtil.GetBin(fileName);
		// With no cinematic file, nothing loads and the cinematics handler is not registered for
		// messages.
		if (bins != null){
			zGame.Cinematics.Load(bins);
			zMsg.RegisterHandler(zGame.Cinematics);
		}
	}
	
	/**
	 * 读取的场景
	 * @param str_file
	 */
	protected void Load_Scene_Layer(String str_file)
	{
		int		_layer;

		int		r;
		int		objectsize;
		
		int		i, j, k, arg;
		zObject	o;
		
		zgUtil.Dbg("加载的关卡："+str_file);
		byte[]	_bytes = null;
		_bytes = zgUtil.GetBin ( str_file );
		if ( _bytes == null )
		{
			return;
		}

		// The object size table from obj.ini is cached for this call and set to null at the end,
		// so each layer file reads it again.
		if (zGame.GTS_OBJ_Size == null){
			zGame.GTS_OBJ_Size = zIni.LoadAndPickSection ( "/obj.ini", 0, 0, "obj", "UTF-8" );
		}
		zByteArrayStream gameBins = (zByteArrayStream)zGame.s_Loading_Bins;
		zByteArrayStream _layer_stream = new zByteArrayStream ( _bytes );
		
		// Each record starts with a type byte, and its full size comes from the table. After the
		// type-specific read, the stream seeks to the record start plus that size, so a handler
		// may read only part of a record.
		while ( !_layer_stream.EOF() )
		{
			int[] stageOption = null;
			o = null;
			r		= _layer_stream.GetOffset();
			_layer	= _layer_stream.GetByte();
			objectsize		= ((int[]) zGame.GTS_OBJ_Size.get(new Integer(_layer)))[0];
			
			switch (_layer){
				case 1:
					arg = _layer_stream.GetByte ();
					zGame.SetScene ( zGame.GetChapter(), arg );
					break;
				case 2:
					stageOption = zGame.s_StageOption;
					// Fills stage options 0, 1, 2 and 4 from the stream; index 3 is left as it
					// was. Invincible cheat mode sets the kill count in index 2 to 0.
					stageOption[0] = _layer_stream.GetShort ();
					stageOption[1] = _layer_stream.GetShort ();
					stageOption[2] = _layer_stream.GetByte ();
					//作弊模式，无需杀敌计数
					if (zGame.playerMC != null && zMC.s_cheatInvincible){
						stageOption[2] = 0;
					}
					stageOption[4] = _layer_stream.GetShort ();
					zgUtil.Dbg("需要杀敌："+stageOption[1] + " 数量："+ stageOption[2]);
					break;
				case 3:

					// A new player is loaded from the record. An existing player reads its layer
					// ID, x and y in that order, is moved there and keeps its other state.
					if(zGame.playerMC == null){
						o = zMC.Load ( _layer_stream, r );	
						zGame.playerMC = (zMC)o;
					}else{
						j = _layer_stream.GetUInt16();
						i = _layer_stream.GetShort ();
						k = _layer_stream.GetShort ();
						zGame.playerMC.setPos(i,k);
						zGame.playerMC.InitRun();
						zGame.playerMC.m_layerID = j;
							o = zGame.playerMC;
					}
					break;
				case 5:	
					// The NPC is read from the stream in every case, but it is added to the scene
					// manager only outside the big map.
					zNPC _npc = zNPC.Load ( _layer_stream, r );	
					if(!zGame.IsInBigMap()){
						o = _npc;
						if ( o != null ){
							zGame.SM_AddNPC ( _npc );				
						}
					}else{
						o = _npc;
					}
					break;
				case 4:
						zEnemy e = zEnemy.load(_layer_stream, r);
						o = e;
						if(e != null){
							zGame.SM_AddEnemy( e );
						}
					break;
				case 6:
					o = zDecorationObject.Load (_layer_stream,r);	
					break;
				case 7:
				case 9:
					break;
				case 12:
					zParticleSnow.Load ( _layer_stream, r );
					int w = zGame.GetScreenWidth();
					int h = zGame.GetScreenHeight();
					// Snow particles cover one screen width to the left of the origin through the
					// screen size.
					zParticleSnow.InitParticle ( -w,0,0,0,w,h );
					zParticleSnow.StartParticle();
					break;
				case 20:
					 zGame.MainMenu = zMenu.Load(_layer_stream,true);
					 zGame.MainMenu.Show();
					 zgUtil.Dbg("GTS_MENU");
					 break;
				case 21:
					zgUtil.Dbg("GTS_CAMERAOBJECT");
					break;
		
				default:
					zgUtil.Err ( "invalid type: " + _layer + "!" );
					o = null;
					break;
			}
			// Every record, including unknown types, passes its object (possibly null) to the
			// global layer list.
			zGlobal.AddLayerObj ( o );
			r += objectsize;
			_layer_stream.Seek ( r, 0 );
		}
		zGame.GTS_OBJ_Size = null;
	}
	
	/**
	 * 进入场景时提示读取的阶段
	 * @param step
	 */
	protected void Loading_Update( int step )
	{
		// Handles one loading step: 16 and 19 do nothing, and any step without a case sets
		// zGame.Loading_Step to 25.
		switch ( step )
		{
		case 16:
		case 19:	
			break;
		case 17:
			zGame.k_EnableFPSLimiter = false;
			break;
		case 18:
			//扫描一遍任务系统
			zTask.ScanTask();
			String optionName = zGame.getChapterOption();
			if (optionName != null && Is_NewGame_Start){//开始新的游戏
				 Is_NewGame_Start = false;
				 Load_Scene_Layer( optionName + zGame.getSuf ( 3 ) );//读取新手表现
			}
			break;
		case 20:
			// Loads this scene's config section into zGame.Loading_Config. Step 21 reads that
			// config too, so it depends on this step having run first.
			zGame.Loading_Config = zIni.LoadAndPickSection ( zGame.Scene_Name, 3, 4, "S", "UTF-8" );
			Load_SceneLayer();
			break;
		case 21:
			Load_SceneTile();	
			break;	
		default:
			zGame.Loading_Step = 25;			
			break;
		}
	}
	
	
}
