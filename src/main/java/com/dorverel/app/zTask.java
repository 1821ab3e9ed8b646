/*
 * Tracks quest state for the game. Task definitions are loaded from the TASK section of /task.ini
 * into a table that maps each task id to a short[] row, read and written through the TASK_*
 * indexes. ScanTask builds reverse indexes from NPC, enemy and item ids to comma-joined task id
 * lists. The update methods use these lists to move task flags and progress counts forward and to
 * rebuild the HUD scroll-panel text. The RMS methods save and restore per-task flag, NPC and
 * progress data, plus actor position records, under keys tied to a job group. LoadTaskDef,
 * ScanTask or RMSLoad must run before any method that calls GetDef or reads the indexes.
 */
package com.dorverel.app;

import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zgUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Every member is static, so all callers share one task state.
 */
public class zTask
{
    public zTask()
    {
    }

    /**
     * Drops the definition table so that the next LoadTaskDef reads the file again. The three
     * index tables are emptied but kept, and the scroll messages and the HUD panel are cleared.
     */
    public static void ResetTask()
    {
        s_taskDef = null;
        if( s_KeyNpcVTask != null ) s_KeyNpcVTask.clear();
        if( s_KeyEnemyVTask != null ) s_KeyEnemyVTask.clear();
        if( s_KeyItemVTask != null ) s_KeyItemVTask.clear();

        s_taskScrollMsg = null;
        zHud.SetScrollMsg(null);
    }

    /**
     * Runs only while no table is held, so repeated calls keep any flags and counts already
     * changed in memory until ResetTask runs.
     */
    public static void LoadTaskDef()
    {
        if( s_taskDef == null )
            s_taskDef = zIni.LoadAndPickSection( "/task.ini", 0, 1, "TASK", "UTF-8" );
    }
    /**
     * Returns the row held in the table itself, so writes through the result change the live task
     * state; an unknown id gives null.
     */
    public static short[] GetDef( int taskID )
    {
        return (short[])s_taskDef.get( new Integer(taskID));
    }

    /**
     * An unknown task id is ignored.
     */
    public static void SetFlag( int taskID, int flag )
    {
        short[] temp = GetDef( taskID );
        if( temp != null )
            temp[ TASK_FLAG ] = (short)flag;
    }
    /**
     * Used by RMSLoad to restore the three saved fields; the byte flag and NPC values are widened
     * into the short row.
     */
    public static void SetParam( short taskID, byte flag, byte npc, short complete )
    {
        short[] task = GetDef( taskID );
        if( task != null )
        {
            task[ TASK_FLAG ] = flag;
            task[ TASK_NPC  ] = npc;
            task[ TASK_COMPLETE_NUMBER ] = complete;
        }
    }

    // 扫描任务列表数组，计算出各个元素的交互任务列表
    public static void ScanTask()
    {
        // Lets the indexes be built even when no definitions were loaded before.
        if( s_taskDef == null )
            LoadTaskDef();

        // Each index is rebuilt from scratch so that repeated scans do not append the same task
        // ids twice.
        if( s_KeyNpcVTask == null )
            s_KeyNpcVTask = new Hashtable();
        else s_KeyNpcVTask.clear();

        if( s_KeyEnemyVTask == null )
            s_KeyEnemyVTask = new Hashtable();
        else s_KeyEnemyVTask.clear();

        if( s_KeyItemVTask == null )
            s_KeyItemVTask = new Hashtable();
        else s_KeyItemVTask.clear();

        Enumeration e = s_taskDef.keys();
        while( e.hasMoreElements() )
        {
            Object key = e.nextElement();
            short[] task = (short[]) s_taskDef.get( key );

            // 和NPC关联
            AddToHash( s_KeyNpcVTask, ((Integer)key).intValue(), task[ TASK_NPC ] );
            // Any positive need type other than SUBMIT_NEED_TYPE_ENEMY, including
            // SUBMIT_NEED_TYPE_ITEM, goes to the item index; a need type of zero or less is not
            // indexed.
            int type = task[ TASK_PERFECT_TYPE_NEED ];
            if( type > 0 )
            {
                if( type == SUBMIT_NEED_TYPE_ENEMY )
                    AddToHash( s_KeyEnemyVTask, ((Integer)key).intValue(), task[ TASK_PERFECT_ID_NEED ] );
                else
                    AddToHash( s_KeyItemVTask, ((Integer)key).intValue(), task[ TASK_PERFECT_ID_NEED ] );
            }
        }
    }

