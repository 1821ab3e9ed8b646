/*
 * Base class for scene objects: it holds a fixed-point world position with a derived draw order
 * and a cached screen position, a flag bitmask, a state id, and a view built from an animation
 * player plus a sprite and eight part images borrowed from sprite and image services. Update
 * advances the animation or fires OnAnimationEnd and adds self-updating objects to the visible
 * list. Draw builds the view on first use, then renders at the screen position last set by
 * ComputerScreenPos, which Draw does not call itself. UpdatePosition moves in capped steps with
 * edge clamping and per-axis collision rollback. Clean hands back borrowed resources and
 * unregisters the GUID.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zAnimPlayerListener;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

import javax.microedition.lcdui.Image;

/**
 * 所有游戏内对象（视图-）的基类。
 * 此类实现了基本视图渲染等基本内容。
 */
public abstract class zObject implements ziMsgHandler {
	/** 动画播放速率：16帧/秒 */
	public static final int k_ANIMATIONS_FPS = 16;
	/** 过场动画播放速率：10帧/秒 */
	public static final int k_CINEMATICS_FPS = 10;

	/** 该对象在场景中所处的层ID */
	protected int m_layerID;
	/** 物件的世界坐标 */
	protected int m_x, m_y, m_z;
	/** 物件的Zorder显示深度值 */
	protected int m_zOrder;
	/** 临时保存的屏幕坐标,保持游戏不重复进行计算 */
	protected int m_screenX, m_screenY;
	/** 判断是否已经在VisibleObjs里面 */
	public boolean VisibleObjs_Added = false;
	/** 是否由自身Update/Draw */
	protected boolean m_selfUpdate = true;

	protected zObject m_parent;   // 父对象
	protected zObject m_target; // 瞄准目标

	// 移动相关 (m_speedX/Y : 速度值, m_DirX/Y ：方向值 )
	protected int m_speedX, m_speedY;
	/**
	 * UpdatePosition multiplies each step's increment by these, so a value of 0 keeps that axis
	 * still even when its speed is nonzero.
	 */
	protected int m_DirX, m_DirY;		// 只存1，0，-1,表示朝X，Y的方向；
	/**
	 * Bitmask of held key bits, set and cleared by SetDir.
	 */
	protected int m_moveDir;// 按键方向
	protected int m_oldMoveDir;
	/**
	 * Set only through SwitchState; Clean resets it to -1, which matches none of the STATE_
	 * constants.
	 */
	private int m_state;

	// 阵营定义
	static final int CAMP_FRIEND = 1;
	static final int CAMP_ENEMY = 2;
	protected int m_camp;

	/**
	 * Returned by GetInts and indexed by Shorts; it is not allocated in this class, so a subclass
	 * has to assign it before Shorts is called.
	 */
	protected int[] Ints;	// m_hp m_mp
	/**
	 * isDead reads only m_hp, so a fresh object with m_hp still 0 counts as dead.
	 */
	protected	int		m_hp,m_mp;

	protected int m_skillID;

