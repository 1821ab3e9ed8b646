/*
 * Runs a static message bus with a small recycling pool of messages. A message is either sent at
 * once to one receiver, or queued in MsgQ and handled later by ProcessMsgQ in FIFO order. Handlers
 * subscribe through RegisterHandler to the codes returned by their GetDesireMsgs. MsgHandlers
 * keeps one list per code: handler objects for MSG_UPDATE and numeric ids for every other code. A
 * queued message whose receiver does not resolve is offered to subscribers, newest first, until
 * one returns true, and otherwise goes to the default handler. SendMsg and ProcessMsgQ both end in
 * Destroy, which can put the message back into the pool.
 */
package com.dorverel.app;

import java.util.Vector;

public class zMsg 
{
	 /**
     * 游戏消息数组
     */
    static Vector MsgQ = new Vector(30, 5);
    
	// 指令  CMD
    
    public static final int CMD_IDX_CMD		=	0;
    public static final int CMD_IDX_PARAM1	=	1;
    public static final int CMD_IDX_PARAM2	=	2;
    public static final int CMD_IDX_PARAM3	=	3;
    public static final int CMD_IDX_PARAM4	=	4;
    public static final int CMD_IDX_PARAM5	=	5;
    public static final int CMD_IDX_PARAM6	=	6;
    public static final int CMD_IDX_PARAM7	=	7;
    public static final int CMD_IDX_PARAM8	=	8;
    
    // 消息初始长度
    public static final int MSG_INITAL_LEN  =   30;
    // 消息数组增长量
    public static final int MSG_INCREMENT   =   5;
    
    // 已回收消息的缓存池
    private static zMsg[] __msg_pool = new zMsg[20];
    /**
     * Number of live entries in __msg_pool; the pool acts as a stack whose top is at index
     * __msg_pool_count - 1.
     */
    private static int __msg_pool_count = 0;
    
    /**
     * Indexed directly by message code, so every code used with registration or broadcast must lie
     * in 0..MSG_MAX-1 (0..8); MSG_INVALID (-1) would throw. MSG_MAX is a compile-time constant, so
     * using it here before its declaration is legal.
     */
    private static Vector[] MsgHandlers = new Vector[zMsg.MSG_MAX];
    
    private static Vector PendingMsgHandlerForRegister;
    private static Vector PendingMsgHandlerForUnRegister;
    
    /**
     * Used when a sent message's receiver does not resolve, and by ProcessMsgQ when no subscriber
     * handles a broadcast; it is null until SetDefaultHandler is called.
     */
    private static ziMsgHandler defaultHandler = null;    
    
    /**
     * Builds the copy from the argument, not from this; the Ints and Strs arrays are shared by
     * reference, so changing one message's array contents also changes the copy's.
     */
    public final zMsg clone( zMsg src )
    {
    	zMsg t = Create( 	src.MsgCode, 
    							src.Ints, 
    							src.Strs, 
    							src.Sender, 
    							src.Receiver );
    	t.IsUsing = true;
    	return t; 	
    }
    
    public final int GUID()
    {
    	return 0;
    }
    
    public final void GUID_Set(int guid)
    {}
    
    /**
     * Private, so code outside this class gets instances only through the Create methods.
     */
    private zMsg() 
    {
    }

    private int MsgCode;
    private int[] Ints;
    private String[] Strs;
    /**
     * Ids rather than object references; they are resolved through zGlobal.GetObjById each time
     * getSender or getReceiver is called.
     */
    private int Sender, Receiver;
    private boolean IsUsing;

    public final int getMsgCode() 
    {
        return MsgCode;
    }

    public final void setMsgCode(int msgcode) 
    {
        this.MsgCode = msgcode;
    }

    public final int[] getInts() 
    {
        return Ints;
    }

    public final void setInts(int[] ints) 
    {
        this.Ints = ints;
    }

    public final String[] getStrs() 
    {
        return Strs;
    }

    public final void setStrs(String[] strs) 
    {
        this.Strs = strs;
    }

    /**
     * Looks the handler up on every call, so the result can differ if the id's owner changes
     * between calls.
     */
    public final ziMsgHandler getSender() 
    {
        return zGlobal.GetObjById( Sender );
    }
    
    public final int getSenderID()
    {
    	return Sender;
    }

    public final void setSender(int sender) 
    {
        this.Sender = sender;
    }

    public final ziMsgHandler getReceiver() 
    {
        return zGlobal.GetObjById( Receiver );
    }
    
