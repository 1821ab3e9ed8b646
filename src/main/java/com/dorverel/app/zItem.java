/*
 * Ground-dropped item objects built from rows of item.ini, plus static lookups for item
 * definitions, attributes, equip slots, bag types and random bonus strings. Create takes an object
 * from a small static pool or allocates one, places it, copies its definition row and registers it
 * for messages, and Destroy pushes it back. An item created with a define id starts in
 * STATE_ON_BODY, switches to STATE_DROP on its first Update, bounces until its vertical speed
 * decays to zero, then waits in STATE_ON_EARTH, where contact with the player tries to add it to
 * the pack. A successful pickup or an expired show time calls Remove, which unregisters, cleans
 * and recycles the item. The lookup tables load lazily and are shared by every instance.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zgUtil;

import java.util.Hashtable;
import java.util.Vector;

public class zItem extends zObject {
	public static final int ITEM_CLASS_A = 4;
	public static final int ITEM_CLASS_B = 3;
	public static final int ITEM_CLASS_C = 2;
	public static final int ITEM_CLASS_D = 1;
	public static final int ITEM_CLASS_NORMAL = 0;
	public static final int ITEM_CLASS_S = 5;

	public static final int ITEM_CREATE_OFFSET_Y = 0;

	// 物品掉落显示的绘制偏移
	public static final int ITEM_DRAW_OFFSET_X = -8;
	public static final int ITEM_DRAW_OFFSET_Y = -16;
	public static final int ITEM_DROP_IDX_ANIM = 0;
	public static final int ITEM_DROP_SPRITE_IDX = 0;

	/**
	 * Single-bit flags, so several combine by OR, e.g. DENY_SELL|DENY_TRADE = 1|4 = 5.
	 */
	public static final int ITEM_LIMIT_AUTOUSE_AFTER_BUY = 1 << 6; // 购买后自动使用
	public static final int ITEM_LIMIT_DENY_DISASSEMBLE = 1 << 5; // 不可拆解标示
	public static final int ITEM_LIMIT_DENY_DROP = 1 << 4; // 不可丟弃標示
	public static final int ITEM_LIMIT_DENY_SELL = 1 << 0; // 不可出售
	public static final int ITEM_LIMIT_DENY_STORAGE = 1 << 1; // 不可存入仓库标示
	public static final int ITEM_LIMIT_DENY_TRADE = 1 << 2; // 不可交易标示
	public static final int ITEM_LIMIT_DENY_UNIQUE = 1 << 3; // 唯一标示

	static final int JEWEL_ID = 364; // 宝石的物品ID定义

	static final int TYPE_ARMOUR = 10;
	static final int TYPE_GLOVE = 13;
	static final int TYPE_MATERIAL = 1;
	static final int TYPE_OTHER = 4;
	static final int TYPE_POTION = 2;
	static final int TYPE_RING = 12;
	static final int TYPE_SHOES = 11;
	static final int TYPE_TASK = 3;
	static final int TYPE_WEAPON = 0;
	private static Hashtable AttrDefine;

	private static int __pool_item_count = 0;
	private static zItem[] __pool;
	public static final int DROP_DOWN_AC = 2;
	public static final int DROP_SPEED_Y = 60; // - 掉落时候的初速度
	public static final int DROP_UP_AC = 2;
	public static final int DROP_X_OFFSET = 5;

	static final int EFFECT_ID = 120;

	/**
	 * Column indexes into the short[] row that GetDef returns; IDX_RAND_* instead name positions 0
	 * to 4 of an rnd.ini row, in the order GenerateBonusScript(int) reads them.
	 */
	public static final int IDX_ANIM = 2;
	public static final int IDX_ATTR = 14;
	public static final int IDX_BUY = 9;
	public static final int IDX_DESC = 11;
	public static final int IDX_EQUIPJOB = 5;

	public static final int IDX_EQUIPLVL = 4; // 穿戴等級
	public static final int IDX_GLOW_IMG = 7;
	public static final int IDX_ITEMCLASS = 12;
	public static final int IDX_LIMIT = 13; // 限制标志
	static final int IDX_MAX = 15;
	public static final int IDX_NAME = 10;
	public static final int IDX_RAND_LIST = 4;
	public static final int IDX_RAND_MAX = 3;
	public static final int IDX_RAND_MAX_KIND = 0;
	public static final int IDX_RAND_MAX_TOTAL = 1;
	public static final int IDX_RAND_MIN = 2;
	public static final int IDX_SELL = 8;

	public static final int IDX_SPRITE = 1;
	public static final int IDX_TYPE = 0;
	public static final int IDX_VIEWPOS = 6;
	public static final int IDX_VIEW_IMG = 3;
	/**
	 * Milliseconds: m_canPickUp turns on once the 60000 countdown has fallen by 1000, that is at
	 * 59000 or below.
	 */
	static final int ITEM_CANNOT_PICK_UP_TIME = 1000;
	static final int ITEM_DISAPPEAR_TIEM = 3000 * 20; // DEATH TIME - 掉落物品显示多久消失

	/**
	 * Fills all ten slots but sets the count to length-1 = 9, so Create hands out slots 8 down to
	 * 0 and slot 9 counts as free for the next Destroy. Create and Destroy both assume this
	 * capacity of 10.
	 */
	public static void InitPool() {
		if (__pool == null) {
			__pool = new zItem[10];
		}

		int lastOne = __pool.length - 1;

		for (int i = lastOne; i >= 0; i--) {
			__pool[i] = new zItem();
		}

		__pool_item_count = lastOne;
	}

	private static int PICK_ITEM_INTERVAL = 2000;
	/**
	 * Pops the top of the pool stack and nulls that slot. An empty pool, including before InitPool
	 * when the count is still 0, falls back to allocation. The object is returned uninitialised.
	 */
	public static zItem Create() {
		zItem retV;
		if (__pool_item_count > 0) {
			retV = __pool[__pool_item_count - 1];
			__pool[__pool_item_count - 1] = null;
			--__pool_item_count;
		} else {
			retV = new zItem();
		}

		return retV;
	}

	/**
	 * The stored position is p_pos shifted by (-8,-16), and Draw adds the shift back for the halo.
	 * The lifetime is reset after InitData, so a recycled item gets a full 60000 ms again. The
	 * zMsg registration made here is undone by Clean during Remove.
	 */
	public static zItem Create(int p_DefineId, int[] p_pos, boolean drop,
			int effectSprite) {

		zItem retV;
		if (__pool_item_count > 0) {
			retV = __pool[__pool_item_count - 1];
			__pool[__pool_item_count - 1] = null;
			--__pool_item_count;
		} else {
			retV = new zItem();
		}

		retV.setPos(p_pos[0] + ITEM_DRAW_OFFSET_X,
				p_pos[1] + ITEM_DRAW_OFFSET_Y);
		retV.InitData(p_DefineId, effectSprite);
		retV.m_showTime = ITEM_DISAPPEAR_TIEM;
		retV.SetDesireMsgs(new int[] { 6 });
		zMsg.RegisterHandler(retV);
		return retV;
	}

	private static Hashtable Defines;

	/**
	 * Stores the item back on the pool stack while fewer than 10 are held; beyond that it is not
	 * kept. A caller must not touch the item afterwards, because Create may hand it out again.
	 */
	public static void Destroy(zItem _item) {
		if (_item != null) {
			if (__pool_item_count >= 10) {
				// stop recycle
			} else {
				__pool[__pool_item_count] = _item;
				++__pool_item_count;
			}
		}
	}

	private static boolean inited;

	/**
	 * Loads item.ini and rnd.ini once. GetDef calls this lazily, but GenerateBonusScript(int)
	 * reads RandDefines directly, so Init must run before it.
	 */
	public static void Init() {
		if (!inited) {
			Defines = zIni.LoadAndPickSection("/item.ini", 0, 1, "ITEM",
					"UTF-8");

			RandDefines = zIni.LoadAndPickSection("/rnd.ini", 0, 4, "RND",
					"UTF-8");
			inited = true;
		}
	}

	public static void ItemTimerUpdate() {
	}

	private static void AddToTimer(zItem item) {
	}

	private static boolean s_removeTimer = false;
	private static Vector s_items = new Vector(10, 1);
	private static int s_timerID = -1;

	private static void RemoveFromTimer(zItem item) {
	}
	private static Hashtable RandDefines;
	public static void ManageItem() {
	}

	/**
	 * Non-weapons give -1. Id 0 skips the type check and reads row 0 of iweapon.ini, which
	 * getWeaponDropSprite treats as the shared sprite entry. The table loads on the first call. An
	 * id missing from it gives -1; otherwise the first byte of its row is the result.
	 */
	public static int getWeaponDropAnim(int itemID) {
		if (itemID != 0) {
			short[] define = GetDef(itemID);
			if (define[IDX_TYPE] != TYPE_WEAPON)
				return -1;
			
		}

		if (weaponDropView == null) {
			weaponDropView = zIni.LoadAndPickSection("/iweapon.ini", 0,
					2, "IW", "UTF-8");
		}
		System.out.println("itemID = " + itemID);
		if (weaponDropView == null)
			return -1;
		byte[] data = (byte[]) (weaponDropView.get(new Integer(itemID)));
		if (data == null) {
			zgUtil.Dbg("这个物品在武器的大图片里面没有定义。：" + itemID);
			return -1;
		}
		return data[0];
	}

	private static Hashtable weaponDropView;

	public static int getWeaponDropSprite() {
		return getWeaponDropAnim(0);
	}

	private boolean m_canPickUp;
	/**
	 * 掉落状态
	 */
	public static final int STATE_DROP = 0;

	/**
	 * 持装备状态
	 */
	public static final int STATE_ON_BODY = 1;
	/**
	 * 在地上
	 */
	public static final int STATE_ON_EARTH =2;
	private boolean m_isDrop;
	private boolean m_isShow;
	zAnimPlayer m_effectAnimationPlayer;
	boolean m_flag = false;
	private long m_showTime;
	private boolean m_mcHasTryPickUp;
	private String m_Random = "";
	private int m_ID;
	/**
	 * Per-instance copy of the definition row, filled by InitData and kept across pool reuse.
	 */
	protected short[] Shorts;

	/**
	 * Returns null for an unknown id. GetViewPos, GetEquipView and GetGlowView index the result
	 * without checking.
	 */
	public static short[] GetDef(int itemID) {
		if (!inited)
			Init();
		short[] theDefine = (short[]) (Defines.get(new Integer(itemID)));
		return theDefine;
	}

	public static void LoadAttr() {
		if (AttrDefine == null) {
			AttrDefine = zIni.LoadAndPickSection("/itemattr.ini", 0, 3,
					"ITEMATTR", "UTF-8");
		}
	}
	public static String[] GetAttr(int id) {
		if (AttrDefine == null) {
			LoadAttr();
		}
		return (String[]) AttrDefine.get(new Integer(id));
	}

	/**
	 * Int slot 1 holds the id and slot 2 the count; the other slots stay 0. The single string is
	 * the item's itemattr.ini text joined to exAttr with '|' when both exist, so "x" and "y" give
	 * "x|y". It stays null when neither exists. An undefined id yields null.
	 */
	public static cParam GetParam(int itemID, int num, String exAttr) {
		cParam cp = cParam.Create();
		int[] params = new int[6];
		params[1] = itemID;
		params[2] = num;
		cp.SetIntArray(params);
		short[] itemDef = GetDef(itemID);
		if (itemDef == null)
			cp = null;
		else {
			String[] attr = GetAttr(itemDef[IDX_ATTR]);

			String[] tempAttr = new String[1];
			if (attr == null) {
				if (exAttr != null)
					tempAttr[0] = exAttr;
			} else {
				tempAttr[0] = attr[0];
				if (exAttr != null)
					tempAttr[0] += ("|" + exAttr);
			}
			cp.SetStrArray(tempAttr);
		}
		return cp;
	}

	/**
	 * Armour 0, glove 1, shoes 2, ring 3, weapon 4. Any other type also yields 0, so -1 only means
	 * the id is undefined.
	 */
	public static int GetEquipPos(int defineID) {
		short[] temp = zItem.GetDef(defineID);
		int type;
		if (temp == null)
			type = -1;
		else {
			type = 0;
			switch (temp[IDX_TYPE]) {
			case TYPE_ARMOUR:
				type = 0;
				break;
			case TYPE_SHOES:
				type = 2;
				break;
			case TYPE_GLOVE:
				type = 1;
				break;
			case TYPE_RING:
				type = 3;
				break;
			case TYPE_WEAPON:
				type = 4;
				break;
			default:
				break;
			}
		}
		return type;
	}

	/**
	 * Equipment 0, material 1, potion 2, task 3, other 4, unknown types 0. The id must be defined,
	 * since the row is indexed directly.
	 */
	public static int GetPackType(int defineID) {
		short[] temp = zItem.GetDef(defineID);
		int type = 0;
		// 取得类型
		switch (temp[zItem.IDX_TYPE]) {
		case zItem.TYPE_MATERIAL: // 材料类
			type = 1;
			break;
		case zItem.TYPE_GLOVE: // 装备包
		case zItem.TYPE_ARMOUR:
		case zItem.TYPE_SHOES:
		case zItem.TYPE_RING:
		case zItem.TYPE_WEAPON:
			type = 0;
			break;
		case zItem.TYPE_TASK: // 任务包
			type = 3;
			break;
		case zItem.TYPE_POTION: // 药水包
			type = 2;
			break;
		case zItem.TYPE_OTHER:
			type = 4;
			break;
		default:
			break;
		}

		return type;
	}

	public static String GenerateBonusScript(int groupid) {
		String retV = null;
		// Row layout: ints 0 to 3 are entry count, total, min and max, and string 4 is the letter
		// list. An unknown group gives null.
		cParam defline = (cParam) RandDefines.get(new Integer(groupid));

		if (defline != null) {
			int[] ints = defline.GetDataInt();
			retV = GenerateBonusScript(defline.GetStr(4), ints[0], ints[1],
					ints[2], ints[3]);
		}

		return retV;
	}
	
	/**
	 * <p>Title: GenerateBonusScript</p>
	 * <p>Description: 物品随机系统脚本生成。</p>
	 * <p>Return: "字符+数值|" 的序列,如 D30|B35|A11|</p>
	 */
	public static String GenerateBonusScript(String list, int outCount,
			int outTotal, int minVal, int maxVal) {
		StringBuffer retV = new StringBuffer();
		int Max_Idx = list.length();
		// Capped at the shorter of the list length and outCount, so an empty list yields "".
		int Loop_Count = Max_Idx;
		if (Loop_Count > outCount)
			Loop_Count = outCount;

		for (; Loop_Count > 0 && outTotal > 0; --Loop_Count) {

			// Each letter is drawn independently, so the same letter can repeat.
			char K = list.charAt(GLLib.Math_Rand(0, Max_Idx));
			int V = GLLib.Math_Rand(minVal, maxVal);

			// 不超过剩余总量
			if (V > outTotal)
				V = outTotal;

			// Example: list "ABD", outCount 5, total 50, min 10, max 40 runs at most 3 times. A
			// roll of 30 on D gives "D30|" and leaves 20; a roll of 35 on B is cut to 20 and gives
			// "B20|"; the total then hits 0 and the loop ends early.
			outTotal -= V;

			// A zero roll uses up an iteration without output.
			if (V > 0) {
				retV.append(K);
				retV.append(V);
				retV.append('|');
			}
		}

		return retV.toString();
	}

	public static boolean CanEquip(int itemID, int job, int level) {
		boolean canEquip;
		short[] itemP = GetDef(itemID);
		if (itemP == null)
			canEquip = false;
		else {
			// equipJob 0 or below allows any job; otherwise it is a mask, so equipJob 6 accepts
			// job 2 (6&2=2) but not job 1. Undefined ids cannot be equipped.
			int equipJob = itemP[IDX_EQUIPJOB];
			canEquip = itemP[IDX_EQUIPLVL] <= level
					&& (equipJob <= 0 || (equipJob & job) != 0);
		}
		return canEquip;
	}

	public static int GetViewPos(int itemID) {
		return GetDef(itemID)[IDX_VIEWPOS];
	}

	public static int GetEquipView(int itemID) {
		return GetDef(itemID)[IDX_VIEW_IMG];
	}

	public static int GetGlowView(int itemID) {
		return GetDef(itemID)[IDX_GLOW_IMG];
	}

	public zItem() {
		AddToTimer(this);
	}

	/**
	 * 
	 * <p>Title: getShorts</p>
	 * <p>Description: iniデータ配列を返す</p>
	 * <p>Return: this.Shorts</p>
	 */
	public short[] GetShorts() {
		return this.Shorts;
	}

	
	/**
	 * <p>Title: Shorts配列から指定されたインデクス番目を返す</p>
	 */
	public int Shorts(int idx) {
		return this.Shorts[idx];
	}
	
	@SuppressWarnings("unused")
	private void InitData(int DefineID, int effectSprite) {


		short[] temp = GetDef(DefineID);

		int len = temp.length;
		// A recycled item keeps its old array and the new row is copied into it, so the array
		// length is that of the first row it held.
		if(Shorts==null){
			this.Shorts = new short[len];
		}

		System.arraycopy(temp, 0, this.Shorts, 0, temp.length);

		m_ID = DefineID;

		// 掉落时脚下的光圈特效
		if (m_effectAnimationPlayer == null) {
			m_effectAnimationPlayer = zAnimPlayer.Create();
			m_effectAnimationPlayer.SetSprite(zServiceSprite.Get(effectSprite));
			m_effectAnimationPlayer.SetAnim(0, -1);
		}

		int sprite = Shorts(IDX_SPRITE);
		int anim = Shorts(IDX_ANIM);
		// 武器使用掉落大图
		int newAnim = getWeaponDropAnim(m_ID);
		if (newAnim >= 0) {


			anim = newAnim;
			sprite = getWeaponDropSprite();
		}

		View_SetSprite(zServiceSprite.Get(sprite));
		View_SetAnim(anim, -1);

		SwitchState(STATE_ON_BODY);
		zgUtil.Dbg("Item : " + this.Shorts.length + " , anim : " + view_curAnim);
	}

	public void SwitchState(int state) {
		switch (state) {
		case STATE_DROP:
			// Launch: a random sideways speed around ±DROP_X_OFFSET, an upward speed of -60, and z
			// raised to 1.
			m_speedX = zGame.Math_Rand(-DROP_X_OFFSET, DROP_X_OFFSET);
			m_speedY = -DROP_SPEED_Y;
			setPosZ(1);
			break;
		case STATE_ON_EARTH:
			// m_isDrop turns on the ground halo in Draw.
			m_isDrop = true;
			setPosZ(0);

			// 不低于物理层上边界加半个格子
			final int offset = zGame.GetPhysicTileSize() >> 1;
			
			int tmY = 0;
			 
			if (zGame.ImgLayerPhysicR != null) {
				tmY = zGame.ImgLayerPhysicR[1];
			}
			
			if (getPosY() < tmY + offset) {
				setPosY(tmY + offset);
			}

			break;
		default:
			break;
		}

		super.SwitchState(state);
	}

	public void Update() {
		View_Update();
		switch (getState()) {
		case STATE_DROP:
			// 物品运动逻辑
			final int posx = getPosX();
			final int posy = getPosY();
		
			// Integer halving traces the bounce. On the way up, -60 gives -30, -15, -7, -3, -1,
			// then 0, which is replaced by +30. On the way down it gives 15, 7, 3, 1, then 0,
			// which switches to STATE_ON_EARTH. Both legs move 56, so unclamped, the item lands at
			// its launch height.
			if (m_speedY < 0) {
				m_speedY = m_speedY / DROP_UP_AC;
				if (m_speedY == 0)
					m_speedY = DROP_SPEED_Y / DROP_UP_AC;
			} else {
				m_speedY = m_speedY / DROP_DOWN_AC;
				if (m_speedY == 0) { // 下降到最低点才停止
					SwitchState(STATE_ON_EARTH);
				}
			}
			int newX = posx + m_speedX;
			int newY = posy + m_speedY;
			// 防止被延出屏幕外
			if (newX < 2) {
				newX = 2;
			} else {
				if (newX > zGame.GetSceneWidth() - 2) {
					newX = zGame.GetSceneWidth() - 2;
				}
			}
			if (newY > zGame.GetSceneHeight() - 2) {
				newY = zGame.GetSceneHeight() - 2;
			}

			setPos(newX, newY);
			break;
		case STATE_ON_BODY:
			// An item just set up by InitData begins its drop on the first frame.
			SwitchState(STATE_DROP);
			break;
		case STATE_ON_EARTH:
			//处于等待拾取状态
			//需要判断主角和道具的接触情况,是否可以拣起
			if (IsInPickUpArea()) {
				// One attempt per contact: leaving the area resets the flag, so walking back in
				// retries.
				if (!m_mcHasTryPickUp) {
					m_mcHasTryPickUp = true;
					// 接触到了,尝试拣起
					if (PickUpToPack()) {
						Remove();
						// The break skips UpdateTime, because Remove has already returned this
						// object to the pool.
						break;
					}else{
						zGame.AddPromptMSG("", 3);
						zgUtil.Dbg("Pack is Full !");
					}
				}		
			} else {
				m_mcHasTryPickUp = false;
			}
			UpdateTime();
			break;
		}
	}

	private void UpdateTime() {
		//过场动画播放时除外
		if (!zGame.Cinematics.isPlaying()) {
			if (m_showTime > 0) {
				// update time
				if(!bPanel.isPanelRunning && !zMenu.s_isRunning){
					m_showTime -= GLLib.s_Tick_Paint_FrameDT;
				}
				// check pick possibility

				if (m_showTime <= ITEM_DISAPPEAR_TIEM
						- ITEM_CANNOT_PICK_UP_TIME) {
					if (!m_canPickUp) {
						m_canPickUp = true;
					}
				}

			} else {
				// At zero or below, clamp the lifetime and recycle the item.
				m_showTime = 0;
				
				Remove();
			}
		}
	}

	private void Remove() {
		// Clearing these flags before pooling means a reused item starts with no halo and no
		// pending pickup attempt.
		m_isDrop = false;
		m_mcHasTryPickUp = false;
		RemoveFromTimer(this);
		Clean();
		Destroy(this);
	}

	public void Clean() {
		zMsg.UnRegisterHandler(this);
		super.Clean();
	}
	
	public boolean PickUpToPack() {
		// Only pack state 1 adds a single unit. Any other state, or a failed AddItem, returns
		// false and the item stays on the ground. On success, task progress is updated with count
		// 1 and code 3. A weapon also shows its description for 2000 ms, unless zPassValuation is
		// running, and clears the player's direction.
		int pack_state = zPack.CheckPackState(m_ID, 1);
		boolean can_pick = false;
		switch (pack_state) {
		case 1:

			int number = 1;
			cParam params = GetParam(m_ID, number, null);
			if(zPack.AddItem(params)){
				zTask.UpdateItemTask(m_ID, number, 3);

				// 显示拾到道具信息
				if ((GetDef(m_ID)[zItem.IDX_TYPE] == zItem.TYPE_WEAPON)&&(!zPassValuation.s_isPassValuationRunning)) {
					zGame.ItemDesc.Show(params, true);
					zGame.ItemDesc.SetShowTime(2000);
					zGame.playerMC.ClearDir();
				}
				can_pick = true;
			}			
			break;
		default:
			break;
		}
		return can_pick;
	}

	public void Draw() {
		ComputerScreenPos();
		if (view_AniPlayer != null) {
			View_Draw();
		} else {

			// Fallback text when no animation player is set.
			GLLib.DrawString("Item " + m_layerID, m_screenX, m_screenY, 0);
		}

		//产生物品效果
		if (m_isDrop) {

			// Subtracting the draw offset puts the halo back at the original drop point, 8 right
			// and 16 below the sprite origin.
			m_effectAnimationPlayer.SetPos(m_screenX - ITEM_DRAW_OFFSET_X, m_screenY - ITEM_DRAW_OFFSET_Y);

			m_effectAnimationPlayer.Update();
			m_effectAnimationPlayer.Render();
		}
	}

	public boolean IsInPickUpArea() {
		// Passes the player's collision rectangle (x, y, w, h) and a tile-sized square at the item
		// position to GLLib's intersection test.
		int[] rect = zGame.playerMC.GetCollisionRect();
		int size = zGame.GetPhysicTileSize();
		// 在拣起范围内？
		return GLLib.Math_Rect2PointXYWHIntersect(rect[0], rect[1], rect[2],
				rect[3], getPosX(), getPosY(), size, size);
	}

	public int GetItemID() {
		return m_ID;
	}

	public boolean ProcessMsg(zMsg msg) {
		// Returns false for every message, including type 6, which Create subscribes to.
		return false;
	}

	public void SetRandom(String p_random) {
		m_Random = p_random;
	}

	public String GetRandom() {
		return m_Random;
	}
	/**
	 * Chinese label for a TYPE_* value; unknown values give an empty string.
	 */
	public static String GetTypeString(int m_type){
		
		String m_strType="";
		
		
		switch(m_type){
		case TYPE_WEAPON:
		{
			m_strType ="武器";
			break;
		}
		case TYPE_ARMOUR: {
			m_strType = "铠甲";
			break;

		}
		case TYPE_GLOVE: {
			m_strType = "护手";
			break;

		}
		case TYPE_RING: {
			m_strType = "戒指";
			break;

		}
		case TYPE_SHOES: {
			m_strType = "鞋子";
			break;

		}
		case TYPE_MATERIAL:
		{
			m_strType = "材料";
			break;

		}
		case TYPE_OTHER:
		{
			m_strType = "其他";
			break;

		}
		case TYPE_POTION:
		{
			m_strType = "药水";
			break;

		}
		case TYPE_TASK:
		{
			m_strType = "任务";
			break;

		}
		
		
			
		
	}
		
		
		return m_strType;
}

/**
 * Chinese element name for property codes 0 to 7; other codes give an empty string.
 */
public static String getStringPropety(int itemProperty) {
	String m_strProperty = "";
	switch (itemProperty) {
	case 0:
		m_strProperty = "无";
		break;
	case 1:
		m_strProperty = "金";
		break;
	case 2:
		m_strProperty = "木";
		break;
	case 3:
		m_strProperty = "冰";
		break;
	case 4:
		m_strProperty = "火";
		break;
	case 5:
		m_strProperty = "土";
		break;
	case 6:
		m_strProperty = "风";
		break;
	case 7:
		m_strProperty = "电";
		break;
	}
	return m_strProperty;

}
}