	// flags
	protected int m_flag;
	/**
	 * Bits of m_flag, combined with SetFlag, tested with HasFlag and all cleared at once by
	 * ClearFlag.
	 */
	static final int FLAG_ENABLE = 0x0001;
	static final int FLAG_VISABLE = 0x0002;
	static final int FLAG_DESTROYED = 0x0004;   // 执行销毁
	static final int FLAG_DEAD = 0x08;   // 已经击败
	static final int FLAG_ACTIVED = 0x10;       // 是否已经激活
	static final int FLAG_ALWAYS_EXIST = 0x20;// 永久屏幕中，不受远距离影响，不入Buffer,但Desactive也会知道
	static final int FLAG_DISABLE_AI = 0x40;// 不自动瞄准目标，必须直接指定目标

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 各种状态
	//////////////////////////////////////////////////////////////////////////////////////////////////
	/**	退出状态 */
	public static final int STATE_QUIT = 1;
	/**	取消当前行为 */
	public static final int STATE_CANCEL = 2;
	/**	移动 */
	public static final int STATE_MOVE = 3;
	/**	阵亡 */
	public static final int STATE_DYING = 4;
	/**	冲锋 */
	public static final int STATE_RUSH = 5;
	/**	施法 */
	public static final int STATE_CAST = 6;
	/**	巡逻 */
	public static final int STATE_PATROL = 7;
	/**	站立*/
	public static final int STATE_WAIT = 8;
	/**	追击 */
	public static final int STATE_CHASE = 9;
	/**	返回 */
	public static final int STATE_BACK = 10;
	/**	死亡 */
	public static final int STATE_DEAD = 11;
	/**	屏幕中上浮 */
	public static final int STATE_B_FLOAT = 12;
	/**	屏幕中击倒 */
	public static final int STATE_B_KO = 13;
	/**	屏幕中受伤 */
	public static final int STATE_B_HURT = 14;
	/**	屏幕中冰冻 */
	public static final int STATE_B_FREEZE = 15;
	/**	屏幕中昏迷 */
	public static final int STATE_B_STUN = 16;
	/**	屏幕中打退	 */
	public static final int STATE_B_BEATBACK = 17;

	/**	动画参数 */
	protected int m_animDir = 0x1010;
	protected int m_oldanimDir;

	public zObject() {
	}

	/**
	 * View_Reset runs before the view ids are dropped so borrowed sprites and images go back to
	 * their services; m_hp, m_mp, m_camp, m_parent and m_target are left as they are.
	 */
	public void Clean() {
		DesireMsgs = null;

		View_Reset();
		m_layerID = 0;
		m_x = m_y = m_z = 0;
		m_screenX = m_screenY = 0;
		VisibleObjs_Added = false;
		m_selfUpdate = true;
		m_speedX = m_speedY = 0;
		m_DirX = m_DirY = 0;
		m_moveDir = m_oldMoveDir = 0;
		m_state = -1;
		ClearFlag();
		// Must come before GUID is overwritten, since it unregisters by the current id.
		zGlobal.DelObj(GUID);
		GUID = -1;
	}

	/** ========================================================================================
	 * Pos相关 
	 */
	/** 设置/获取X坐标，以整数为单位 */
	public void setPosX(int x) {
		// Integer input is converted to fixed point, and each single-axis setter recomputes
		// m_zOrder, so setPos computes it twice.
		setFixPosX(GLLib.I2F(x));
	}
	public void setPosY(int y) {
		setFixPosY(GLLib.I2F(y));
	}
	public void setPosZ(int z) {
		setFixPosZ(GLLib.I2F(z));
	}
	public void setPos(int x, int y) {
		setPosX(x); setPosY(y); 
	}
	/** 设置/获取X坐标，以定点数为单位 */
	public void setFixPosX(int x) {
		m_x = x; ComputerZOrder();
	}
	public void setFixPosY(int y) {
		m_y = y; ComputerZOrder();
	}
	public void setFixPosZ(int z) {
		m_z = z; ComputerZOrder();
	}
	/**
	 * With computeZ false, m_zOrder keeps its old value until another setter or a later call
	 * recomputes it.
	 */
	public void setFixPos(int x, int y, boolean computeZ) {
		m_x = x; m_y = y;
		if (computeZ) { ComputerZOrder(); }
	}

