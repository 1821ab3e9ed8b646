/*
 * Shows a task panel with three tabs (tasks of type 1, of type 3, and of every other type), where
 * the player pages through tasks and reads the selected task's description. Show loads rows from
 * zTask into one array per tab, lays out the panel and builds the visible name window. Draw then
 * paints the current tab's rows, the tab highlight, the arrows, a counter and the description.
 * ProcessMsg passes touch messages to DoAction, which switches tabs or moves a tab's selected
 * index and rebuilds the names. Each tab's selected index decides which six rows are in view, so
 * InitTaskName and Draw must compute the same window.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zJYLib;

public class zPanel_Task extends bPanel{
	// *************** View Params ***************
	//# 列表相关参数
	//标题和状态条高度
	private static final int TOP_SPACE = 28;
	private static final int BOTTOM_SPACE = 27;
	/**
	 * List boxes derived in SetLayout from the panel rectangle; each box is one ITEM_SPACE_Y
	 * taller than its rows.
	 */
	private int m_taskTrunkX;
	private int m_taskTrunkY;
	private int m_taskTrunkW;
	private int m_taskTrunkH;
	private int m_taskBranchX;
	private int m_taskBranchY;
	private int m_taskBranchW;
	private int m_taskBranchH;
	private int m_taskHiddenX;
	private int m_taskHiddenY;
	private int m_taskHiddenW;
	private int m_taskHiddenH;
	private static final int ITEM_SPACE_Y = 15;
	//主线任务行数
	private int m_taskTrunkRowShow;
	//支线任务行数
	private int m_taskBranchRowShow;
	
	//隐藏任务行数
	private int m_taskHiddenRowShow;
	/**
	 * Three pixels inside the panel's right border.
	 */
	private int m_taskFlagX;
	
	//主线任务到支线任务需要隔开的空间
	private static final int TASK_TRUNK_TO_BRANCH_SPACE_Y = 4;
	//支线任务到隐藏任务需要隔开的空间
	private static final int TASK_BRANCH_TO_HIDDEN_SPACE_Y = 4;
	
	//改变状态的按钮
	private static final int OFFSET_X = 7;
	private static final int TASK_BUTTON_START_X = 315;
	/**
	 * Works out to 119: the vertical centre of the tab hit boxes and the y where Draw paints the
	 * tab highlight.
	 */
	private static final int TASK_BUTTON_START_Y = TOP_SPACE + 91;
	/**
	 * Tab touch rectangles {x, y, w, h} indexed by TASK_IDX_*: x spans 280-350, 365-435 and
	 * 450-520, y spans 99-139. DoAction tests them in this order, before the arrows.
	 */
	public static int[][] s_taskRect =
	{
			{TASK_BUTTON_START_X - 35, TASK_BUTTON_START_Y - 20, 70, 40},
			{TASK_BUTTON_START_X + 50, TASK_BUTTON_START_Y - 20, 70, 40},
			{TASK_BUTTON_START_X + 50 * 2 + 35, TASK_BUTTON_START_Y - 20, 70, 40},
	};
	
	//两个 button之间的间距
	private static final int TASK_BUTTON_SPACE_X = 83;
	//任务列表坐标
	private static final int TASK_START_X = 160;
	/**
	 * Baseline of the first list row; row i sits i * TASK_LINE_HEIGHT lower, so row 5 is at 262.
	 */
	private static final int TASK_START_Y = 137;
	
	//所持数量x坐标
	private static final int TASK_NUM_X = 510;
	//需要的数量和任务状态之间的间距
	private static final int TASK_NEED_NUM_TO_FLAG_SPACE_X = 40;
	
	//item 高度占25
	private static final int TITLE_H = 15;  //45 - ITEM_SPACE_Y * 2
	private static final int TASK_LINE_HEIGHT = 25;
	
	//button的坐标 大小
	private static final int TASK_BUTTON_RECT_START_X = TASK_BUTTON_START_X - 35;
	private static final int TASK_BUTTON_RECT_START_Y = TASK_BUTTON_START_Y - 20;
	private static final int TASK_BUTTON_RECT_W = 70;
	private static final int TASK_BUTTON_RECT_H = 40;
	
	//属性标志
	private static final int TASK_FLAG_X =600;
	//i-phone 上面的 按键的坐标
	private static final int TASK_ARROW_UP_X = 634;
	private static final int TASK_ARROW_DOWN_X = 634;
	private static final int TASK_ARROW_UP_Y = 155;
	private static final int TASK_ARROW_DOWN_Y = 270;
	private static final int PRESS_ARROW_UP = 0;
	private static final int PRESS_ARROW_DOWN = 1;
	/**
	 * Arrow held down (PRESS_ARROW_UP or PRESS_ARROW_DOWN), or -1. It is static, so every instance
	 * shares it; a press sets it and the next touch event clears it.
	 */
	private static int s_pressArrow = -1;
	// button 比图片大点
	private static final int TASK_ARROW_RECT_W = 50;
	private static final int TASK_ARROW_RECT_H = 50;
	
	//暂时写死  判断点击区域
	private static int[] s_arrowUpRect = new int[]{TASK_ARROW_UP_X - TASK_ARROW_RECT_W / 2,
		TASK_ARROW_UP_Y - TASK_ARROW_RECT_H / 2, TASK_ARROW_RECT_W, TASK_ARROW_RECT_H};
	/**
	 * With a 50-pixel box around each arrow centre, the up area is {609, 130, 50, 50} and the down
	 * area is {609, 245, 50, 50}.
	 */
	private static int[] s_arrowDownRect = new int[]{TASK_ARROW_DOWN_X - TASK_ARROW_RECT_W / 2,
		TASK_ARROW_DOWN_Y - TASK_ARROW_RECT_H / 2, TASK_ARROW_RECT_W, TASK_ARROW_RECT_H};
	
	//箭头点击区域坐标
	private static final int TASK_ARROW_UP_RECT_X = TASK_ARROW_UP_X - 50 / 2;
	private static final int TASK_ARROW_UP_RECT_Y = TASK_ARROW_UP_Y - 50 / 2;
	
	private static final int TASK_ARROW_DOWN_RECT_X = TASK_ARROW_DOWN_X - 50 / 2;
	private static final int TASK_ARROW_DOWN_RECT_Y = TASK_ARROW_DOWN_Y - 50 / 2;
	
	/**
	 * Selected row of each tab; the arrow handling keeps it between 0 and size - 1. It also fixes
	 * which window of rows InitTaskName and Draw show.
	 */
	private int m_taskTrunkItemIndex;
	private int m_taskBranchItemIndex;
	private int m_taskHiddenItemIndex;
	/**
	 * Per-tab counts reported by zTask; they size the arrays InitTaskData fills and bound the
	 * loops and index checks.
	 */
	private int m_taskTrunkSize;
	private int m_taskBranchSize;
	private int m_taskHiddenSize;
	//*************** Logic Params ***************
	//任务完成数量 第7项
	private static final int TASK_COMPLETE_NUM = 7;
	//每页显示的任务行数
	private static final int TASK_SHOW_ROW = 6;
	
	//任务标签数量
	private static final int TASK_IDX_NUM = 3;
	//任务信息 id  掩码区间	第0项
	private static final int TASK_ID = 0;	
	//任务类型 掩码区间  第1项
	private static final int TASK_TYPE = 1;	
	//任务完成标志掩码区间 掩码区间 第2项
	private static final int TASK_FLAG = 2;	
	//任务完成描述 的掩码区间 第4项
	private static final int TASK_DES = 4;	
	//任务名字的掩码区间 第3项
	private static final int TASK_NAME = 3;	
	//任务需要物品 的掩码区间 第5项
	private static final int TASK_NEED_ID = 5;	
	//任务需要物品个数
	private static final int TASK_NEED_NUM = 6;	
	
	//主线任务
	private static final int TASK_IDX_TRUNK = 0;
	//支线任务
	private static final int TASK_IDX_BRANCH = 1;
	//隐藏任务
	private static final int TASK_IDX_HIDDEN = 2;
	/**
	 * Each record is {id, type, flag, nameTextId, descTextId, needItemId, needNum, completeNum},
	 * indexed by the TASK_* constants. Flag 0 or 1 hides a task's name and description; flags 2
	 * and 3 mark it as active.
	 */
	private int[][] m_taskHidden = null;
	private int[][] m_taskTrunk = null;
	private int[][] m_taskBranch = null;
	/**
	 * Tab that Draw shows. It is -1 after Close: Draw then paints no rows and the arrows change
	 * nothing until Show sets it back to TASK_IDX_TRUNK.
	 */
	private int m_curTaskTypeIndex = -1;
	private String[] m_taskTrunkName;
	private String[] m_taskBranchName;
	private String[] m_taskHideName;
	/**
	 * Size and selection of the tab chosen by SwitchTask; the drawing and touch code below read
	 * the per-tab fields.
	 */
	private int m_curSize = 0;
	private int m_curItemIndex = 0;
	private boolean m_enter;
	
	public void Show() {
		super.Show();
		
		// The order matters. The records must exist before the names are built, and InitTaskName
		// needs the six-row counts SetLayout leaves, because Draw reads the name arrays with its
		// own six-row window. With the row counts still zero, those arrays would be empty.
		InitTaskData();
		SetLayout(4);
		InitTaskName();
		SetCurPanel(3);
	}
	//刷新各任务列表显示的名字
	private void InitTaskName(){
		
		// 主线任务 - 如果数量比得上展示行数  否则  show当前item   以及一定的show行数
		if(m_taskTrunk != null && m_taskTrunkItemIndex < m_taskTrunkSize){
			// dataSize is the smaller of the row count and the task count (6 rows and 4 tasks give
			// 4). A tab whose selection is not below its size, such as an empty tab, keeps its
			// previous name array.
			int dataSize = 0;
			if(m_taskTrunkRowShow > m_taskTrunkSize){
				dataSize = m_taskTrunkSize;
			}
			else
			{
				dataSize = m_taskTrunkRowShow;
			}
			//当前从item开始显示
			int curShowIdx = 0;
			// Once the selection passes the first page, the window scrolls so the selected task is
			// the bottom row. With 6 rows and index 8 it starts at 3 and holds tasks 3 to 8, the
			// same rows Draw computes.
			if(m_taskTrunkItemIndex > m_taskTrunkRowShow - 1){
				curShowIdx = m_taskTrunkItemIndex - m_taskTrunkRowShow + 1;
				
			}
			// Rebuilt on every call so the names follow the selection; the two blocks below repeat
			// these steps for the other tabs.
			m_taskTrunkName = new String[dataSize];
			for(int i = 0; i < dataSize; i++){
				int idx = i + curShowIdx;
				m_taskTrunkName[i] = zServiceText.GetString(m_taskTrunk[idx][TASK_NAME]);
			}
		}
		//支线任务名字
		if(m_taskBranch != null && m_taskBranchItemIndex < m_taskBranchSize){
			int dataSize = 0;
			if(m_taskBranchRowShow > m_taskBranchSize){
				dataSize = m_taskBranchSize;
			}
			else
			{
				dataSize = m_taskBranchRowShow;
			}
			//当前从item开始显示
			int curShowIdx = 0;
			if(m_taskBranchItemIndex > m_taskBranchRowShow - 1){
				curShowIdx = m_taskBranchItemIndex - m_taskBranchRowShow + 1;
			}
			m_taskBranchName = new String[dataSize];
			for(int i = 0; i < dataSize; i++){
				int idx = i + curShowIdx;
				m_taskBranchName[i] = zServiceText.GetString(m_taskBranch[idx][TASK_NAME]);
			}
		}
		//隐藏任务名字
		if(m_taskHidden != null && m_taskHiddenItemIndex < m_taskHiddenSize){
			int dataSize = 0;
			if(m_taskHiddenRowShow > m_taskHiddenSize){
				dataSize = m_taskHiddenSize;
			}
			else
			{
				dataSize = m_taskHiddenRowShow;
			}
			//当前从item开始显示
			int curShowIdx = 0;
			if(m_taskHiddenItemIndex > m_taskHiddenRowShow - 1){
				curShowIdx = m_taskHiddenItemIndex - m_taskHiddenRowShow + 1;
			}
			m_taskHideName = new String[dataSize];
			for(int i = 0; i < dataSize; i++){
				int idx = i + curShowIdx;
				m_taskHideName[i] = zServiceText.GetString(m_taskHidden[idx][TASK_NAME]);
			}
		}
	}
	
	/**
	 * Stacks three list boxes vertically, with small gaps between them, inside the panel rectangle
	 * set by the base class.
	 */
	public void SetLayout(int frame) {
		super.SetLayout(frame);
		
		//除去掉标题背景高度
		int curPanelH = m_panelH - TOP_SPACE - BOTTOM_SPACE;//除去两边状态条的高度
		int curPanelW = m_panelW - (OFFSET_X + 2) * 2;
		
		//画可以画多少行
		int tempAllRow = (curPanelH - ITEM_SPACE_Y * 2 - TITLE_H - TASK_TRUNK_TO_BRANCH_SPACE_Y - TASK_BRANCH_TO_HIDDEN_SPACE_Y) / ITEM_SPACE_Y;
		// tempAllRow counts the 15-pixel rows left after two spacer rows, the title and both gaps.
		// For a 200-pixel inner height that is (200-30-15-4-4)/15 = 9. Then tempTX = 4 and tempT =
		// (9-4)%4 = 1, so the first list gets 5 rows, the second 9-5-1 = 3 and the third 1.
		int tempTX = tempAllRow >> 1;		//一种分法
		int tempT = (tempAllRow - tempTX) % tempTX;		//一种分法
		m_taskTrunkRowShow = tempT + tempTX;
		//初始坐标
		m_taskTrunkX = m_panelX + OFFSET_X + 2;
		// Centres the lists vertically using 2 * tempTX rows; in the 200-pixel example,
		// (200-120-30-15-8)>>1 = 13 pixels below the title strip.
		m_taskTrunkY = m_panelY + TOP_SPACE + ((curPanelH - tempTX * 2 * ITEM_SPACE_Y - ITEM_SPACE_Y * 2 - TITLE_H - TASK_TRUNK_TO_BRANCH_SPACE_Y - TASK_BRANCH_TO_HIDDEN_SPACE_Y) >> 1);
		m_taskTrunkW = curPanelW;
		m_taskTrunkH = m_taskTrunkRowShow * ITEM_SPACE_Y + ITEM_SPACE_Y;
		//支线任务  行数
		m_taskBranchRowShow = tempAllRow - m_taskTrunkRowShow - 1;//1 隐藏任务行数
		m_taskBranchX = m_taskTrunkX;
		// Each box starts below the previous box plus its gap, so the positions depend on the row
		// counts just computed.
		m_taskBranchY = m_taskTrunkY + m_taskTrunkH + TASK_TRUNK_TO_BRANCH_SPACE_Y;
		m_taskBranchW = m_taskTrunkW;
		m_taskBranchH = m_taskBranchRowShow * ITEM_SPACE_Y + ITEM_SPACE_Y;
		
		//隐藏任务
		//隐藏任务 行数
		//暂时写死
		m_taskHiddenRowShow = 1;
		m_taskHiddenX = m_taskTrunkX;
		m_taskHiddenY = m_taskBranchY + m_taskBranchH + TASK_BRANCH_TO_HIDDEN_SPACE_Y;
		m_taskHiddenW = m_taskTrunkW;
		m_taskHiddenH = m_taskHiddenRowShow * ITEM_SPACE_Y + ITEM_SPACE_Y;
		
		//属性坐标
		m_taskFlagX  = m_panelX + m_panelW - OFFSET_X - 2 - 3;// - 3 对称
		
		//show行数分别 6
		m_taskHiddenRowShow = 6;
		// These assignments replace all three computed counts with 6, matching TASK_SHOW_ROW in
		// Draw; the box sizes above keep the computed counts.
		m_taskBranchRowShow = 6;
		m_taskTrunkRowShow = 6;
	}
	
	//初始化任务数据
	private void InitTaskData(){
		
		// Source rows are sorted by type into the three arrays, keeping source order. The arrays
		// are sized from zTask's own counts, so those counts must match the number of rows of each
		// type.
		int[][] tempTaskData = zTask.Get_ExtraParams_TMP();
		final int size = tempTaskData.length;
		int trunkIdx = 0;
		int branchIdx = 0;
		int hiddenIdx = 0;
		
		m_taskTrunkSize = zTask.GetTaskTrunkCount();        //主线任务 - 多少个
		m_taskBranchSize = zTask.GetTaskBranchCount();      //支线任务 - 多少个
		m_taskHiddenSize = zTask.GetTaskHiddenCount();      //隐藏任务 - 多少个
		
		m_taskTrunk = new int[m_taskTrunkSize][];			//主线任务 - 任务
		m_taskBranch = new int[m_taskBranchSize][];			//支线任务 - 任务
		m_taskHidden = new int[m_taskHiddenSize][];			//隐藏任务 - 任务
		for(int i = 0; i < size; i++){
		//第0项是ID 第1项类型 第2项是状态
			int taskID = tempTaskData[i][0];
			int taskType = tempTaskData[i][1];
			int taskFlag = tempTaskData[i][2];
			
			
			// Name, description, needed item, needed count and completed count come from the
			// definition array at positions 1, 2, 9, 10 and 16.
			short[] def = zTask.GetDef(taskID);
			int taskName = def[1];
			int taskDes = def[2];
			
			int needID = def[9];
			int needNum = def[10];
			int completeNum = def[16];
			
			
			//注意顺序
			int[] tempTask = new int[]{
				taskID, taskType, taskFlag, taskName, taskDes, needID, needNum, completeNum,
			};
			//比对类型
			switch(taskType){
				// Type 1 goes to the first tab, type 3 to the third, and every other type to the
				// second.
				case 1:
					//找到主线任务当前tab显示的item
					if(taskFlag == 2 || taskFlag == 3){
						// A task with flag 2 or 3 becomes the tab's selection, and the last such
						// task wins. With none, the index keeps its prior value, which is zero
						// after Close.
						m_taskTrunkItemIndex = trunkIdx;
					}
					m_taskTrunk[trunkIdx++] = tempTask;
					break;
				case 3:
					if(taskFlag == 2 || taskFlag == 3){
						m_taskHiddenItemIndex = hiddenIdx;
					}
					m_taskHidden[hiddenIdx++] = tempTask;
					break;
				default:
					//找到当前支线任务所在item
					if(taskFlag == 2 || taskFlag == 3){
						m_taskBranchItemIndex = branchIdx;
					}
					m_taskBranch[branchIdx++] = tempTask;
					break;
			}
		}
		// Each Show opens on the first tab.
		m_curTaskTypeIndex = TASK_IDX_TRUNK;
		m_curSize = m_taskTrunkSize;
	}
	
	/**
	 * 关闭Panel
	 */
	public void Close(){
		super.Close();
		m_taskTrunk = null;
		m_taskBranch = null;
		m_curTaskTypeIndex = -1;
		// Reset so a list with no flag 2 or 3 task opens at its top on the next Show.
		m_taskTrunkItemIndex = 0;
		m_taskBranchItemIndex = 0;
		m_taskHiddenItemIndex = 0;
		m_enter = false;
	}
	
	public void Draw(){
		// Paints nothing unless the panel has flag 16.
		if(!HasFlag(16)) return;
		super.Draw();
		
		int curTrunkY = m_taskTrunkY + ITEM_SPACE_Y;
		int curBranchY = m_taskBranchY + ITEM_SPACE_Y;
		int curHiddenY = m_taskHiddenY + ITEM_SPACE_Y;
		
		int[][] curTaskCurSet = null;
		int curIdx = 0;
		int curpalFrame = -1;
		String[] taskCurName = null;
		int temp = 0;
		int curTaskCurRowSize = 0;
		String taskDes = null;
		// Picks the current tab's records, names, selection, count and tab-highlight frame (35, 37
		// or 36).
		switch(m_curTaskTypeIndex){
			case TASK_IDX_TRUNK:
				curTaskCurSet = m_taskTrunk;
				taskCurName = m_taskTrunkName;
				curIdx = m_taskTrunkItemIndex;
				curTaskCurRowSize = m_taskTrunkSize;
				curpalFrame = 35;
				break;
			case TASK_IDX_BRANCH:
				curTaskCurSet = m_taskBranch;
				taskCurName = m_taskBranchName;
				curIdx = m_taskBranchItemIndex;
				curTaskCurRowSize = m_taskBranchSize;
				curpalFrame = 37;
				break;
			case TASK_IDX_HIDDEN:
				curTaskCurSet = m_taskHidden;
				taskCurName = m_taskHideName;
				curIdx = m_taskHiddenItemIndex;
				curTaskCurRowSize = m_taskHiddenSize;
				curpalFrame = 36;
				break;
			default:
				break;
		}
		
		// An empty list (or a type index outside 0 to 2) has no task to describe: "???".
		temp = curIdx < curTaskCurRowSize ? curTaskCurSet[curIdx][TASK_FLAG] : 0;
		//描述展示的权限
		if(temp == 0 || temp == 1){
			taskDes = "???";
		}else{
			taskDes = zServiceText.GetString(curTaskCurSet[curIdx][TASK_DES]);
		}
		
		final int [][]taskOne = curTaskCurSet; 
		int taskIdx = 0;			//第几个数据开始显示
		
		// Same window as InitTaskName: selection 8 starts the view at task 3, so the selected task
		// is drawn at i = 5.
		if(curIdx > TASK_SHOW_ROW - 1){
			taskIdx = curIdx - TASK_SHOW_ROW + 1;
		}
		// Paints at most TASK_SHOW_ROW (6) rows, reading taskOne[taskIdx + i] while the list holds
		// that many tasks.
		for(int i = 0; i < TASK_SHOW_ROW && taskIdx + i < curTaskCurRowSize; i++){
			int z = i + taskIdx;
			int taskID = taskOne[z][0];
			int name = taskOne[z][3];
			int taskF = taskOne[z][2];
			int needID = taskOne[z][5];
			
			// The selected row uses palette 2 plus a highlight bar centred on the screen, 10
			// pixels below the baseline; other rows use palette 14.
			if(z == curIdx){
				zGame.MainFont.SetCurrentPalette(2);
				zPanel_Task.s_panelUISprite.PaintFrame(61, zGame.GetScreenWidth() >> 1, TASK_START_Y + 10 + i * TASK_LINE_HEIGHT, 0);
			}else{
				zGame.MainFont.SetCurrentPalette(14);
			}
			// Progress such as "2/5" (completed/needed) appears only for tasks that need an item
			// and have flag 2 or 3.
			if(needID > 0 && (taskF == 2 || taskF == 3)){
				final int needNum = taskOne[z][TASK_NEED_NUM];
				final int compNum = taskOne[z][TASK_COMPLETE_NUM];
				String cN = "" + compNum + "/" + needNum;
				zGame.MainFont.DrawString(GLLib.g,cN, TASK_NUM_X, TASK_START_Y + i * TASK_LINE_HEIGHT, 24);
			}
			String t = "???";
			// taskCurName[i] matches record z because both windows start at the same task. Flag 0
			// or 1 hides the name; a flag outside 0 to 4 keeps the name and shows "???" as the
			// status.
			String n = taskCurName[i];
			switch(taskF){
				case 0:
				case 1:
					t = "???";
					n = "???";
				break;
				case 2:
					t = "进行中";
					break;
				case 3:
					t = "可提交";
					break;
				case 4:
					t = "已完成";
					break;
			}
			//名字
			zGame.MainFont.DrawString(GLLib.g, n, TASK_START_X, TASK_START_Y + i * TASK_LINE_HEIGHT, 20);
			//属性
			zGame.MainFont.DrawString(GLLib.g, t, TASK_FLAG_X, TASK_START_Y + i * TASK_LINE_HEIGHT, 24);
		}
		
		if(curpalFrame > 0){
			int frameIdx = curpalFrame;
			// The tab highlight is drawn at x 315, 398 or 481 for tabs 0, 1 and 2.
			final int drawX = TASK_BUTTON_START_X + TASK_BUTTON_SPACE_X * m_curTaskTypeIndex;
			zPanel_Task.s_panelUISprite.PaintFrame(frameIdx, drawX, TASK_BUTTON_START_Y, 0);
		}
		
		//画箭头
		if(s_pressArrow != -1){
			// Frames 63 and 64 are the idle up and down arrows, and 65 and 66 their pressed forms,
			// so only the held arrow changes. Both arrows are drawn at x 634.
			if(s_pressArrow == PRESS_ARROW_UP){
				zPanel_Task.s_panelUISprite.PaintFrame(65, TASK_ARROW_UP_X, TASK_ARROW_UP_Y, 0);
				zPanel_Task.s_panelUISprite.PaintFrame(64, TASK_ARROW_UP_X, TASK_ARROW_DOWN_Y, 0);
			}else{
				/*左右状态保持不变 上下改*/
				zPanel_Task.s_panelUISprite.PaintFrame(63, TASK_ARROW_UP_X, TASK_ARROW_UP_Y, 0);
				zPanel_Task.s_panelUISprite.PaintFrame(66, TASK_ARROW_UP_X, TASK_ARROW_DOWN_Y, 0);
		    }
		}
		else{  //没有按下箭头
			zPanel_Task.s_panelUISprite.PaintFrame(63, TASK_ARROW_UP_X, TASK_ARROW_UP_Y, 0);
			zPanel_Task.s_panelUISprite.PaintFrame(64, TASK_ARROW_UP_X, TASK_ARROW_DOWN_Y, 0);
		}
				
		//任务序号
		DrawNumAndLine(639, 108, curIdx + 1, curTaskCurRowSize, 5, 1);
		//描述信息颜色
		zGame.MainFont.SetCurrentPalette(0);
		// The counter above shows the 1-based selection over the tab size. The description, or
		// "???" for a hidden task, is wrapped to 400 pixels and drawn centred from y 390.
		short[] tempF = zGame.MainFont.WraptextB(taskDes, 400, 0);
		zGame.MainFont.DrawPageB(zJYLib.g, taskDes, tempF, zGame.GetScreenWidth() >> 1, 390, 0, -1, 3);
	}

	/**
	 * Copies the chosen tab's size and selection into m_curSize and m_curItemIndex. It leaves
	 * m_curTaskTypeIndex alone, and an index outside 0 to 2 changes nothing.
	 */
	public void SwitchTask(int index){
		//index定位当前标签的item
		switch(index){
			case TASK_IDX_TRUNK:
				m_curSize = m_taskTrunkSize;
				m_curItemIndex= m_taskTrunkItemIndex;
				break;
			case TASK_IDX_BRANCH:
				m_curSize = m_taskBranchSize;
				m_curItemIndex = m_taskBranchItemIndex;
				break;
			case TASK_IDX_HIDDEN:
				m_curSize = m_taskHiddenSize;
				m_curItemIndex = m_taskHiddenItemIndex;
				break;
			default:
				break;
		}
	}
	
	public void SwitchState(int state){
		super.SwitchState(state);
	}
	
	//消息事件
	public boolean ProcessMsg(zMsg msg){
		
		// Every message is reported as handled.
		boolean ret = true;
		int[] ints = msg.getInts();
		// Code 3 carries a touch as (state, x, y).
		switch(msg.getMsgCode()){
			//触摸屏 -- dropUp
			case 3:
				
				// (0, x, y)
				DoAction(ints);
				
				break;
			default:
				break;
		}
		
		return ret;
	}
	
	public void DoAction(int[] ints){
		
		//第一个参数为状态  
		//第2个参数为x坐标  第3个参数为y坐标
		if(ints != null && ints.length >= 3){
			// Events with fewer than three ints are ignored.
			int state = ints[0];
			int x = ints[1];
			int y = ints[2];
			int out = -1;
			//-- 如果释放 查看
			s_pressArrow = -1;
			// State 0 is a release. The arrow highlight has just been cleared; tabs are hit-tested
			// before the arrows, and only the first hit acts.
			if(state == 0){
				if(GLLib.Math_PointInRect(x, y, s_taskRect[TASK_IDX_TRUNK])){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					out = TASK_IDX_TRUNK;
				}
				else if(GLLib.Math_PointInRect(x, y, s_taskRect[TASK_IDX_BRANCH])){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					out = TASK_IDX_BRANCH;
				}
				else if(GLLib.Math_PointInRect(x, y, s_taskRect[TASK_IDX_HIDDEN])){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					out = TASK_IDX_HIDDEN;
				}
				else if(GLLib.Math_PointInRect(x, y, s_arrowUpRect)){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					// Up moves the current tab's selection toward 0 and stops there. The names are
					// rebuilt so the window follows the selection.
					switch(m_curTaskTypeIndex){
						case TASK_IDX_TRUNK:
							if(m_taskTrunkItemIndex > 0){
								m_taskTrunkItemIndex--;
							}
							break;
						case TASK_IDX_BRANCH:
							if(m_taskBranchItemIndex > 0){
								m_taskBranchItemIndex--;
							}
							break;
						case TASK_IDX_HIDDEN:
							if(m_taskHiddenItemIndex > 0){
								m_taskHiddenItemIndex--;
							}
							break;
						default:
							break;
					}
					InitTaskName();
				}
				else if(GLLib.Math_PointInRect(x, y, s_arrowDownRect)){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					// Down stops at size - 1: with 10 tasks, index 9 stays 9.
					switch(m_curTaskTypeIndex){
					case TASK_IDX_TRUNK:
						if(m_taskTrunkItemIndex < m_taskTrunkSize - 1){
							m_taskTrunkItemIndex++;
						}
						break;
					case TASK_IDX_BRANCH:
						if(m_taskBranchItemIndex < m_taskBranchSize- 1){
							m_taskBranchItemIndex++;
						}
						break;
					case TASK_IDX_HIDDEN:
						if(m_taskHiddenItemIndex < m_taskHiddenSize- 1){
							m_taskHiddenItemIndex++;
						}
						break;
					default:
						break;
				}
					
					InitTaskName();
				}
				
				// Tapping the tab already shown does nothing. A different tab takes over with its
				// own saved selection.
				if(out >= 0 && m_curTaskTypeIndex != out){
					m_curTaskTypeIndex = out;
					InitTaskName();
				}
			}
			else if(state == 1){
				// State 1 is a press; it only records which arrow to draw pressed.
				if(GLLib.Math_PointInRect(x, y, s_arrowUpRect)){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					s_pressArrow = PRESS_ARROW_UP;
				}
				else if(GLLib.Math_PointInRect(x, y, s_arrowDownRect)){  //如果x,y 这个点 在这个矩形之内，否的话 return false
					s_pressArrow = PRESS_ARROW_DOWN;
				}
			}
		}
	}
}
