/*
 * Loads combine recipes for each vendor from /trans<id>.ini into a cached table of int rows, and
 * performs a combine. A combine checks materials, money and bag space, consumes the materials and
 * money, rolls the success chance and adds the product. Each row follows the IDX_ layout: product
 * id, price, chance, four material/amount pairs and a random bonus group. Combine stores the
 * product, bonus group and jewel flag in static fields before any check. DirectGetCurCombineItem
 * then grants that stored product with no material, money or chance checks.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zgUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 此类记录合成总表
 *
 */
public class zCombine extends zObject
{
	/*
	 * 合成表（transx.ini）格式： //id price pro material1 amount1 material2
	 * amount2 material3 amount3 material4 amount4 rnd_group
	 */

	public static final int	IDX_ID					= 0;		// ::zCombine
																// - id
	public static final int	IDX_PRICE				= 1;		// ::zCombine
																// - price
	public static final int	IDX_PRO					= 2;		// ::zCombine
																// - pro
	public static final int	IDX_MATERIAL_1			= 3;		// ::zCombine
																// -
																// material_1
	public static final int	IDX_MATERIAL_1_NUM		= 4;		// ::zCombine
																// -
																// material_1_num
	public static final int	IDX_MATERIAL_2			= 5;		// ::zCombine
																// -
																// material_2
	public static final int	IDX_MATERIAL_2_NUM		= 6;		// ::zCombine
																// -
																// material_2_num
	public static final int	IDX_MATERIAL_3			= 7;		// ::zCombine
																// -
																// material_3
	public static final int	IDX_MATERIAL_3_NUM		= 8;		// ::zCombine
																// -
																// material_3_num
	public static final int	IDX_MATERIAL_4			= 9;		// ::zCombine
																// -
																// material_4
	public static final int	IDX_MATERIAL_4_NUM		= 10;		// ::zCombine
																// -
																// material_4_num
	public static final int	IDX_RND_GROUP			= 11;		// ::zCombine
																// - rnd_group
	public static final int	IDX_MAX_NUM				= 12;

	public static Hashtable	Manufacturers;
	private static boolean	Inited					= false;

	private int[][]			List;

	public zCombine()
	{}

	public boolean ProcessMsg(zMsg msg)
	{
		return false;
	}

	public static zCombine Get(int vendID)
	{
		if (!Inited)
		{
			Init();
		}

		Integer key = new Integer(vendID);
		zCombine retV = (zCombine) Manufacturers.get(key);
		if (retV == null)
		{
			// The section name is "TRANS" plus the vendor id, so each file carries its own section
			// tag.
			Hashtable table = zIni.LoadAndPickSection("/trans" + vendID + ".ini", 0, 0, "TRANS" + vendID, "UTF-8");

			retV = new zCombine();
			Manufacturers.put(key, retV);

			// Rows are copied in the Hashtable's enumeration order, not by row id, so List order
			// is not sorted by id. Each entry is removed from the loaded table once copied. The
			// index stops advancing at size-1, so no row is written past the array.
			int size = table.size();
			retV.List = new int[size][];

			Enumeration E = table.keys();
			int Count = size - 1;
			int index = 0;
			while (E.hasMoreElements())
			{
				Integer K = (Integer) E.nextElement();
				retV.List[index] = (int[]) table.get(K);
				if (index < Count)
					++index;
				table.remove(K);
			}
		}

		return retV;
	}

	public static void Remove(int vendID)
	{
		if (Inited)
		{
			Manufacturers.remove(new Integer(vendID));
		}
	}

	private static void Init()
	{
		Manufacturers = new Hashtable();

		Inited = true;
	}

	public int[][] GetList()
	{
		return List;
	}

	public static void DirectGetCurCombineItem()
	{
		// The field starts at -1, so nothing is granted until Combine has stored a positive
		// product id.
		if (s_curCombineItem > 0)
		{
			String props = zItem.GenerateBonusScript(s_curRndGroup);

			// Exactly one unit is granted. The task update with code 3 runs only when the pack
			// accepts the item.
			int num = 1;
			cParam param = zItem.GetParam(s_curCombineItem, num, props);

			if (zPack.AddItem(param))
			{
				zTask.UpdateItemTask(s_curCombineItem, num, 3);
			}

			String name;

			// Element 10 of the item definition is looked up as the display name text id.
			name = zServiceText.GetString(zItem.GetDef(s_curCombineItem)[10]);

			String str;
			if (s_isJewel)
				str = ("兑换成功！\n获得：" + name + "x" + num);
			else
				str = ("合成成功！\n获得：" + name + "x" + num);

			zGame.HintStart(str, 1000);
			zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
		}
	}

	public static int				s_curCombineItem	= -1;
	public static int				s_curRndGroup		= -1;
	public static boolean			s_isJewel			= false;

	/**
	 * Product ids that Combine always refuses; CheckNeverComnineItem scans this list linearly.
	 */
	public final static int[]	NEVER_COMBINE_ITME	= { 400, 402, 403, 404 };