    // 在Hash 表里面根据KEY值得到它的资源值和真值，如果原来的HASH表里面管理的内容不存在NPC的值，那么新建一个
    private static void AddToHash( Hashtable hash,int taskID, int id )
    {
        // A negative id, such as an NPC field of -1, is not indexed. Entries append in call order,
        // so tasks 5 then 8 for key 3 give "5,8"; a repeated call appends the id again.
        if( id >= 0 )
        {
            StringBuffer tt = (StringBuffer)hash.get( new Integer(id) );
            if( tt == null )
                hash.put( new Integer(id), new StringBuffer().append(taskID) );
            else
                tt.append( "," ).append( taskID );
        }
    }

    /**
     * Requires an entry for npc, because sb is used without a check. The list is rebuilt without
     * every copy of taskID, and the key is dropped once nothing remains, so "5,8,5" with task 5
     * removed becomes "8".
     */
    private static void RemoveFromHash( Hashtable hash,int taskID, int npc )
    {
        Integer key = new Integer( npc );
        StringBuffer sb = (StringBuffer)hash.get( key );

        int[] tasks = (int[])zIni.Split( sb.toString(), 0, ",", 0 );
        hash.remove( key );

        StringBuffer sb1 = new StringBuffer();
        for( int i=0; i<tasks.length; i++ )
        {
            if( tasks[i] != taskID )
            {
                if( sb1.length() > 0 )
                    sb1.append( "," );
                sb1.append( tasks[i] );
            }
        }
        if( sb1.length() > 0 )
            hash.put( key, sb1 );
    }

    /**
     * Returns null both when the index has not been built and when the id has no tasks. Otherwise
     * it returns a freshly split int array, so callers may change the index while they loop over
     * the array.
     */
    private static int[] GetFromHash( Hashtable hash,int id )
    {
        if( hash != null )
        {
            StringBuffer sb = (StringBuffer)hash.get( new Integer( id ) );
            if( sb == null )
                return null;

            return (int[])zIni.Split( sb.toString(), 0, ",", 0 );
        }else
            return null;
    }

    // 根据NPC编号返回NPC所关联的交互任务列表
    public static int[] GetNPCTasks( int npcID )
    {
        return GetFromHash( s_KeyNpcVTask, npcID );
    }

    /**
     * AddToHash takes the task id before the key, so npcID here becomes the key and taskID is
     * appended to its list.
     */
    public static void AddNPCTasks( int npcID, int taskID )
    {
        AddToHash( s_KeyNpcVTask, taskID, npcID );
    }

    /**
     * Returns -1 when nothing applies. Each task overwrites the result, so the last task seen with
     * flag ENABLE or PERFECT gives 1 and the last one with flag ACCEPTED gives 2.
     */
    public static int DealNPCTask( int npcID )
    {
        int backValue = -1;
        int[] tempT = GetNPCTasks( npcID );
        if( tempT != null )
        {
            int flag, cinematicID;
            short[] taskData;
            for( int i=0; i<tempT.length; i++ )
            {
                taskData = GetDef( tempT[i] );
                // A task id without a definition ends the scan, and the tasks after it in the list
                // are not handled.
                if( taskData == null )
                    break;

                flag = taskData[ TASK_FLAG ];
                // Every task not DISABLE or ACCEPTED is taken off this NPC, so an enabled or
                // completed task is handled once per NPC and stays off until ScanTask rebuilds the
                // index.
                if(flag != FLAG_DISABLE && flag != FLAG_ACCEPTED )
                {
                    RemoveFromHash( s_KeyNpcVTask, tempT[i], npcID );
                    zgUtil.Dbg( "把任务："+tempT[i]+ " 从npc："+npcID+" 去掉！！" );
                }

                switch( flag )
                {
                case FLAG_ENABLE:
                case FLAG_PERFECT:
                    // ENABLE plays the accept cinematic and PERFECT plays the submit cinematic; an
                    // id of zero or less plays nothing.
                    cinematicID = taskData[flag == FLAG_ENABLE ? TASK_ACCEPT_CINEMATIC : TASK_SUBMIT_CINEMATIC];
                    if( cinematicID > 0 )
                    {
                        zGame.Cinematics.StartCinematics( cinematicID );
                    }
                    backValue = 1;
                    break;
                case FLAG_ACCEPTED:
                    backValue = 2;
                    break;
                case FLAG_DISABLE:
                    break;
                default:
                    break;
                }
            }
        }
        return( backValue );
    }

    public static int[] GetEnemyTasks( int enemyID )
    {
        return GetFromHash( s_KeyEnemyVTask, enemyID );
    }