	/**
	 * 返回对象在场景中的 X 世界坐标 
	 * @return	X 世界坐标 
	 */
	public int getPosX() {
		return GLLib.F2I(m_x);
	}
	/**
	 * 返回对象在场景中的 Y 世界坐标 
	 * @return	Y 世界坐标 
	 */
	public int getPosY() {
		return GLLib.F2I(m_y);
	}
	/**
	 * 返回对象的高度（具体数值看游戏设定） 
	 * @return	Z 
	 */
	public int getZ() {
		// Unlike getPosX and getPosY, this returns the raw fixed-point value.
		return m_z;
	}
	/** 
	 * 根据X，Y，Z坐标，计算Z-Order值
	 */
	private void ComputerZOrder() {
		// Packs integer z, y and x into one sort key, for example z=0, y=3, x=5 gives 3*256+5=773;
		// the order is strictly z, then y, then x only while integer x and y stay within 0..255,
		// because larger values carry into the next field.
		m_zOrder = (zJYLib.F2I(m_z) << 16) + (zJYLib.F2I(m_y) << 8) + zJYLib.F2I(m_x);
	}
	/** 
	 * 获取ZOrder值
	 */
	public int GetZOrder() {
		return m_zOrder;
	}

	/**
	 * 计算实体在屏幕上的坐标 
	 */
	public final void ComputerScreenPos() {
		// Example with a camera: object at x=120 and camera at x=100 gives screenX=20.
		if (zGame.Camera == null) {
			// 没有摄像机，由外部自行管理
			m_screenX = GLLib.F2I(m_x);
			m_screenY = GLLib.F2I(m_y);
		} else {
			m_screenX = getPosX() - zGame.Camera.getPosX();
			m_screenY = getPosY() - zGame.Camera.getPosY();
		}
	}

	/** 
	 * 判断 X,Y 坐标点是否在屏幕中
	 * 
	 * @return	布尔值
	 */
	public boolean IsPosInScreen() {
		// Treats the object as a zero-size rectangle at its integer position and tests it against
		// the camera's screen-sized rectangle; zGame.Camera must be non-null here.
		return zJYLib.Math_Rect2PointXYWHIntersect(getPosX(), getPosY(), 0, 0, zGame.Camera.getPosX(), zGame.Camera.getPosY(), zGame.GetScreenWidth(), zGame.GetScreenHeight());
	}
	/**
	 * Uses the current frame's world rectangle as left, top, right, bottom and turns it into width
	 * and height before the overlap test; returns false when there is no player, sprite or
	 * rectangle.
	 */
	public boolean TestPaintInScreen() {
		if (view_AniPlayer == null || view_AniPlayer.GetSprite() == null)
			return false;
		int[] rect = GetCurFrameRect();
		if (rect == null)
			return false;
		return zGame.Math_Rect2PointXYWHIntersect(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1], zGame.Camera.getPosX(), zGame.Camera.getPosY(), zGame.GetScreenWidth(), zGame.GetScreenHeight());
	}

	/** 
	 * 设置LayerID 
	 */
	public void setLayerID(int layerID) {
		m_layerID = layerID;
	}
	/** 
	 * 获取LayerID 
	 */
	public int getLayerID() {
		return m_layerID;
	}

	/** 
	 * 获取当前帧 box
	 * 
	 * @return	当前帧rect，无动画播放器时为 null
	 */
	public int[] GetCurFrameRect() {
		// The rectangle is in world coordinates because the world position is passed in.
		return view_AniPlayer == null ? null : view_AniPlayer.GetCurFrameRect(getPosX(), getPosY(), view_AniPlayer.GetFlag());
	}