    public final int getReceiverID()
    {
    	return Receiver;
    }

    public final void setReceiver(int receiver) 
    {
        this.Receiver = receiver;
    }

    /**
     * Leaves MsgCode and IsUsing as they are; pooled messages handed out by the bare Create()
     * therefore still carry their old code until the caller sets it.
     */
    public void Reset() 
    {
        Ints = null;
        Strs = null;
        Receiver = (int)0;
        Sender   = (int)0;
    }
    
    /**
     * Pops the most recently destroyed message when the pool is not empty, otherwise allocates a
     * new one; a pooled message comes back with null arrays and zero ids from Reset.
     */
    public static final zMsg Create()
    {
    	// 优先复用缓存池中的消息
    	zMsg retV;
    	if( __msg_pool_count > 0 )
    	{
    		int idx = __msg_pool_count - 1;
    		retV = __msg_pool[idx];
    		// Clearing the slot leaves the pool without a second reference to a message that is
    		// now in use.
    		__msg_pool[idx] = null;
    		__msg_pool_count--;
    	}
    	else
    	{
    		retV = new zMsg();
    	}
    	return retV; 
    }
    
    /**
     * The usual way to build a message: every field is overwritten and IsUsing is set, so a
     * recycled instance carries nothing over from its previous use.
     */
    public static final zMsg Create( 	int aid,
    								int[] ints, 
    								String[] strs, 
    								int sender, 
    								int receiver  )
    {
        zMsg retV = Create();
        if( retV == null )
        {
        	retV = null; 
        }
        else
        {
        	retV.MsgCode = aid;
        	retV.Ints = ints;
        	retV.Strs = strs;
        	retV.Sender = sender;
        	retV.Receiver = receiver;
        	retV.IsUsing = true;
        }
        return retV;
    }
    
    /**
     * Always allocates a fresh instance and never draws from the pool; fields other than the code
     * keep their defaults (null arrays, zero ids).
     */
    public static final zMsg Create( int aid ) 
    {
        zMsg msg = new zMsg();
        msg.MsgCode = aid;
        return msg;
    }

    /**
     * Marks the message unused and, while fewer than 20 are pooled, resets it and pushes it onto
     * the pool; once 20 are held it is not reset and is left to the garbage collector.
     */
    public static final void Destroy( zMsg msg )
    {
    	msg.IsUsing = false;
    	
    	if( __msg_pool_count < 20 )
    	{
	    	msg.Reset();
	    	__msg_pool[__msg_pool_count++] = msg;
    	}
    }
    
    public static final void SetDefaultHandler( ziMsgHandler handler )
    {
    	defaultHandler = handler;
    }
    
    /**
     * For each desired code, creates that code's list on first use, with a capacity of 60 for
     * MSG_UPDATE (30 << 1) and 30 otherwise, each growing by 2. It then appends the handler.
     * Registering twice adds duplicate entries. The method returns null when the handler desires
     * no codes.
     */
    private static final ziMsgHandler RegisterHandler_Real( ziMsgHandler handler )
    {
    	int[] msgs = handler.GetDesireMsgs();
    	if( msgs != null )
    	{
    		Vector handlerVector;
    		int i, n = msgs.length;

    		// Each code receives exactly one entry per call; the backwards loop only changes the
    		// order in which the lists are visited.
    		for(i=n-1;i>=0;i--)
    		{
    			handlerVector = MsgHandlers[msgs[i]];
    			if( handlerVector == null )
    			{
    				if( msgs[i] == zMsg.MSG_UPDATE )
    					MsgHandlers[msgs[i]] = handlerVector = new Vector( MSG_INITAL_LEN << 1, 2 );
    				else
    					MsgHandlers[msgs[i]] = handlerVector = new Vector( MSG_INITAL_LEN, 2 );
    			}
    			
    			// 更新消息直接保存对象，其它消息保存 GUID
    			if( msgs[i] == zMsg.MSG_UPDATE )
    				handlerVector.addElement(handler);
    			else
    				handlerVector.addElement( new Integer( handler.GetGUID() ) );
    		}
    		return handler;
    	}
    	else
    	{
    		return null;
    	}
    }
    