    public static void UpdateEnemyTask( int enemyID )
    {
        int[] tasks = GetEnemyTasks( enemyID );
        // Only ACCEPTED tasks linked to this enemy gain progress, and the scroll panel is
        // refreshed only when the enemy has a task list.
        if( tasks != null )
        {
            int taskCount = tasks.length;
            if( taskCount == 0 )
            return;

            int taskID;
            short[] taskData;
            int cinematicID;

            for( int i=0; i<taskCount; i++ )
            {
                taskID = tasks[i];
                taskData = GetDef( taskID );
                if( taskData == null )
                    continue;

                if( taskData[TASK_FLAG] == FLAG_ACCEPTED )
                {
                    taskData[ TASK_COMPLETE_NUMBER ] ++;
                    if( taskData[TASK_COMPLETE_NUMBER] > 0 )
                    {
                        // Entry 0 of the enemy definition is used as the text id for the name
                        // shown in the progress prompt.
                        int enemyName = zEnemyData.GetEnemyDef( enemyID )[0];
                        String taskInfo = "\\0[任务]\\2"
                                        + zServiceText.GetString( enemyName )
                                        + "\\0:" + (int)taskData[TASK_COMPLETE_NUMBER] + "/" + (int)taskData[TASK_PERFECT_VALUE];
                        // With a target of 3, the third count gives the completion prompt, and any
                        // later count does too, because the test is greater or equal.
                        if( taskData[ TASK_COMPLETE_NUMBER ] >= taskData[ TASK_PERFECT_VALUE ] )
                        {
                            String taskName = zServiceText.GetString(taskData[TASK_ATTR_NAME]);
                            taskInfo = "\\0[任务]\\2"
                                        + taskName + "\\0完成!";
                        }
                        zGame.AddPromptMSG( taskInfo,0);
                    }

                    // Equality makes the completion steps run once: with a target of 3 they fire
                    // at count 3 but not at 4, since the flag is PERFECT by then.
                    if( taskData[ TASK_COMPLETE_NUMBER ] == taskData[ TASK_PERFECT_VALUE ] )
                    {
                        // 任务完成！！
                        // 发送提交任务消息包
                        taskData[ TASK_FLAG ] = FLAG_PERFECT;
                        cinematicID = taskData[TASK_PERFECT_CINEMATIC];
                        if( cinematicID > 0 )
                            zGame.Cinematics.StartCinematics( cinematicID );
                        else
                        {
                            // When no perfect cinematic exists and the task has no NPC, the task
                            // is submitted at once. It is marked SUBMITED, the message is sent and
                            // the submit cinematic runs.
                            if( taskData[TASK_NPC] < 0 )
                            {
                                taskData[ TASK_FLAG ] = FLAG_SUBMITED;
                                zGame.GE_Start( -1, 2, false );

                                zMsg.SendMsg( zMsg.Create( 8, new int[]{ 1, taskID, FLAG_SUBMITED, -1 }, null, -1, zGame.playerMC.GetGUID() ) );

                                // 执行提交时演示
                                cinematicID = taskData[TASK_SUBMIT_CINEMATIC];
                                if( cinematicID > 0 )
                                    zGame.Cinematics.StartCinematics( cinematicID );
                            }
                        }
                    }
                }
            }
            // 更新任务的描述
            TaskUpdataScrollMsg();
        }
    }

    public static int[] GetItemTasks( int itemID )
    {
        return GetFromHash( s_KeyItemVTask, itemID );
    }