////START OF VIEW FUNCTIONS
	static final int CHAR_VIEW_INVALID = -1;
	static final int CHAR_VIEW_NONE = 0;
	protected int view_curID = CHAR_VIEW_INVALID;   // 非人物显示对象此值永远为 invalid
	protected zAnimPlayer view_AniPlayer = null;
	/* 因为精灵会被一生成就放进SPRITE库，所以可以直接引用 */
	protected int view_curSpriteID = -1; //ID of the sprite used (if no view is used)
	protected int view_curAnim = -1;//Animation base to play (if no view is used)
	/**
	 * Exactly eight part ids; View_InitViewParts and View_SetViewItem always read or copy eight
	 * entries.
	 */
	protected short[] view_imageIDs; //Ids of the sprite parts for this view
	protected Image[] view_images; //Images used - usually with clut

	/** 
	 * 设置View ID
	 * @param id */
	public void View_SetViewID(int id) {
		view_curID = id;
	}
	/** 
	 * 获取View ID
	 * @return	ViewID */
	public int View_GetViewID() {
		return view_curID;
	}
	public short[] View_GetImageIDs() {
		return view_imageIDs;
	}

	protected void View_InitSprite(int sprite) {
		view_curSpriteID = sprite;
	}

	/**
	 * The id has to be set first, because View_InitViewParts with null parts looks up the
	 * definition by view_curID; a negative anim leaves the previously recorded one in place.
	 */
	protected void View_SetView(int viewID, short[] ViewImgIDs, int anim) {
		View_SetViewID(viewID);
		View_InitViewParts(ViewImgIDs);
		if (anim >= 0) {
			View_InitAnim(anim);
		}
		View_SetViewItem();
	}
	/**
	 * A caller's array is copied from index 0, a definition from index 3, so the source needs at
	 * least off+8 entries; an existing view_imageIDs array is reused rather than replaced.
	 */
	protected void View_InitViewParts(short[] viewParts) {
		int off = 0;
		if (viewParts == null) {
			viewParts = zCharView.GetDef(view_curID);
			// 定义中前3项之后才是部件图片ID
			off = 3;
		}
		if (view_imageIDs == null) {
			view_imageIDs = new short[8];
		}
		System.arraycopy(viewParts, off, view_imageIDs, 0, 8);
	}

	/** 
	 * 人物ViewDef初始化
	 */
	protected void View_InitChar() {
		// 没有ViewID,表示为其他类型的实体，初始化为 sprite/anim 即可
		if (view_curID == CHAR_VIEW_INVALID) {
			if (view_curSpriteID >= 0) {
				View_SetSprite(zServiceSprite.Get(view_curSpriteID));
				View_SetAnim(view_curAnim, -1);
			}
			return;
		}
		View_SetViewItem();
	}

	protected void View_SetViewItem() {
		// Definition layout as used here: index 2 holds the sprite id and indices 3 to 10 the
		// eight part image ids; an unknown id falls back to definition 1.
		short[] charView = zCharView.GetDef(view_curID);
		if (charView == null) {
			// 使用默认定义
			zgUtil.Dbg("\u8bbe\u7f6e\u7684View define ID\u9519\u8bef! layerID:" + m_layerID + " charViewDef:" + view_curID);
			view_curID = 1;
			charView = zCharView.GetDef(view_curID);
		}
		// setup sprite
		int sprid = charView[2];
		if (sprid >= 0) {
			// On a new sprite id the old sprite is returned to the service before the new one is
			// fetched, keeping Get and Put paired; with the same id and an existing player the
			// sprite is kept.
			if (sprid != view_curSpriteID) {
				view_curSpriteID = sprid;
				if (view_AniPlayer != null) {
					zServiceSprite.Put(view_AniPlayer.GetSprite());
				}
				View_SetSprite(zServiceSprite.Get(view_curSpriteID));
			} else if (view_AniPlayer == null) {
				View_SetSprite(zServiceSprite.Get(view_curSpriteID));
			}
			// The two-argument overload restarts the recorded animation on every call, looping
			// without end.
			View_SetAnim(view_curAnim, -1);

			// setup images
			short[] viewData = charView;
			int viewDataOff = 3;
			// Per-object ids, when present, replace the definition's, which is why the offset
			// switches from 3 to 0.
			if (view_imageIDs != null) {
				viewData = view_imageIDs;
				viewDataOff = 0;
			}
			for (int i = 0; i < 8; i++) {
				View_SetSpriteImage(i, viewData[viewDataOff + i]);
			}
		}

	}

	/** 
	 * 设置动画结束后监听对象 
	 * @param listener
	 */
	public void View_SetListener(zAnimPlayerListener listener) {
		// Builds the view on demand; if there is still no player, because no sprite id is known,
		// only a debug message is logged.
		if (view_AniPlayer == null) {
			View_InitChar();
		}
		if (view_AniPlayer != null) {
			view_AniPlayer.setPlayerListener(listener);
		} else {
			zgUtil.Dbg("\u83ab\u6709\u52a8\u753b\uff0c\u4e0d\u80fd\u8bbe\u7f6e\u52a8\u753b\u76d1\u542c\u5668\u3002");
		}
	}

	/**
	 * The player is kept with a null sprite so a later View_SetSprite reuses it; resetting the ids
	 * afterwards makes View_InitChar treat the object as having no view and no sprite.
	 */
	protected void View_Reset() {
		//Sprites
		if (view_AniPlayer != null) {
			zServiceSprite.Put(view_AniPlayer.GetSprite());
			//the anim player is not deleted
			view_AniPlayer.SetSprite(null);
		}
		//images
		if (view_images != null) {
			// All eight slots are passed back, including any that were never filled.
			for (int i = 0; i < 8; i++) {
				zServiceImage.Put(view_images[i]);
			}
			view_images = null;
		}
		view_imageIDs = null;

		//misc
		view_curSpriteID = -1;
		view_curAnim = -1;
		view_curID = CHAR_VIEW_INVALID;
	}

	/** 
	 * 设置播放的动画
	 * @param animID 动画索引
	 */
	protected void View_InitAnim(int animID) {
		// Only recorded; it is applied when the sprite is set up in View_InitChar or
		// View_SetViewItem.
		view_curAnim = animID;
	}

	/** 
	 * 设置播放的动画
	 * @param animID 动画索引
	 * @param nLoop 循环次数；-1为无限循环
	 */
	protected void View_SetAnim(int animID, int nLoop) {
		View_SetAnim(animID, nLoop, true);
	}

	/**
	 * view_curAnim is updated even without a player, so the animation is played once a sprite is
	 * set up.
	 */
	protected void View_SetAnim(int animID, int nLoop, boolean restart) {
		zAnimPlayer Plr = view_AniPlayer;
		view_curAnim = animID;
		if (Plr != null) {
			Plr.SetAnim(animID, nLoop, restart);
		}
	}

	/** 
	 * 更新帧图片
	 */
	protected void View_Update() {
		// Once the animation is over the player is no longer advanced, and OnAnimationEnd is
		// called on every update until a new animation is set.
		zAnimPlayer Plr = view_AniPlayer;
		if (Plr != null) {
			if (Plr.IsAnimOver() == false) {
				Plr.Update();
			} else {
				OnAnimationEnd();
			}

			if (m_selfUpdate) {
				zGame.VisibleObjs_Add(this);
			}
		}
	}

	protected void Update() {
		View_Update();
	}
	protected void Draw() {
		View_Draw();
	}
	/** 
	 * 设置 Sprite 对象
	 * 如果当前尚未设置图片渲染播放器，则自动创建。
	 * @param spr */
	public void View_SetSprite(zSprite spr) {
		// A null sprite is ignored, keeping the current one; the player is created on first use.
		if (spr != null) {
			zAnimPlayer Plr = view_AniPlayer;
			if (Plr == null) {
				// 创建一个空的播放器
				Plr = zAnimPlayer.Create();
				view_AniPlayer = Plr;
			}

			Plr.SetSprite(spr);
		}
	}
	/**
	 * Ignored without a player or when idx is outside 0..7; the slot's previous image is returned
	 * to the service before the new one is fetched.
	 */
	public void View_SetSpriteImage(int idx, int imageID) {
		zAnimPlayer Plr = view_AniPlayer;
		if (Plr == null || idx < 0 || idx >= 8) {
			return;
		}
		if (view_images == null) view_images = new Image[8];
		if (view_images[idx] != null) zServiceImage.Put(view_images[idx]);
		view_images[idx] = zServiceImage.Get(imageID);
	}

	/**
	 * view_imageIDs must already exist; a negative id or the same id changes nothing.
	 */
	public void View_ChangeSpriteImage(int idx, int imgID) {
		short[] view_imageIDs = this.view_imageIDs;
		if (view_imageIDs[idx] != imgID && imgID >= 0) {
			if (view_images == null) {
				// This reuses the same array, so the local alias sees the ids copied from the
				// definition before slot idx is overwritten.
				View_InitViewParts(null);
			}
			view_imageIDs[idx] = (short)imgID;
			View_SetSpriteImage(idx, imgID);
		}
	}

	/**
	 * 更新绘制 
	 */
	public final void View_Draw() {
		// Builds the view on first draw; without a sprite id nothing is drawn.
		zAnimPlayer Plr = view_AniPlayer;
		if (Plr == null) {
			View_InitChar();
			Plr = view_AniPlayer;
			if (Plr == null) {
				return;
			}
		}
		if (Plr != null && Plr.GetSprite() != null) {
			// Images are pushed to the sprite on every draw before rendering, so it renders with
			// this object's parts.
			if (view_images != null) {
				zSprite thesprite = Plr.GetSprite();
				thesprite.SetImages(view_images);
			}
			
			Plr.SetPos(m_screenX, m_screenY);
			Plr.Render();
		}
	}

	/** 
	 * 状态切换回调 
	 * @param sc_id		触发状态
	 * @param isStart	是 true：开始 false：结束
	 * @param elapse	
	 * @param args
	 */
	public void OnStatusChange(int sc_id, boolean isStart, int elapse, int[] args) {
	}

	/** 
	 * 动画开始回调
	 */
	public void OnAnimationStart() {
	}
	/**
	 * 动画播放结束回调
	 */
	public void OnAnimationEnd() {
	}

	/**
	 * 消息映射处理
	 */
	@Override
	public abstract boolean ProcessMsg(zMsg msg);

	public int[] GetInts()
	{
		return Ints;
	}
	public int Shorts(int idx)
	{
		return Ints[idx];
	}

	@Override
	public int GetGUID() {
		return GUID;
	}

	@Override
	public void GUID_Set(int guid) {
		GUID = guid;
	}
	/**
	 * RemoveFromGlobalDB treats 0 as not registered; Clean sets -1 after unregistering.
	 */
	private int GUID;

	@Override
	public void SetDesireMsgs(int[] MsgIDs) {
		DesireMsgs = MsgIDs;
	}
	@Override
	public int[] GetDesireMsgs() {
		return DesireMsgs;
	}
	private	int[] DesireMsgs;
	
	/**
	 * Delivery is synchronous with no queue, and DesireMsgs is not consulted here.
	 */
	@Override
	public void PostMsg(zMsg obj) {
		ProcessMsg(obj);
	}
	@Override
	public void RemoveFromGlobalDB() {
		if (GUID != 0) {
			zGlobal.DelObj(GUID);
			GUID = 0;
		}
	}
	
	/** 分步移动，速度很大时也能正确检测碰撞 */
	protected boolean UpdatePosition(int direction, int speedX, int speedY, boolean isGhost,
			boolean CollisionStop) {

		// Half a physics tile in pixels; it is both the margin kept from each scene edge and,
		// shifted left by 8, the cap on each step compared against the fixed-point speed.
		int collisionOffset = (zGame.GetPhysicTileSize() >> 1);
		int collisionMaxSpeedIncrease = collisionOffset;
		final int tilsetHalfSize = collisionOffset;
		int maxLimitX = zGame.GetSceneWidth() - tilsetHalfSize;
		int maxLimitY = zGame.GetSceneHeight() - tilsetHalfSize;
		boolean xStop = false;
		boolean yStop = false;
		boolean finish = true;

		// 保存主要变量
		int dirX = m_DirX;
		int dirY = m_DirY;
		int newX = m_x;
		int newY = m_y;
		int recordX;
		int recordY;
		int increaseX;
		int increaseY;
		/** 每步最多移动半个物理tile，限制在场景边界内，
		 * 遇到碰撞时按X、Y轴分别回退。
		 */ 
		while (speedX > 0 || speedY > 0) {
			recordX = GLLib.F2I(newX);
			recordY = GLLib.F2I(newY);
			increaseX = (speedX > (collisionMaxSpeedIncrease<<8)) ? (collisionMaxSpeedIncrease<<8) : speedX;
			increaseY = (speedY > (collisionMaxSpeedIncrease<<8)) ? (collisionMaxSpeedIncrease<<8) : speedY;
			int pos_x = newX + increaseX * dirX;
			int pos_y = newY + increaseY * dirY;
			// Clamping to the edge margin also marks that axis as stopped.
			if (GLLib.F2I(pos_x) < tilsetHalfSize) {
				pos_x = GLLib.I2F(tilsetHalfSize);
				xStop = true;
			} else if (GLLib.F2I(pos_x) > maxLimitX) {
				pos_x = GLLib.I2F(maxLimitX);
				xStop = true;
			}
			if (GLLib.F2I(pos_y) < tilsetHalfSize) {
				pos_y = GLLib.I2F(tilsetHalfSize);
				yStop = true;
			} else if (GLLib.F2I(pos_y) > maxLimitY) {
				pos_y = GLLib.I2F(maxLimitY);
				yStop = true;
			}
			newX = pos_x;
			newY = pos_y;
			if (!isGhost) {
				// On a blocked target, each axis is tested alone against the recorded integer
				// position. A blocked axis is rolled back and its speed is zeroed. If neither axis
				// alone is blocked, both axes roll back to the recorded point, because only the
				// diagonal move collides.
				if (zGame.Tile_isInCollision(GLLib.F2I(newX), GLLib.F2I(newY))) {
					boolean xBlocked = false;
					do {
						if (zGame.Tile_isInCollision(GLLib.F2I(newX), recordY)) {
							xBlocked = true;
							speedX = 0;
							newX = GLLib.I2F(recordX);
							xStop = true;
						}
					} while (false);
					do {
						// The Y test keeps recordX, so it checks the purely vertical move.
						if (zGame.Tile_isInCollision(recordX, GLLib.F2I(newY))) {
							speedY = 0;
							newY = GLLib.I2F(recordY);
							yStop = true;
						} else if (!xBlocked) {
							newX = GLLib.I2F(recordX);
							newY = GLLib.I2F(recordY);
						}
					} while (false);
				}
			}

			// With CollisionStop any stopped axis ends the walk early; otherwise the walk ends
			// only when both stop, and a single stopped axis is rolled back and zeroed so the
			// other keeps sliding.
			if (CollisionStop) {
				if (xStop | yStop) {	
					finish = false;
					break;
				}
			} else {
				if (xStop & yStop) {
					finish = false;
					break;
				}
				if (xStop) {
					speedX = 0;
					newX = GLLib.I2F(recordX);
				}
				if (yStop) {
					speedY = 0;
					newY = GLLib.I2F(recordY);
				}
			}
			speedX -= increaseX;
			speedY -= increaseY;
		}

		// The final position is written once after the loop, also after an early break, and each
		// setter recomputes m_zOrder.
		setFixPosX(newX);
		setFixPosY(newY);

		// True only when the loop used up the speed without hitting a break condition.
		return finish;
	}

	public void SetDir(int key, boolean pressed) {
		if (pressed) {
			m_moveDir |= key;//enable bit
			zgUtil.Dbg("\u6309\u952e\uff1a" + key);
		} else {
			m_moveDir &= ~key;//disable bit
			zgUtil.Dbg("\u91ca\u653e\u952e\uff1a" + key);
		}
	}

	/** 设置用于绘制角色的动画方向 */
	public void SetAnimDir(int dir) {
		// Bits of 0x4106 are removed first; if any bit of 0x551e remains, dir becomes the new
		// direction; otherwise, if m_animDir has a bit of 0x1418, dir is left as it is, and if
		// not, it becomes 0x1010; a resulting 0 keeps m_animDir unchanged, for example dir=0 with
		// m_animDir=0x1010.
		dir &= ~0x4106;
		if ((dir & 0x551e) != 0) {
			// 有效方向，直接使用
		} else if ((m_animDir & 0x1418) != 0) {
			// 保留原动画方向
		} else {
			//方向为0
			dir = 0x1010;
		}
		if (dir != 0) {
			m_animDir = dir;
		}
	}

	/** 判断是否为方向键 */
	public boolean isDirKeypressed(int key) {
		// Uses the same mask that SetAnimDir treats as a valid direction.
		return (key & 0x551e) != 0;
	}
	/** 动作状态切换 */
	public void SwitchState(int newState) {
		m_state = newState;
	}
	public final int getState() {
		return m_state;
	}

	/** 固化设计 上下左右动画播放 */
	public void SwitchAnim(int newState) {
	}
	/**
	 * The first matching mask wins in this order, so the default 0x1010 yields offset 1.
	 */
	public int GetAnimOffset() {
		if ((m_animDir & 0x0102) != 0) {
			return 0;
		} else if ((m_animDir & 0x04004) != 0) {
			return 2;
		} else if ((m_animDir & 0x0408) != 0) {
			return 3;
		} else if ((m_animDir & 0x1010) != 0) {
			return 1;
		}
		return 0;
	}
	public boolean isDestroyed() {
		return (m_flag & FLAG_DESTROYED) != 0;
	}
	public void ClearFlag() {
		m_flag = 0;
	}
	public void SetFlag(int flag, boolean isSet) {
		if (isSet) {
			m_flag |= flag;
		} else {
			m_flag &= ~flag;
		}
	}
	public boolean HasFlag(int flag) {
		return (m_flag & flag) != 0;
	}

	/** 获取某一帧，rect */
	public int[] GetRect(int AFrame) {
		int[] quad = null;
		zAnimPlayer Plr = view_AniPlayer;
		if (Plr != null && Plr.GetSprite() != null && Plr.GetAnim() >= 0) {
			quad = new int[4];
			zSprite spr = Plr.GetSprite();
			spr.GetAFrameRect(Plr.GetAnim(), Plr.GetFrame(), AFrame, quad, 0);

		}
		return quad;

	}
	/**
	 * Height is bottom minus top of the frame rectangle; the guard checks the current animation,
	 * but the given anim is measured, and 0 is returned when there is no player, sprite or current
	 * animation.
	 */
	public int GetAnimHeight(int anim, int frame) {
		// 动画playback对象
		int MaxY = 0;
		zAnimPlayer Plr = view_AniPlayer;
		if (Plr != null && Plr.GetSprite() != null && Plr.GetAnim() >= 0) {
			int[] rect = Plr.GetFrameRect(anim, frame);
			MaxY = rect[3] - rect[1];
		}
		return MaxY;
	}
	/**
	 * Only the player is checked here, not its sprite or animation.
	 */
	public int[] GetRect(int anim, int frame, int AFrame) {
		int[] quad = null;
		if (view_AniPlayer != null) {
			quad = new int[4];
			zSprite spr = view_AniPlayer.GetSprite();
			spr.GetAFrameRect(anim, frame, AFrame, quad, 0);
		}
		return quad;

	}

	/**
	 * Based only on m_hp, independent of FLAG_DEAD.
	 */
	public boolean isDead() {
		return m_hp <= 0;
	}
}