    /**
     * Must mirror the representation used at registration: the object itself for MSG_UPDATE, and
     * an Integer of the same GUID otherwise. Vector.removeElement matches by equals, so a fresh
     * Integer with the same value finds the stored one. Only the first of any duplicate entries is
     * removed.
     */
    private static final void UnRegisterHandler_Real(ziMsgHandler handler)
    {
    	int[] msgs = handler.GetDesireMsgs();
    	if (msgs != null)
    	{
    		int i, msgNum= msgs.length;
    		Vector handlerVector;
    		for (i=msgNum-1; i>=0; i--)
    		{
    			handlerVector = MsgHandlers[msgs[i]];
    			if( handlerVector != null )
    			{
    				if( msgs[i] == zMsg.MSG_UPDATE )
    					handlerVector.removeElement(handler);
    				else
    					handlerVector.removeElement( new Integer( handler.GetGUID() ) );
    			}
    		}
    	}
    }    

    /**
     * Delivers synchronously: the receiver, or the default handler if the receiver id does not
     * resolve, processes the message before this returns. The message is then destroyed, so the
     * caller must not use it afterwards.
     */
    public static final void SendMsg( zMsg msg )
	{
    	if( msg != null )
    	{
    		ziMsgHandler recv = msg.getReceiver();
    		if( recv == null )
    		{
    			recv = defaultHandler;
    		}
    		recv.ProcessMsg( msg );
	    	Destroy( msg );
    	}
	}

	/**
	 * Only messages whose receiver does not resolve enter MsgQ. A message with a resolvable
	 * receiver is passed to the default handler's own PostMsg instead, and this method does not
	 * destroy it.
	 */
	public static final void PostMsg( zMsg msg )
	{
		if( msg != null )
		{
			ziMsgHandler recv = msg.getReceiver();
	    	if( recv == null )
	    		MsgQ.addElement( msg );
	    	else
	    		defaultHandler.PostMsg( msg );
		}
	}
	
	/**
	 * Overwrites any receiver already set on the message before applying the same routing as
	 * PostMsg(zMsg).
	 */
	public final static void PostMsg( zMsg msg, ziMsgHandler recv )
	{
		msg.Receiver = recv.GetGUID();
		PostMsg( msg );
	}    

	public final static void PostMsg( zMsg msg, int recvID )
	{
		msg.Receiver = recvID;
		PostMsg( msg );
	}    

    /**
     * Calls Update on every MSG_UPDATE subscriber, newest registration first; nothing happens if
     * no handler has ever registered for MSG_UPDATE.
     */
    public static void UpdateAll()
    {
    	Vector handlerVector = MsgHandlers[MSG_UPDATE];
    	if( handlerVector == null ) return;
    	zObject handler;
    	int i;
    	for (i=handlerVector.size()-1; i>=0; i--)
    	{
    		handler = (zObject)handlerVector.elementAt(i);
    		if( handler != null )
    			handler.Update();
    	}
    }
    
    /**
     * Returns true as soon as one handler reports it consumed the message, and false if none did
     * or no list exists for the code. The skipped handler is never offered the message.
     */
    public static boolean ForAllHandler( zMsg msg, ziMsgHandler skipHandler )
    {
    	if( msg.getMsgCode() == zMsg.MSG_TOUCH )
    	{
    	}
    	boolean flag = false;
    	
		Vector handlerVector = MsgHandlers[msg.MsgCode];
		if( handlerVector == null ) return flag;
		
		int i, handlerID;
		ziMsgHandler handler;
		
		// Walking from the end means removeElementAt(i) only shifts entries already visited, and
		// handlers registered later are asked first.
		for( i=handlerVector.size()-1; i>=0; i-- )
		{
			handlerID = ((Integer)handlerVector.elementAt(i)).intValue();
			handler = zGlobal.GetObjById( handlerID );
			// An id that no longer resolves is pruned from the list here, so handlers that
			// disappear without unregistering are dropped lazily.
			if( handler == null )
				handlerVector.removeElementAt(i);
			else if( handler != skipHandler )
			{
				flag = handler.ProcessMsg( msg );
				if( flag == true )
					break;
			}
		}
		return flag;
    }
	
	public static final void ProcessPendingMsgHandler()
	{
	}

	/**
	 * A handler whose GUID is not positive is first passed to zGlobal.AddObj, and the GUID is read
	 * again afterwards when its id is stored for non-update codes.
	 */
	public static final void RegisterHandler( ziMsgHandler handler )
	{
		if( handler.GetGUID() <= 0 )
		{
			zGlobal.AddObj( handler );
		}
		RegisterHandler_Real( handler );
	}
	
	public final static void UnRegisterHandler( ziMsgHandler handler )
	{
		UnRegisterHandler_Real( handler );
	}
	
	public static void InitMSG()
	{
	}
	