    /**
     * Updates every task linked to the item. Progress counts change whatever the task flag is, so
     * items collected before a task is accepted still count when ACTION_REFRESH later checks it.
     */
    public static boolean UpdateItemTask( int itemID, int number, int action )
    {
        boolean added = false;
        int[] tasks = GetItemTasks( itemID );
        int taskCount = 0;
        if( tasks == null )
            return added;
        taskCount = tasks.length;
        if( taskCount == 0 )
            return added;

        int taskID;
        short[] taskData;
        int maxValue, flag;
        short completeNum;
        for( int i=0; i<taskCount; i++ )
        {
            taskID = tasks[ i ];
            // Every listed id must have a definition; this holds when the index was built by
            // ScanTask from the same table.
            taskData = GetDef( taskID );
            maxValue = taskData[ TASK_PERFECT_VALUE ];
            flag = taskData[ TASK_FLAG ];
            completeNum = taskData[ TASK_COMPLETE_NUMBER ];
            switch( action )
            {
            case ACTION_ADD_FROM_CMD:
            case ACTION_ADD_FROM_PICK:
                // This case falls through into ACTION_REFRESH, so an add is followed at once by
                // the completion check. The compound assignment narrows the sum back to a short.
                completeNum += number;
            case ACTION_REFRESH:
                if( flag == FLAG_ACCEPTED && completeNum >= maxValue )
                {
                    taskData[ TASK_FLAG ] = FLAG_PERFECT;

                    if( action != ACTION_ADD_FROM_PICK )
                        zgUtil.Dbg( "@@@@@  action:"+action+" 不是从捡物品跟新任务状态。 taskID："+taskID+" itemID:"+itemID );

                    // 没有完成时演示的任务，若无关联NPC则直接提交
                    int cinematicID = taskData[TASK_PERFECT_CINEMATIC];
                    if( cinematicID <= 0 )
                    {
                        // Unlike the enemy path, direct submission here plays no submit cinematic.
                        if( taskData[ TASK_NPC ] < 0 )
                        {
                            taskData[ TASK_FLAG ] = FLAG_SUBMITED;
                            zGame.GE_Start( -1, 2, false );

                            zMsg.SendMsg( zMsg.Create( 8, new int[]{ 1, taskID, FLAG_SUBMITED, -1 }, null, -1, zGame.playerMC.GetGUID() ) );
                        }
                    }
                }
                break;
            case ACTION_REMOVE:
                // Progress never drops below zero. With a target of 5 and a count of 5, removing 2
                // leaves 3 and moves a PERFECT task back to ACCEPTED.
                completeNum -= number;
                if( completeNum < 0 )
                    completeNum = 0;

                if( flag == FLAG_PERFECT  && completeNum  < maxValue )
                {
                    // 完成！--> 已经接收任务
                    taskData[ TASK_FLAG ] = FLAG_ACCEPTED;
                }
                break;
            }
            // The count is written back for every action; an unknown action writes the old value
            // unchanged.
            taskData[ TASK_COMPLETE_NUMBER ] = completeNum;
            // flag holds the value read before the switch, so a task that just became PERFECT
            // still gets its completion prompt.
            if( flag == FLAG_ACCEPTED )
            {
                // 提示任务进度
                if( taskData[ TASK_COMPLETE_NUMBER ] > 0 )
                {
                    // Entry 10 of the item definition is used as the text id for the item name.
                    int itemName = zItem.GetDef( itemID )[10];
                    String taskInfo = "\\0[任务]\\2"
                        + zServiceText.GetString( itemName )
                        + "\\0："+ (int)taskData[TASK_COMPLETE_NUMBER] + "/" + (int)taskData[TASK_PERFECT_VALUE];
                    if( taskData[ TASK_COMPLETE_NUMBER ] >= taskData[ TASK_PERFECT_VALUE ] )
                    {
                        String taskName = zServiceText.GetString(taskData[TASK_ATTR_NAME]);
                        taskInfo = "\\0[任务]\\2"
                                    + taskName + "\\0完成!";
                    }
                    zGame.AddPromptMSG( taskInfo,0);
                }
            }
        }
        // 更新任务的描述
        TaskUpdataScrollMsg();
        return( added );
    }

    /**
     * Returns false for an unknown task id.
     */
    public static boolean IsHasFlag( int taskID, int flag )
    {
        short[] temp = GetDef( taskID );
        return( temp == null ? false : (temp[ TASK_FLAG ] == flag) );
    }

    /** 设置任务面板数据 */
    public static void TaskSetScrollMsg()
    {
        // 排列到滚动面板处
        if( s_taskScrollMsg != null )
        {
            // The ten slots match the cap kept by TaskAddScrollMsg, so every entry fits. Entries
            // fill the slots in table enumeration order, and unused slots stay null.
            Enumeration tempe = s_taskScrollMsg.keys();
            String[] tempScrollMsg = new String[10];
            while( tempe.hasMoreElements() )
            {
                Object tempKey = tempe.nextElement();
                String tempValue = (String)s_taskScrollMsg.get( tempKey );
                for( int i=0; i<tempScrollMsg.length; i++ )
                {
                    if( tempScrollMsg[i] == null )
                    {
                        tempScrollMsg[i] = tempValue;
                        break;
                    }
                }
            }

            zHud.SetScrollMsg( tempScrollMsg );
        }else
            zHud.SetScrollMsg( null );
    }

    /** 升级任务面板数据 */
    public static void TaskUpdataScrollMsg()
    {
        // Requires loaded definitions. ACCEPTED and PERFECT tasks are re-rendered, which replaces
        // their text by key; SUBMITED tasks leave the panel, and tasks with other flags are not
        // touched.
        int taskID;
        Enumeration e = s_taskDef.keys();
        while( e.hasMoreElements() )
        {
            taskID = ((Integer)e.nextElement()).intValue();

            short[] param = GetDef( taskID );
            int taskFlag = param[ TASK_FLAG ];
            if( taskFlag == FLAG_ACCEPTED || taskFlag == FLAG_PERFECT )
            {
                TaskAddScrollMsg( taskID );
            }
            else if( taskFlag == FLAG_SUBMITED )
            {
                Integer task = new Integer( taskID );
                if( s_taskScrollMsg != null && s_taskScrollMsg.containsKey(task) )
                    s_taskScrollMsg.remove( task );
            }
        }
        TaskSetScrollMsg();
    }

