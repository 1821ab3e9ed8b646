/*
 * Plays timed visual effects and floating numbers defined by rows of effect.ini, with number steps
 * chained through lists from effectsequence.ini. The Create variants either pop a pooled instance
 * that updates itself and registers with zMsg for message 6, or allocate a fresh one for the
 * caller to drive, then Init loads the row into Ints and sets up the sprite, animation or digit
 * frame offset. Each Update counts the exist time down and branches to UpdateNormal, which moves
 * the effect and ends it, or UpdateNum, which moves through the sequence using the index that
 * DrawNum advances. Dead resets self-updating instances and returns them to a static pool of at
 * most 20, and both definition tables load lazily on first lookup and are shared by all effects.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

import java.util.Hashtable;

public class  zEffect extends zObject {

	/**
	 * Column indices into a definition row; EF_PARAM_NUM is one past the last of them.
	 */
	static final int EF_PARAM_SPRITE		= 0;
	static final int EF_PARAM_ANIM 		= 1;
	static final int EF_PARAM_DEEP		= 2;
	static final int EF_PARAM_EXIST_TIME	= 3;
	static final int EF_PARAM_TYPE		= 4;
	static final int EF_PARAM_OFFSET		= 5;
	static final int EF_PARAM_SPEED_X	= 6;
	static final int EF_PARAM_SPEED_Y	= 7;
	static final int EF_PARAM_NUM		= 8;

	static final int EF_TYPE_NORMAL			= 0;
	static final int EF_TYPE_NUMBER			= 1;
	static final int EF_TYPE_SCREEN_CENTER	= 2;

	/**
	 * Passed as the second SetAnim argument when the row's exist time is EXIST_ONCE, otherwise -1
	 * is passed.
	 */
	static final int EF_ANIM_IS_LOOP  = 1; 
	static final public int EXIST_ALWAYS	= -1;		//	永久
	static final public int EXIST_ONCE		= -2;		//	播放完就消失
	static final int EF_HAS_NONE_ANIM = -1;

	/**
	 * DrawNum advances 14 for a digit frame narrower than 20, 20 for one narrower than 30 and 30
	 * otherwise; EF_NUM_W is the fixed per-digit width used by ParseStr.
	 */
	private static final int EF_NUM_BIG_W		= 30;
	private static final int EF_NUM_MID_W		= 20;
	private static final int EF_NUM_SMALL_W 	= 14;
	private static final int EF_NUM_W 			= 17;

	private static final int s_maxEffectPool = 20;

	/**
	 * Stack of released self-updating instances, filled from index 0 up to s_poolCount.
	 */
	private static zEffect[] __pool = new zEffect[s_maxEffectPool];
	private static int s_poolCount = 0;

	private  int m_effectID;
	private  int m_numFrameOffset;
	private  int m_offsetY;
	private  int m_vx;
	private  int m_vy;
	/**
	 * When true, ending on time-up or animation end is skipped, and a number sequence holds its
	 * last step or restarts.
	 */
	private boolean m_isComboEffect;
	/**
	 * Set by Update one frame after the exist time reaches zero, and cleared by Start and
	 * SwitchNumEffect.
	 */
	private boolean m_isTimeUp;
	/**
	 * True from the pooled Create until Destroy, so a second Destroy logs an error.
	 */
	private boolean m_isUsing;

	/**
	 * Keys passed to getES to pick a number sequence list.
	 */
	public  static final int ES_HURT_NORMAL_LIST	= 1;
	public  static final int ES_COMBO_NUM_LIST		= 2;
	public  static final int ES_HURT_CRI_LIST		= 3;

	/**
	 * Current definition row, the table's own array unless SetExistTime has cloned it.
	 */
	protected short[] Ints;
	public int GetEffectID(){ return m_effectID;}

	@Override
	public boolean TestPaintInScreen(){ return getState() != 11; }


	/**
	 * Restarts a row without touching the sprite: Ints is reloaded only when the id changes, then
	 * state, exist time, animation frame 0 and the time-up flag are reset.
	 */
	private void Start(int id){
		if(id != m_effectID){
			Ints = GetDef(id);
			m_effectID = id;
		}
		SwitchState(3); 
		m_effectExistTime = Ints[EF_PARAM_EXIST_TIME];
		view_AniPlayer.SetAnim(Ints[EF_PARAM_ANIM],
				((Ints[EF_PARAM_EXIST_TIME] == EXIST_ONCE) ? EF_ANIM_IS_LOOP : -1));
		view_AniPlayer.SetFrame(0);
		m_isTimeUp = false;
	}

	/**
	 * If GetDef finds no row, Ints becomes null and only the state, id and update flag change.
	 */
	public void Init(int id, boolean update){
		m_effectID = id;
		m_selfUpdate = update;
		short[] data = GetDef(id);
		Ints = data;
		SwitchState(3); 
		if(data != null){
			// init view;
			View_InitSprite(data[EF_PARAM_SPRITE]);

			// init data
			int curSprite = data[EF_PARAM_SPRITE];
			boolean isNum = (data[EF_PARAM_TYPE] == EF_TYPE_NUMBER);

			// Number rows keep their first digit frame index in the anim column instead of an
			// animation id.
			if(isNum)
				m_numFrameOffset = data[EF_PARAM_ANIM];
			else 
				View_InitAnim(data[EF_PARAM_ANIM]);

			m_effectExistTime = data[EF_PARAM_EXIST_TIME];
			m_deep = data[EF_PARAM_DEEP];
			m_offsetY = data[EF_PARAM_OFFSET];
			m_vx	=  data[EF_PARAM_SPEED_X];
			m_vy	=  data[EF_PARAM_SPEED_Y];
			// The depth column becomes the z position.
			setPosZ(m_deep);

			// process anim
			int m = (data[EF_PARAM_EXIST_TIME] == EXIST_ONCE) ? EF_ANIM_IS_LOOP : -1;

			zgUtil.Dbg("Creat 特效 id:"+id+",spr:"+curSprite+",anim:"+view_curAnim+",res:"+zServiceSprite.GetName(curSprite));
			// A negative sprite column skips sprite and animation setup.
			if(curSprite >= 0){
				View_SetSprite(zServiceSprite.Get(curSprite));
				if(!isNum)
					View_SetAnim(view_curAnim,m);
			}
		}
	}

	public void  SetExistTime(int time)
	{
		m_effectExistTime = time;
		// Writes into a private copy of the definition row, so other effects using this id keep
		// the original exist time.
		Ints = Ints.clone();
		Ints[EF_PARAM_EXIST_TIME] = (short)time; 
	}

	private static zEffect Create(){
		zEffect ze;
		if(s_poolCount > 0){
			zgUtil.Dbg("zEffect.Create by Pool s_poolCount = "+s_poolCount);
			// Pops the top slot and nulls it so the pool no longer holds the instance once it is
			// handed out.
			ze = __pool[--s_poolCount];
			__pool[s_poolCount] = null; 
		}
		else{
			zgUtil.Dbg("zEffect.Create by New s_poolCount = "+s_poolCount);
			ze = new zEffect();
		}
		ze.m_isUsing = true;
		return ze;
	}

	private static void Destroy(zEffect ze){
		zgUtil.Dbg("zEffect.Destroy()");
		if(!ze.m_isUsing)zgUtil.Err("zEffect.Destroy() try to destroy a DESTROYED zEffect");
		ze.m_isUsing = false;
		// When all 20 slots are full, the instance is not kept and a stack trace is logged.
		if(s_poolCount < s_maxEffectPool){
			__pool[s_poolCount++] = ze;
		}
		else{
			zgUtil.DBG_PrintStackTrace(ze.getClass().getName()+" is out of pool..effect");
		}
	}
	@Override
	public boolean isDead(){ return getState() == 11; }
	@Override
	public void SwitchState(int state){
		 super.SwitchState(state);
	}
	/**
	 * Every effect switches to the dead state 11, but only self-updating ones are reset,
	 * unregistered and returned to the pool.
	 */
	public void Dead(){
		SwitchState(11);
		if(!m_selfUpdate) return;
		m_vx = m_vy = m_offsetY = 0;
		m_effectExistTime = 0;
		m_parent = null;
		m_effectID = -1;
		m_isComboEffect = false;
		m_isTimeUp = false;
		m_numEffectList =  null; 
		m_numEffectIndex = -1;
		m_numFrameOffset = -1;
		zMsg.UnRegisterHandler(this);
		Clean(); 
		Destroy(this);
	}

	public static zEffect Create(int effectID, zObject parent ){ 
		return zEffect.Create(effectID,parent,true); 
	}


	public static zEffect Create(int effectID, zObject parent, boolean selfUpadate){
		zEffect ze;
		if(selfUpadate){
			ze = Create();
			ze.SetDesireMsgs( new int[]{6});
			zMsg.RegisterHandler(ze);
		}
		else ze =new zEffect();
		ze.m_parent = parent;
		ze.Init(effectID, selfUpadate);		
		// Caller-driven effects are moved from state 3 to state 1, so Update and Draw return early
		// until the caller changes state.
		if(!selfUpadate)ze.SwitchState(1);
		return ze;
	}

	/**
	 * No parent is set here, so the effect stays at the given point unless its row places it at
	 * the screen centre.
	 */
	public static zEffect Create(int effectID, boolean selfUpadate,boolean isComboEffect, int posX, int posY){
		zEffect ze;
		if(selfUpadate){
			ze = Create();
			ze.SetDesireMsgs( new int[]{6});
			zMsg.RegisterHandler(ze);
		}
		else ze =new zEffect();
		ze.m_selfUpdate = selfUpadate;
		ze.m_isComboEffect = isComboEffect;
		ze.SetPos(posX, posY);
		ze.Init(effectID, selfUpadate);
		return ze;
	}
	/**
	 * Remaining lifetime, reduced by the paint frame delta each Update.
	 */
	private long m_effectExistTime;
	private int m_deep;
	private int m_num;
	private int m_strWidth = 0;
	private int m_strHeight = 0;
	private int m_numEffectIndex;

	private short[] m_numEffectList = null;

	private String m_strNum;

	/**
	 * A number effect starts on the first entry of its list; for a list {12,13,0} it runs row 12,
	 * switches to 13, and the 0 ends the sequence.
	 */
	public static zEffect Create(int effectList,zCreature parent,
			int num, boolean selfUpadate,boolean isComboEffect, 
			int posX, int posY){
		zEffect ze;
		if(selfUpadate){
			ze = Create();
			ze.SetDesireMsgs( new int[]{6});
			zMsg.RegisterHandler(ze);
		}
		else ze =new zEffect();
		ze.m_parent = parent;
		ze.m_numEffectIndex = 0;
		ze.m_numEffectList = getES(effectList);
		ze.m_isComboEffect = isComboEffect;
		ze.Init(ze.m_numEffectList[ze.m_numEffectIndex], selfUpadate);
		ze.SetNum(num);
		if(parent != null){ ze.SetNumPos(parent);}
		else ze.SetPos(posX, posY);
		return ze;
	}


	public  void SetParam(int effectID,boolean isNumEffect,boolean isComboEffect,int x, int y){
		SetPos(x, y);
		// Reusing the same id only restarts it, while a new id goes through a full Init.
		if(effectID == m_effectID) Start(effectID);
		else Init(effectID, isNumEffect);
		m_isComboEffect = isComboEffect;
		m_selfUpdate = isNumEffect;
	}

	public  void SetParam(int effectList,zCreature parent,int num,
			boolean selfUpadate,boolean isComboEffect,
			int posX, int posY){
		short[] es = getES(effectList);
		// If the list is the same and the current row is a number row, only the value and position
		// are refreshed and the sequence restarts from index 0.
		if(m_numEffectList == es && Ints[EF_PARAM_TYPE] == EF_TYPE_NUMBER){
			SetEffectNumber(num, parent,posX, posY);
		}
		else{

			m_parent = parent;
			m_numEffectIndex = 0;
			m_numEffectList = es;
			m_isComboEffect = isComboEffect;
			Init(m_numEffectList[m_numEffectIndex], selfUpadate);
			SetNum(num);
			if(parent != null){ SetNumPos(parent);}
			else SetPos(posX, posY);
			if(selfUpadate){
				SetDesireMsgs( new int[]{6});
				zMsg.RegisterHandler(this);
			}
			m_selfUpdate = selfUpadate;
		}
	}

	public  void SetEffectNumber(int num,zCreature parent, int dx, int dy){
		if(parent != null){ SetNumPos(parent);}
		else SetPos(dx, dy);
		SetNum(num);
		m_numEffectIndex = 0;
		SwitchState(3);
		SwitchNumEffect(m_numEffectList[m_numEffectIndex]);
	}

	public void SetParam(int effectID, zObject parent,boolean selfUpadate){
		short[] def = GetDef(effectID);
		// The same id, or a row with the same sprite column, restarts in place through Start.
		if( ( effectID == m_effectID  ) ||
				( (Ints != null) && ( def[EF_PARAM_SPRITE] == Ints[EF_PARAM_SPRITE] ) ) ){
			Start(effectID);
		}
		else{
			zgUtil.DBG_PrintStackTrace("应该不会再来这里了的。。。。。。");
			m_parent = parent;
			Init(effectID, selfUpadate);
		}
	}

	/**
	 * Swaps the row without reloading the sprite and replaces the old offset with the new one: y
	 * 100, old offset -10, new -30 gives 100 + 10 - 30 = 80.
	 */
	public void 	SwitchNumEffect(int effectID)
	{
		short[] data = GetDef(effectID );
		Ints = data;
		m_numFrameOffset = data[EF_PARAM_ANIM];
		m_effectExistTime = data[EF_PARAM_EXIST_TIME];
		int posX = getPosX();
		int posY = getPosY();
		posY -=  m_offsetY;
		m_offsetY = data[EF_PARAM_OFFSET];
		posY += data[EF_PARAM_OFFSET];
		m_vx	=  data[EF_PARAM_SPEED_X];
		m_vy	=  data[EF_PARAM_SPEED_Y];
		SetPos(posX, posY);
		m_isTimeUp = false;
	}

	private static Hashtable s_define;
	private static void LoadDef(){
		if (s_define == null){
			s_define = zIni.LoadAndPickSection("/effect.ini", 0, 1, "effect", "UTF-8");  
		}
	}

	public static short[] GetDef(int id){
		if (s_define == null){
			LoadDef();
		}
		// Hashtable.get gives null for an id with no row.
		return (short[]) s_define.get(new Integer(id));		
	}

	@Override
	public void Update(){
		// Only state 3 is updated.
		if(getState() != 3) return ;
		// Dies with a parent that is dead and skips the rest of this update.
		if( m_parent != null && m_parent.getState() == 11 ){ Dead(); return; }

		short[] data = Ints;
		if (data[EF_PARAM_EXIST_TIME] != EXIST_ONCE) {
			// Exist time counts down by the paint frame delta; EXIST_ONCE effects instead end when
			// their sequence or animation ends. Time up is taken a frame after the time runs out,
			// once DrawNum has advanced a number sequence to its next step.
			if(m_effectExistTime <= 0)m_isTimeUp = true;
			// With 100 and a delta of 33 the value goes 67, 34, 1, -32, and the next Update sees
			// -32 and sets the flag.
			if(m_effectExistTime > 0) m_effectExistTime -= GLLib.s_Tick_Paint_FrameDT;
			if(m_isTimeUp){	}
		}

		// update 
		View_Update();

		if(data[EF_PARAM_TYPE] == EF_TYPE_NUMBER){
			UpdateNum();
		}
		else{
			UpdateNormal();
		}
	}

	/**
	 * True while the index is inside the list and the entry is positive; a zero or negative entry
	 * ends the list.
	 */
	public boolean CheckSwitchNumEffect(){
		if( m_numEffectIndex < m_numEffectList.length  && 
				m_numEffectList[m_numEffectIndex] > 0 ){
			return true;	
		}
		return false;
	}

	public  void ResetIndex(){ m_numEffectIndex = 0; 
	}

	/**
	 * Starts from a velocity step, which is overridden by the screen centre for screen-centre rows
	 * or by the parent's position one unit lower.
	 */
	public void UpdateNormal(){
		int tempx = getPosX() + m_vx;
		int tempy = getPosY() + m_vy;

		short[] data = Ints;

		if(data[EF_PARAM_TYPE] == EF_TYPE_SCREEN_CENTER){
			tempx = zGame.Camera.getPosX()+(zGame.GetScreenWidth() >> 1);
			tempy = zGame.Camera.getPosY()+(zGame.GetScreenHeight() >> 1);
		}
		else if(m_parent != null){
			tempx = m_parent.getPosX();
			tempy = m_parent.getPosY() + 1;
		}

		if (!m_isComboEffect) {
			// Rows with an exist time of 0 or more end on time-up; EXIST_ALWAYS and EXIST_ONCE
			// rows end when the animation is over.
			if (data[EF_PARAM_EXIST_TIME] > EXIST_ALWAYS) {
				if (m_isTimeUp) {
					Dead();
				}
			} else if (view_AniPlayer.IsAnimOver()) {
				Dead();
			}
		}

		SetPos(tempx, tempy);
	}
	/**
	 * Switches to the list entry that DrawNum advanced to, on time-up or on every frame for
	 * EXIST_ONCE rows; when the list runs out, a plain effect dies and a combo effect goes back to
	 * index 0.
	 */
	public void UpdateNum()
	{
		if(m_parent!= null) SetNumPos(m_parent);
		if(Ints[EF_PARAM_EXIST_TIME] != EXIST_ONCE){
			if(m_isTimeUp){
				if(m_numEffectList != null &&
						m_numEffectIndex < m_numEffectList.length && 
						m_numEffectList[m_numEffectIndex] > 0){
					SwitchNumEffect(m_numEffectList[m_numEffectIndex]);
				}	
				else if( !m_isComboEffect){
					Dead();					
				}
				else{
					m_numEffectIndex = 0;
				}
			}
		}else{
			if(m_numEffectList != null && 
					m_numEffectIndex < m_numEffectList.length && 
					m_numEffectList[m_numEffectIndex] > 0){
				SwitchNumEffect(m_numEffectList[m_numEffectIndex]);	
			}	
			else if( !m_isComboEffect){
				Dead();				
			}
			else{
				m_numEffectIndex = 0;
			}
		}
	}

	public void SetPos(int x, int y){ setPosX(x); setPosY(y);}

	public void SetNumPos(zObject object)
	{
		// Places the number above the object by its animation height, then shifts it by the row
		// offset.
		int obj_h = object.GetAnimHeight(2, 0);
		int posX = object.getPosX();
		int posY = object.getPosY() - obj_h + m_offsetY;

		SetPos(posX, posY);
	}

	public void SetNum(int num){
		m_num = num;
		m_strNum = String.valueOf(m_num);
		ParseStr();
	}

	/**
	 * The width is the digit count times 17, so 1234 gives 68; a negative number gives 0, and the
	 * height always stays 0.
	 */
	public  void ParseStr(){
		m_strWidth = 0;
		m_strHeight = 0;
		if (m_num < 0) return ;
		int size = m_strNum.length();
		m_strWidth = size*EF_NUM_W; 
	}
	public int GetNumWidth(){
		return m_strWidth;
	}

	public int GetNumHeight(){
		return m_strHeight;
	}

	@Override
	public void Draw() {		
		if(getState() != 3) return ;
		ComputerScreenPos();
		if(Ints[EF_PARAM_TYPE] == EF_TYPE_NUMBER){ DrawNum(m_screenX,m_screenY);}
		else{m_screenY += m_offsetY;  View_Draw();}		
	}

	/**
	 * Paints the digits from the last character leftwards using frame digit + m_numFrameOffset:
	 * "25" with offset 40 paints frame 45 at x, then frame 42 at x minus the advance chosen from
	 * frame 45's width.
	 */
	public void DrawNum(int x, int y){
		zSprite spr = view_AniPlayer.GetSprite();
		if(m_num < 0) return ;
		int offset = 0;
		int anim = m_numFrameOffset;
		String str = m_strNum;
		int size = str.length();
		int tempx = x;
		for(int i = size - 1; i >= 0; i--){
			int num = str.charAt(i)+anim-'0';
			tempx = x + offset;
			int tempy = y;	
			int nw = 0;
			int __w = spr.GetFrameWidth(num);
			if(__w >= 0 && __w < EF_NUM_MID_W){
				nw = EF_NUM_SMALL_W;
			}
			else if(__w >= EF_NUM_MID_W && __w < EF_NUM_BIG_W){
				nw = EF_NUM_MID_W;
			}
			else{
				nw = EF_NUM_BIG_W;
			}
			spr.PaintFrame(num, tempx, tempy, 0);
			offset -= nw;
		}

		// Once time runs out, moves to the next step; combo effects clamp to the last index and
		// step back from a non-positive entry so they hold on the last real step.
		if(m_effectExistTime<= 0 && m_numEffectList != null){
			m_numEffectIndex = m_numEffectIndex + 1;
			if(m_isComboEffect){
				if(m_numEffectIndex > m_numEffectList.length- 1)
					m_numEffectIndex = m_numEffectList.length- 1;
				if(m_numEffectList[m_numEffectIndex] <= 0){
					m_numEffectIndex -= 1; 
				}
			}
		}
		return;
	}

	@Override
	public boolean ProcessMsg(zMsg msg){ return false; }

	public static final int ES_TYPE_MISS = 25;
	public static final int ES_TYPE_COMBO_WORD = 26;

	private static Hashtable effectSqu;

	private static void LoadES(){
		if(effectSqu == null)
			effectSqu =  zIni.LoadAndPickSection("/effectsequence.ini", 0, 1, "ES", "UTF-8"); 
	}
	/**
	 * Loads the sequence table on first use and returns null for an unknown list id.
	 */
	private static short[] getES(int effectTypeID){
		if(effectSqu == null){
			LoadES();
		}
		return (short[]) effectSqu.get(new Integer(effectTypeID));
	}
}