	/**
	 * Drains the queue completely, including messages posted by handlers during this call, since
	 * the loop rechecks the size each time.
	 */
	public static void ProcessMsgQ()
	{
		zMsg msg;
		ziMsgHandler handler;
		while( MsgQ.size() > 0 )
		{
			// Taking index 0 gives first-in-first-out order.
			msg = (zMsg)MsgQ.elementAt(0);
			MsgQ.removeElementAt(0);
			handler = msg.getReceiver();
			if( handler == null )
			{
				// 无接收者：广播给所有处理者，无人处理时交给默认处理者
				if( !ForAllHandler( msg, null ) )
					defaultHandler.ProcessMsg( msg );
			}
			else
				handler.ProcessMsg( msg );
			// The message may go back to the pool here, so handlers must not keep it after
			// ProcessMsg returns.
			Destroy( msg );
		}
	}
	
	/**
	 * Message codes; apart from MSG_INVALID they double as indices into MsgHandlers, and MSG_MAX
	 * is that array's length.
	 */
	public static final int MSG_INVALID = -1;
	public static final int MSG_INTERRUPT = 1;
	public static final int MSG_KEY = 2;
	public static final int MSG_TOUCH = 3;
	// 系统消息系列
	public static final int MSG_SYSTEM = 4;
	public static final int SYSTEM_IDX_CMD = 0;
	public static final int SYSTEM_IDX_PARAM1 = 1;
	public static final int SYSTEM_IDX_PARAM2 = 2;
	public static final int SYSTEM_CMD_SCENE_CLEAR = 1;
	public static final int MSG_TIMER = 5;	
	public static final int MSG_UPDATE = 6;
	public static final int MSG_SKILL = 7;
	public static final int SKILL_CMD_COLLISION = 1;
	public static final int SKILL_CMD_SKILL_CANCEL = 2;
	public static final int SKILL_CMD_SKILL_STARTED = 3;
	public static final int SKILL_CMD_SKILL_DEAD = 5;	
	public static final int MSG_TASK = 8;
	public static final int MSG_MAX = 9;
	
	public static final int TIMER_BUFF_DO_ACTION = 1;
	public static final int TIMER_TIME_OVER		=	2;
	public static final int TIMER_ENEMY_AI		=	3;
	public static final int TIMER_SKILL_START	=	4;
	public static final int TIMER_SKILL_DEAD	=	5;
	public static final int TIMER_PICK_ITEM		=	6;
	
	/**
	 * KEY_SIZE matches the two KEY_IDX_ positions, 0 and 1.
	 */
	public static final int KEY_SIZE						=	2;
	public static final int KEY_IDX_KEYSTATE		=	0;
	public static final int KEY_IDX_KEYCODE		=	1;
	public static final int KEY_STATE_RELEASED	= 0;	// 键 抬起
	public static final int KEY_STATE_PRESSED		= 1;	// 键 按下
	
	
	/**
	 * POINTER_SIZE matches the three POINTER_IDX_ positions, 0 to 2.
	 */
	public static final int POINTER_SIZE				=	3;
	public static final int POINTER_IDX_STATE		=	0;
	public static final int POINTER_IDX_X				=	1;
	public static final int POINTER_IDX_Y				=	2;
	public static final int POINTER_STATE_RELEASED	=	0;
	public static final int POINTER_STATE_PRESSED	=	1;
	
	public static final int TASK_MODIFY	=	1;
	public static final int TASK_ADD_ITEM=	2;
	