    /** 添加任务信息 */
    public static void TaskAddScrollMsg( int taskID )
    {
        // Requires a definition for taskID. The backslash-digit markers are written into the text
        // as they stand for the HUD to read.
        StringBuffer sbTaskScrollMsg = new StringBuffer();
        short[] param = GetDef( taskID );
        int taskType = param[ TASK_ATTR_TYPE ];
        int taskName = param[ TASK_ATTR_NAME ];
        int taskDesc = param[ TASK_ATTR_DES ];

        int taskNeedType = param[ TASK_PERFECT_TYPE_NEED ];
        int taskNeedID = param[ TASK_PERFECT_ID_NEED ];
        int taskNeedNum = param[ TASK_PERFECT_VALUE ];
        int taskCompleteNum = param[ TASK_COMPLETE_NUMBER ];


        // 标题栏
        sbTaskScrollMsg.append( "\\0任务：" );
        sbTaskScrollMsg.append( "\\2" + zServiceText.GetString( taskName ) + "\\0" );
        // Type 1 is tagged as main line and type 3 as hidden; every other type, including 0 and 2,
        // is tagged as branch.
        switch( taskType )
        {
        case TASK_TYPE_TRUNK:
            sbTaskScrollMsg.append( "\\1[主线]\\0" );
            break;
        case TAKS_TYPE_HIDDEN:
            sbTaskScrollMsg.append( "\\1[隐藏]\\0" );
            break;
        default:
            sbTaskScrollMsg.append( "\\1[支线]\\0" );
            break;
        }
        sbTaskScrollMsg.append( "，" );
        // Progress is shown only when the need type is non-zero and both the need id and the
        // target are positive. For a need of 5 items with 2 held, the text shows 2/5.
        if( taskNeedType != 0 && taskNeedID > 0 && taskNeedNum > 0 )
        {
            if( taskNeedType != SUBMIT_NEED_NONE )
            {
                switch( taskNeedType )
                {
                case SUBMIT_NEED_TYPE_ITEM:
                    sbTaskScrollMsg.append( "物品" );
                    break;
                case SUBMIT_NEED_TYPE_ENEMY:
                    sbTaskScrollMsg.append( "杀敌" );
                    break;
                }
                sbTaskScrollMsg.append( "\\6" + taskCompleteNum + "\\0/\\1" + taskNeedNum + "\\0" );
                sbTaskScrollMsg.append( "，" );
            }
        }
        // 描述栏
        sbTaskScrollMsg.append( zServiceText.GetString( taskDesc ) );

        if( s_taskScrollMsg == null )
            s_taskScrollMsg = new Hashtable();
        // Once ten entries are held, nothing is added or replaced, not even the text of a task
        // already shown.
        if( s_taskScrollMsg.size() >= 10 )
        {
            zgUtil.Dbg( "滚动信息已满！" );
        }
        else
        {
            s_taskScrollMsg.put( new Integer(taskID), sbTaskScrollMsg.toString() );
            TaskSetScrollMsg();
        }
    }

    /**
     * Rows hold task id, type, flag and order index, filled from the last row backward. The
     * per-type counters read by the three getters are set here, so they hold valid values only
     * after this call.
     */
    public static int[][] Get_ExtraParams_TMP()
    {
        int[][] temp = new int[s_taskDef.size()][4];
        int i = s_taskDef.size()-1;
        m_taskTrunkCount = 0;
        m_taskBranchCount = 0;
        m_taskHiddenCount = 0;
        Enumeration e = s_taskDef.keys();
        int taskID;
        while( e.hasMoreElements() )
        {
            taskID = ((Integer)e.nextElement()).intValue();
            short[] param = GetDef( taskID );
            int taskType = param[ TASK_ATTR_TYPE ];
            int taskFlag = param[ TASK_FLAG ];
            int index = param[ TASK_INDEX ];
            temp[i][0] = taskID;
            temp[i][1] = taskType;
            temp[i][2] = taskFlag;
            temp[i][3] = index;
            i--;
            switch( taskType )
            {
            case TASK_TYPE_TRUNK:
                m_taskTrunkCount ++;
                break;
            case TAKS_TYPE_HIDDEN:
                m_taskHiddenCount ++;
                break;
            default:
                m_taskBranchCount ++;
                break;
            }
        }

        /** 按任务顺序排列 */
        for( int j=0; j<temp.length; j++ )
        {for( int k=j+1; k<temp.length; k++ )
        {
            // Each pass swaps the current row with any later row whose index is not greater, so
            // the smallest one ends up first. Indexes 3,1,2 become 1,3,2 and then 1,2,3.
            int index = temp[j][3];
            if( index >= temp[k][3] )
            {
                int[] tempTask = temp[j];
                temp[j] = temp[k];
                temp[k] = tempTask;
            }
        }}

        return temp;
    }