	public static boolean CheckNeverComnineItem(int itemID)
	{
		int len = NEVER_COMBINE_ITME.length;

		for (int i = 0; i < len; ++i)
		{
			if (NEVER_COMBINE_ITME[i] == itemID)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns true only when the product was added. Materials and money are deducted before the
	 * chance roll, so a failed roll still costs them. In jewel mode the roll is ignored.
	 */
	public static boolean Combine(int[] pCombineItem, boolean bJewel)
	{
		int item = pCombineItem[IDX_ID];
		int money = pCombineItem[IDX_PRICE];
		int pro = pCombineItem[IDX_PRO];
		int rndgroup = pCombineItem[IDX_RND_GROUP];

		//不能合成
		if (CheckNeverComnineItem(item))
			return false;

		// These statics are set before any check, so they keep the last requested recipe even when
		// a later check fails.
		s_curCombineItem = item;
		s_curRndGroup = rndgroup;
		s_isJewel = bJewel;

		short[] pDef = null;

		int have_num = 0;
		int need_num = 0;
		String itemname;

		// Visits i = 3, 5, 7, 9 (each material id with its amount at i+1) and stops at the first
		// id <= 0. A listed material with amount 0 still fails when none is held, because of the
		// have_num <= 0 test.
		for (int i = IDX_MATERIAL_1; i <= IDX_MATERIAL_4_NUM; i += 2)
		{
			item = pCombineItem[i];
			if (item > 0)
			{
				have_num = zPack.GetItemCountExceptHasEquiped(item);
				need_num = pCombineItem[i + 1];
				if (have_num <= 0 || have_num < need_num)
				{
					// 检测是否有点卡
					pDef = zItem.GetDef(item);
					itemname = zServiceText.GetString(pDef[10]);
					// On a material shortage, jewel mode opens pay point 7 and normal mode opens 6
					// if that switch is on. Otherwise a hint is shown. Either way the combine
					// returns false.
					if (bJewel)
					{
						if (zPayPoint.CheckSwitch(7))
						{
							zGame.Pay(7);
						}
						else
						{
							zGame.HintStart(itemname + "数量不足！", 1000);
							zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
						}
					}
					else
					{
						if (zPayPoint.CheckSwitch(6))
						{
							zGame.Pay(6);
						}
						else
						{
							zGame.HintStart("合成失败！材料不足！", 1000);
							zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
						}
					}

					return false;
				}
			}
			else
			{
				break;
			}
		}

		int playermoney = zGame.playerMC.GetMoney();
		if (playermoney >= money)
		{
		}
		else
		{
			// 检测是否有点卡
			zgUtil.Dbg("合成失败！金钱不够！");
			// Pay point 10 is offered only when its switch is on and the story flag is active;
			// otherwise a 2-second hint is shown.
			if (zPayPoint.CheckSwitch(10) && zGame.s_isActivateStory)
			{
				zGame.Pay(10);
			}
			else
			{
				zGame.HintStart("金钱不够！合成失败！", 2000);
				zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
			}

			return false;
		}

		// CheckPackState must return exactly 1 for one unit of the product; any other result is
		// treated as a full bag.
		if (1 != zPack.CheckPackState(pCombineItem[IDX_ID], 1))
		{
			zGame.HintStart("背包已满！", 1000);
			zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
			return false;
		}

		// Unlike the check loop above, this loop walks all four pairs without stopping at ids <=
		// 0. Task code 2 is reported for consumed materials.
		for (int i = IDX_MATERIAL_1; i <= IDX_MATERIAL_4_NUM; i += 2)
		{
			item = pCombineItem[i];
			need_num = pCombineItem[i + 1];
			zPack.RemoveItem_DefineID(item, need_num);
			zTask.UpdateItemTask(item, need_num, 2);
		}

		zGame.playerMC.DeductMoney(money);

		// The combine fails when the chance is below the roll. For example, pro 30 with roll 45
		// fails, while roll 20 succeeds. Jewel mode skips the failure branch.
		int rand = GLLib.Math_Rand(0, 100);
		if (pro < rand)
		{
			if (!bJewel)
			{
				zgUtil.Dbg("合成失败！");
				zGame.HintStart("运气太差！合成失败！", 2000);
				zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);

				return false;
			}
		}

		pDef = zItem.GetDef(pCombineItem[IDX_ID]);

		String props = zItem.GenerateBonusScript(rndgroup);
		int num2 = 1;
		cParam param = zItem.GetParam(pCombineItem[IDX_ID], num2, props);

		if (zPack.AddItem(param))
		{
			zTask.UpdateItemTask(pCombineItem[0], num2, 3);
		}

		zgUtil.Dbg("合成成功：item = " + pCombineItem[IDX_ID]);

		itemname = zServiceText.GetString(zItem.GetDef(pCombineItem[IDX_ID])[10]);

		String str;
		if (bJewel)
			str = ("兑换成功！\n获得：" + itemname + "x" + num2);
		else
			str = ("合成成功！\n获得：" + itemname + "x" + num2);

		zGame.HintStart(str, 1000);
		zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);

		return true;
	}
}