	public static final int SYSTEM_CMD_SAVE_RMS = 96;
	public static final int SYSTEM_CMD_BACK_MM = 97;
	public static final int SYSTEM_CMD_DEL_RMS = 98;
	public static final int SYSTEM_CMD_ENTER_GAME = 99;
	public static final int SYSTEM_CMD_NEW_GAME = 100;
	public static final int SYSTEM_CMD_POP_BUY_PANEL = 101;
	public static final int SYSTEM_CMD_POP_SELL_PANEL = 102;
	public static final int SYSTEM_CMD_HELP = 103;
	public static final int SYSTEM_CMD_ABOUT = 104;
	public static final int SYSTEM_CMD_EXIT = 105;
	public static final int SYSTEM_CMD_RESUME_GAME = 106;
	public static final int SYSTEM_CMD_GAME_TO_MM = 107;
	public static final int SYSTEM_CMD_CONTINUE = 101;
	public static final int SYSTEM_CMD_MORE_GAME = 102;
	public static final int SYSTEM_CMD_BACK = 108;
	public static final int SYSTEM_CMD_MEDICINE_USE = 109;
	public static final int SYSTEM_CMD_DISCARD = 110;
	public static final int SYSTEM_CMD_EQUIP = 111;
	public static final int SYSTEM_CMD_UNEQUIP = 112;
	public static final int SYSTEM_CMD_SET_HOTKEY = 113;
	public static final int SYSTEM_CMD_ADD_POINT	=	114;
	public static final int SYSTEM_CMD_SHOW_DES = 115;
	public static final int SYSTEM_CMD_BUY = 116;
	public static final int SYSTEM_CMD_SELL = 117;
	public static final int SYSTEM_CMD_COMBINE = 118;
	public static final int SYSTEM_CMD_DISCARD_CHOSE = 119;
	public static final int SYSTEM_CMD_MUSIC_ON 			= 120;
	public static final int SYSTEM_CMD_MUSIC_OFF 			= 121;
	public static final int SYSTEM_CMD_SFX_ON 				= 122;
	public static final int SYSTEM_CMD_SFX_OFF 				= 123;
	public static final int SYSTEM_CMD_VIBRATION_ON			= 124;
	public static final int SYSTEM_CMD_VIBRATION_OFF			= 125;
	
	public static final int SYSTEM_CMD_DIALOG = 130;
	public static final int SYSTEM_CMD_UNLOAD_CSENE = 131;
	public static final int SYSTEM_CMD_PANEL_OPEN = 132;
	
	public static final int SYSTEM_CMD_MC_REBORN	=	150;
	public static final int SYSTEM_CMD_BACK_VILLAGE		=	151;
	public static final int SYSTEM_CMD_OPEN_SOUND			=	152;
	public static final int SYSTEM_CMD_CLOSE_SOUND		=	153;
	public static final int SYSTEM_CMD_COMBINE_QUERY	= 154;
	public static final int SYSTEM_CMD_SHOW_STORAGE_SAVE	= 155;
	public static final int SYSTEM_CMD_SHOW_STORAGE_TAKE	= 156;
	
    public static final int SYSTEM_CMD_SAVE_ACTOR_INFO		=	136;
	public static final int SYSTEM_CMD_BG_START				= 134;
	public static final int SYSTEM_CMD_BG_END					= 135;
	public static final int SYSTEM_CMD_CINEMATIC_START		= 137;
	public static final int SYSTEM_CMD_CINEMATIC_END			= 138;
	public static final int SYSTEM_CMD_SHOW_PANEL			= 139;
	public static final int SYSTEM_CMD_JOB_UP				= 140;
	
	public static final int SYSTEM_CMD_STORAGE_SAVE			= 142;
	public static final int SYSTEM_CMD_STORAGE_TAKE		= 143;
	public static final int SYSTEM_CMD_STORAGE_QUESTION		= 144;
	public static final int SYSTEM_CMD_ENABLE_NB              = 145;
	
	public static final int SYSTEM_CMD_REQUEST_NET = 250;
	
	public static final int SYSTEM_CMD_PAY_BUY_GOLD		=	160;
	public static final int SYSTEM_CMD_PAY_BUY_JEWEL	=	161;
	public static final int SYSTEM_CMD_PAY_BUY_NEW_ROLE =	162;
	public static final int SYSTEM_CMD_PAY_BUY_TREBLE_EXP	=	163;
	public static final int SYSTEM_CMD_PAY_BUY_ONE_MORE_GOLD_CHESTS	=	164;//多一个金宝箱
	public static final int SYSTEM_CMD_PAY_BUY_ALL_CHESTS	=	165;//装备宝箱
	public static final int SYSTEM_CMD_PAY_RESET_SKILL_POINT	=	166;//技能洗点
	public static final int SYSTEM_CMD_PAY_BUY_STORAGE	=	167;//扩充仓库
	public static final int SYSTEM_CMD_PAY_BREAK_LEVEL_LIMIT	=	168;//突破等级限制
	public static final int SYSTEM_CMD_UPDATA_ENEMY_NAME_HP	=	170;//更新究极boss的血格
	
	public static final int SYSTEM_CMD_OPTION	=	180;
	
	public static final int SYSTEM_CMD_HOTKEY_UPDATE_MEDICINE	=	200;
	
	public static final int DIALOG_START = 2;
	public static final int DIALOG_IS_NEED_UPDATE = 1;
	
	public static final int CMD_BUFF_IDX_CMD = 0;
	public static final int CMD_BUFF_IDX_BUFF_ID = 1;
}