    public static int GetTaskTrunkCount()
    {
        return m_taskTrunkCount;
    }

    public static int GetTaskBranchCount()
    {
        return m_taskBranchCount;
    }

    public static int GetTaskHiddenCount()
    {
        return m_taskHiddenCount;
    }

    /**
     * Requires a definition for taskID, since the row is used without a null check.
     */
    public static boolean IsSubmited( int taskID )
    {
        short[] param = GetDef( taskID );
        return( param[TASK_FLAG] == FLAG_SUBMITED );
    }

    public static void RMSSave( int jobGroup )
    {
        if( s_taskDef == null )
            return;

        // Each record is 6 bytes: a short id, a byte flag, a byte NPC and a short progress count.
        // This is the layout RMSLoad reads back.
        int length = s_taskDef.size();
        byte[] data = new byte[length*6];
        zByteArrayStream stream = new zByteArrayStream( data );

        short[] temp;
        int tempId;
        Enumeration e = s_taskDef.keys();
        while( e.hasMoreElements() )
        {
            tempId = ((Integer)e.nextElement()).intValue();
            temp = GetDef( tempId );

            stream.SetShort( tempId );
            stream.SetByte( temp[ TASK_FLAG ] );
            stream.SetByte( temp[ TASK_NPC ] );
            stream.SetShort( temp[ TASK_COMPLETE_NUMBER ] );
        }

        // The task record and the actor record are written together, so one job group's save
        // always holds both.
        zRMS.Rms_Write( zgUtil.CombinStringInt( RMS_TASK, jobGroup ), data );

        SaveActorRMSInfo( jobGroup );
    }

    public static void RMSDelete( int jobGroup )
    {
        zRMS.Rms_Delete( zgUtil.CombinStringInt( RMS_TASK, jobGroup ) );

        zRMS.Rms_Delete( zgUtil.CombinStringInt( "GZ-RAIFN", jobGroup ) );
    }

    /**
     * Saved records are laid over the definitions already in memory; an id with no definition is
     * skipped by SetParam. The indexes are rebuilt afterwards from the restored NPC fields. Actor
     * data is loaded only when a task record exists.
     */
    public static void RMSLoad( int jobGroup )
    {
        if( s_taskDef == null )
            LoadTaskDef();

        byte[] b = zRMS.Rms_Read( zgUtil.CombinStringInt( RMS_TASK, jobGroup ) );
        if( b != null )
        {
            zByteArrayStream stream = new zByteArrayStream( b );
            short taskID;
            byte taskFlag;
            byte npc;
            short complete;
            // Record count is the data length divided by 6; a trailing partial record is not read.
            for( int i=b.length/6 - 1; i>=0; i-- )
            {
                taskID = stream.GetShort();
                taskFlag = stream.GetByte();
                npc = stream.GetByte();
                complete = stream.GetShort();
                SetParam( taskID, taskFlag, npc, complete );
                if( taskFlag == FLAG_ACCEPTED || taskFlag == FLAG_PERFECT )
                    TaskAddScrollMsg( taskID );
            }

            ScanTask();

            LoadActorRMSInfo( jobGroup );
        }
    }

    /** 新增一条数据记录 */
    public static void SetActorRMSInfo( int chapter, int stage, int layerid, int posx, int posy, int anim, int flag )
    {
        // The key joins chapter, stage and layer id with dashes, so 2, 5 and 7 give "2-5-7". An
        // existing array is updated in place, so callers holding the result of GetActorRMSInfo see
        // the new values.
        zgUtil.Dbg( "set info, chapter:"+chapter+" stage:"+stage+" layerid:"+layerid+" posx:"+posx+" posy:"+posy+" anim:"+anim+" enableAI:"+(flag == 1) );
        StringBuffer sb = new StringBuffer();
        String split = "-";
        sb.append( chapter );
        sb.append( split );
        sb.append( stage );
        sb.append( split );
        sb.append( layerid );
        String key = sb.toString();
        int[] info = (int[])s_ActorInfo.get( key );

        if( info == null )
        {
            info = new int[IDX_ACTOR_INFO_PARAM_NUM];
            info[IDX_ACTOR_INFO_LAYER_POS_X] = posx;
            info[IDX_ACTOR_INFO_LAYER_POS_Y] = posy;
            info[IDX_ACTOR_INFO_ANIM] = anim;
            info[IDX_ACTOR_INFO_ENABLE_ACT] = flag;

            s_ActorInfo.put( key, info );
        }else
        {
            info[IDX_ACTOR_INFO_LAYER_POS_X] = posx;
            info[IDX_ACTOR_INFO_LAYER_POS_Y] = posy;
            info[IDX_ACTOR_INFO_ANIM] = anim;
            info[IDX_ACTOR_INFO_ENABLE_ACT] = flag;
        }
    }

    public static void SaveActorRMSInfo( int jobGroup )
    {
        // Each record takes 10 bytes: three key parts as bytes, x, y and anim as shorts, and the
        // flag as a byte. The buffer is sized exactly for the records held.
        zByteArrayStream zb = new zByteArrayStream( new byte[s_ActorInfo.size() * ACTOR_INFO_RMS_LEN] );

        String key;
        String split = "-";
        Enumeration e = s_ActorInfo.keys();
        while( e.hasMoreElements() )
        {
            key = (String)e.nextElement();
            int[] info = (int[])s_ActorInfo.get( key );

            // Keys built by SetActorRMSInfo always have three parts, which is what keeps each
            // record at 10 bytes.
            String[] tmp = zIni.Split( key, 0, split );

            int len = tmp.length;
            StringBuffer sb = null;
            String label;
            for( int i=0; i<len; i++ )
            {
                if( sb == null )
                    sb = new StringBuffer( "actor rms i: " );
                label = i == 0 ? "chapter:" : (i==1 ? "stage:" : "layerid:");
                sb.append( label+Integer.parseInt(tmp[i]) );
                zb.SetByte( Integer.parseInt(tmp[i]) );
            }

            zgUtil.Dbg( sb.toString() + " posx:"+info[IDX_ACTOR_INFO_LAYER_POS_X]+" posy:"+info[IDX_ACTOR_INFO_LAYER_POS_Y] );
            zb.SetShort( info[IDX_ACTOR_INFO_LAYER_POS_X] );
            zb.SetShort( info[IDX_ACTOR_INFO_LAYER_POS_Y] );
            zb.SetShort( info[IDX_ACTOR_INFO_ANIM] );
            zb.SetByte( info[IDX_ACTOR_INFO_ENABLE_ACT] );
        }

        zRMS.Rms_Write( "GZ-RAIFN"+jobGroup, zb.GetData() );
    }

    /** 读取actor位置信息 */
    public static void LoadActorRMSInfo( int jobGroup )
    {
        // When no record exists, the table held in memory is left as it is.
        byte[] data = zRMS.Rms_Read( "GZ-RAIFN"+jobGroup );
        if( data != null )
        {
            zByteArrayStream zb = new zByteArrayStream( data );
            if( s_ActorInfo == null )
                s_ActorInfo = new Hashtable();
            else s_ActorInfo.clear();

            int len = data.length;
            // Java evaluates arguments left to right, so each call reads the 10 bytes in the order
            // they were saved.
            for(int i=0; i<len; i+=ACTOR_INFO_RMS_LEN)
                SetActorRMSInfo( zb.GetByte(), zb.GetByte(), zb.GetByte(), zb.GetShort(), zb.GetShort(), zb.GetShort(), zb.GetByte() );
        }
    }

    /** 得到保存的actor 位置信息 */
    public static int[] GetActorRMSInfo( int chapter, int stage, int npcid )
    {
        // The key format matches SetActorRMSInfo, with npcid in the layer id slot; null means no
        // saved record.
        StringBuffer sb = new StringBuffer();
        String split = "-";
        sb.append( chapter );
        sb.append( split );
        sb.append( stage );
        sb.append( split );
        sb.append( npcid );
        String key = sb.toString();

        return (int[])s_ActorInfo.get( key );
    }

    /** 任务的名字的索引 */
    public static final int TASK_ATTR_NAME = 1;
    /** 任务描述的索引 */
    public static final int TASK_ATTR_DES = 2;
    /** 任务的类型 */
    public static final int TASK_ATTR_TYPE = 3;
    /** 任务的类型：主线任务 */
    public static final int TASK_TYPE_TRUNK = 1;
    /** 任务的类型：支线任务 */
    public static final int TASK_TYPE_BRANCH_ONCE = 0;
    /** 任务的类型：支线永久任务 */
    public static final int TASK_TYPE_BRANCH_ALWAYS = 2;
    /**
     * Same value as TASK_TYPE_BRANCH_ALWAYS.
     */
    public static final int TASK_TYPE_ALWAYS = 2;
    /** 任务的类型：隐藏任务 */
    public static final int TAKS_TYPE_HIDDEN = 3;
    /** 任务添加触发的演示编号 */
    public static final int TASK_ACCEPT_CINEMATIC = 4;
    /** 任务提交时的道具数量 */
    public static final int TASK_ACCEPT_ITEM_NUMBER = 6;
    /** 任务提交时间的道具传递的需求列表 */
    public static final int TASK_ACCEPT_ITEM_NEED = 5;
    /** 任务添加演示结束之后的演示编号 */
    public static final int TASK_PERFECT_CINEMATIC = 7;
    /** 任务完成需要的东西的类型 */
    public static final int TASK_PERFECT_TYPE_NEED = 8;
    /** 任务完成需要的东西的编号 */
    public static final int TASK_PERFECT_ID_NEED = 9;
    /** 任务完成的需要东西的值 */
    public static final int TASK_PERFECT_VALUE = 10;
    /** 任务完成提交演示编号 */
    public static final int TASK_SUBMIT_CINEMATIC = 11;
    /** 任务提交的时候得到的金钱 */
    public static final int TASK_SUBMIT_BONUS_MONEY = 12;
    /** 任务提交时得到的经验 */
    public static final int TASK_SUBMIT_BONUS_EXP = 13;
    /** 任务的标识 */
    public static final int TASK_FLAG = 14;
    /** 任务的NPC关联（提交在那个NPC处完成） */
    public static final int TASK_NPC = 15;
    /** 任务完成进度 */
    public static final int TASK_COMPLETE_NUMBER = 16;
    /** 任务的索引 */
    public static final int TASK_INDEX = 0;
	/**
	 * Row length, one past the highest index, 16.
	 */
	public static final int TASK_PARAM_NUM = 17;

    /**
     * Values of the need-type field at TASK_PERFECT_TYPE_NEED.
     */
    public static final int SUBMIT_NEED_NONE = 0;
    public static final int SUBMIT_NEED_TYPE_ITEM = 1;
    public static final int SUBMIT_NEED_TYPE_ENEMY = 2;

    /**
     * Flag values. The code here moves ACCEPTED to PERFECT, PERFECT to SUBMITED, and PERFECT back
     * to ACCEPTED when items are removed.
     */
    public static final int FLAG_DISABLE = 0;
    public static final int FLAG_ENABLE = 1;
    public static final int FLAG_ACCEPTED = 2;
    public static final int FLAG_PERFECT = 3;
    public static final int FLAG_SUBMITED = 4;

    /**
     * Action codes for UpdateItemTask.
     */
    public static final int ACTION_ADD_FROM_CMD = 1;
    public static final int ACTION_REMOVE = 2;
    public static final int ACTION_ADD_FROM_PICK = 3;
    /** 从整钻得到任务状态 */
    public static final int ACTION_REFRESH = 4;

    /**
     * Negative, so an NPC field holding it is not indexed by AddToHash and counts as no NPC in the
     * completion paths.
     */
    public static final int INIT_NPC_ID = -1;

    /**
     * Combined with the job group to name the task record.
     */
    public static final String RMS_TASK = "GZ2_TASK";

    /**
     * Maps an Integer task id to its short[] row; it is null until loaded and after ResetTask.
     */
    private static Hashtable s_taskDef;
    /**
     * Each of the three indexes maps an Integer NPC, enemy or item id to a StringBuffer of
     * comma-joined task ids.
     */
    private static Hashtable s_KeyNpcVTask;
    private static Hashtable s_KeyEnemyVTask;
    private static Hashtable s_KeyItemVTask;

    /**
     * Maps an Integer task id to its panel text and holds at most ten entries.
     */
    public static Hashtable s_taskScrollMsg = null;

    /**
     * Filled by Get_ExtraParams_TMP.
     */
    private static int m_taskTrunkCount = 0;
    private static int m_taskBranchCount = 0;
    private static int m_taskHiddenCount = 0;

    /**
     * Bytes per actor record; it must match the sum of the fields written by SaveActorRMSInfo.
     */
    public static final int ACTOR_INFO_RMS_LEN = 10;

    /** RMS中actor模型的信息在缓存表中的数组索引 */
    public static final int IDX_ACTOR_INFO_LAYER_POS_X = 0;
    public static final int IDX_ACTOR_INFO_LAYER_POS_Y = 1;
    public static final int IDX_ACTOR_INFO_ANIM = 2;
    public static final int IDX_ACTOR_INFO_ENABLE_ACT = 3;

    /**
     * Length of each actor info array.
     */
    public static final int IDX_ACTOR_INFO_PARAM_NUM = 4;
    /**
     * Created at class load, so SetActorRMSInfo and SaveActorRMSInfo work before any load.
     */
    private static Hashtable s_ActorInfo = new Hashtable();
}
