/*
 * Keeps the player's item bags and a separate 56-slot storage in static arrays of cParam slots,
 * each holding six int fields and one string. Adding goes through ScanPackAndCalRemaindSpace,
 * which lists every empty or same-item slot with its free room plus a grand total, then the
 * private AddItem fills those slots in index order only when the total covers the whole count.
 * Removal lowers counts, marks an emptied slot with define id -1 and raises s_isNeedClearUpPack,
 * and ClearUpPack then shifts live slots to the front, which PackIsFull and GetStorageUsedSpace
 * rely on. GetPack both picks the bag for a define id and sets the shared cap s_upperNums.
 * SavePack/LoadPack and SaveStorage/LoadStorage use one record layout: a fixed block of shorts
 * followed by writeUTF strings.
 */
package com.dorverel.app;

import com.dorverel.lib.cParam;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zgUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * All bag and storage state is static, so every instance and caller shares one set of bags and one
 * storage.
 */
public class zPack extends zObject {

    /**
     * Bag type indexes into Packs, Row, Column, EachPackSize and PACK_GRID_NUM; zItem.GetPackType
     * maps a define id to one of these.
     */
    public static final int PACK_TYPE_EQUIP = 0;                            //装备
    public static final int PACK_TYPE_MATERIAL = 1;                            //材质
    public static final int PACK_TYPE_MEDICINE = 2;                            //药品
    public static final int PACK_TYPE_OTHER = 3;                            //其他
    public static final int PACK_TYPE_TREASURE = 4;                            //稀有

    public static final int PACK_TYPE_NUM = 5;                            //NUM


    /**
     * Positions in each slot's six-entry int array; SavePack and SaveStorage write all six as
     * shorts in this order.
     */
    public static final int PACK_IDX_ITEMID = 0;                            //状态
    public static final int PACK_IDX_DEFINEID = 1;                            //id
    public static final int PACK_IDX_NUM = 2;                            //num
    public static final int PACK_IDX_IS_EQUIPED = 3;                            //是否已经装备
    public static final int PACK_IDX_EXTRA2 = 4;                            //保留字段
    public static final int PACK_IDX_EXTRA3 = 5;                            //保留字段
    public static final int PACK_INFO_SIZE = 6;

    //逻辑
    public static final int CAN_INSERT_PACK = 1;
    /**
     * Results of CheckPackState; PARAM_ERROR covers a negative id, an unknown definition or an id
     * whose bag type is out of range.
     */
    public static final int PACK_IS_FULL = 2;
    public static final int NUMBER_OVER_UPPERLIMIT = 4;
    public static final int PARAM_ERROR = -1;

    /**
     * Values of the PACK_IDX_IS_EQUIPED field, set on bag 0 slots by LoadEquip and RemoveEquip.
     */
    public static final int HAS_EQUIPED = 1;
    public static final int NOT_EQUIPED = 0;

    /**
     * Fixed at 56 slots; the scanning methods call into each element without null checks, so
     * LoadStorage has to fill every slot first.
     */
    public static cParam[] Storage = new cParam[56];
    /**
     * One slot array per bag type, built by LoadPack; ExtendPack swaps in a new array, so a
     * reference held from before an extension still points at the old, shorter one.
     */
    public static cParam[][] Packs = new cParam[PACK_TYPE_NUM][];

    /**
     * Grid height per bag; ExtendPack raises it up to 10, and LoadPack sizes a bag by Row * Column
     * when that is larger than EachPackSize.
     */
    public static byte[] Row = {5, 6, 4, 3, 3};

    /**
     * Grid width per bag, grown by ExtendPack when rOrc is false, with the same limit of 10.
     */
    public static byte[] Column = {5, 5, 5, 5, 5};

    /**
     * Slot counts LoadPack uses when it rebuilds each bag; saved data is read by these sizes, or by
     * Row * Column when that is larger, so a bag grown by ExtendPack reloads at its grown length.
     */
    public static byte[] EachPackSize = {32, 64, 24, 24, 24};

    /**
     * Per-slot cap of the bag last returned by GetPack; CheckPackState divides by it, so it holds
     * the right value only after GetPack has run for the same item.
     */
    private static byte s_upperNums;

    /**
     * Raised when a removal empties a slot; ClearUpPack does nothing until it is set and lowers it
     * after compacting whichever array it was given, so one flag serves all bags and storage.
     */
    public static boolean s_isNeedClearUpPack = false;

    /**
     * Index of the slot CheckIsExist matched; CheckPackState reads it straight after that call.
     */
    private static int s_Index = -1;
    /**
     * Count of occupied slots from CheckPackState's check for an item not yet in the bag.
     */
    private static int s_newIndex = 0;

    /**
     * Positions inside the {slot, free room} pairs built by ScanPackAndCalRemaindSpace; PACK_INDEX
     * also reads the lone total in the last entry and is the string index in GetPackGridnum.
     */
    private static final int PACK_INDEX = 0;
    private static final int PACK_INDEX_GRID_REMAIND_SPACE = 1;

    /**
     * How many items one slot holds per bag: equipment never stacks, the other four bags stack to
     * 99.
     */
    public static final byte[] PACK_GRID_NUM = {1/*装备*/, 99, 99, 99, 99};

    /**
     * Puts a whole stack into Storage or nothing: after validation, room is found by the scan and
     * success is reported only once AddItem has placed the full count. Room per slot comes from
     * the cap of the item's own bag, so each equipment piece takes a storage slot of its own.
     * Packs is not touched here.
     */
    public static boolean SaveToStorage(cParam p_itemParam) {


        if (p_itemParam == null) {
            zgUtil.Dbg("添加物品数据错误,param是空 ");
            return false;
        }
        int[] itemInt = p_itemParam.GetDataInt();
        if (itemInt == null || itemInt.length < PACK_INFO_SIZE) {
            zgUtil.Dbg("添加物品数据错误，int是空！ ");
            return false;
        }
        if (itemInt[PACK_IDX_NUM] < 1) {
            zgUtil.Dbg("Item 数量 : " + itemInt[PACK_IDX_NUM] + "小于1");
            return false;
        }
        int defineId = itemInt[PACK_IDX_DEFINEID];
        // Entry 10 of the definition is passed to zServiceText.GetString below to get the item
        // name for the prompt.
        short[] defineData = zItem.GetDef(defineId);
        if (defineData == null) {
            zgUtil.Dbg("添加的item不存在");
            return false;
        }

        Vector retV = ScanPackAndCalRemaindSpace(Storage, p_itemParam);

        if (!AddItem(Storage, retV, p_itemParam)) {
            return false;
        }
        String itemName = zServiceText.GetString(defineData[10]);
        zGame.AddPromptMSG("放入仓库：" + itemName + "\\1x\\0" + itemInt[PACK_IDX_NUM], 0);

        return true;
    }

    /**
     * Takes pNum from the slot at pIndex and compacts Storage. It returns silently when the slot
     * is null or empty or holds fewer than pNum; the index is not range-checked. Example: 5 held,
     * take 5 gives count 0, define id -1 and a raised flag, so ClearUpPack shifts every later slot
     * down one.
     */
    public static void TakeFromStorage(int pIndex, int pNum) {
        int index = pIndex;
        int num = pNum;
        cParam tmpParam = Storage[index];
        if (tmpParam == null) {
            return;
        }
        int curNum = tmpParam.GetInt(PACK_IDX_NUM);
        if (curNum == 0) {
            return;
        }
        int newNum = curNum - num;
        if (newNum < 0) {
            return;
        }

        short[] defineData = zItem.GetDef(tmpParam.GetInt(PACK_IDX_DEFINEID));
        String itemName = zServiceText.GetString(defineData[10]);
        if (newNum == 0) {
            s_isNeedClearUpPack = true;
            tmpParam.SetInt(PACK_IDX_DEFINEID, -1);                    //标记删除
        }
        tmpParam.SetInt(PACK_IDX_NUM, newNum);
        // Compacts only when this call emptied a slot or the shared flag was already raised.
        ClearUpPack(Storage);

        zGame.AddPromptMSG("从仓库中取出：" + itemName + "\\1x\\0" + num, 0);
    }

    /**
     * Counts slots from the front and stops at the first empty one, which equals the real count
     * only because ClearUpPack keeps occupied slots packed at the front.
     */
    public static int GetStorageUsedSpace() {
        int usedSpace = 0;
        int len = Storage.length;
        for (int i = 0; i < len; i++) {
            cParam itemParam = Storage[i];
            int itemId = itemParam.GetInt(PACK_IDX_DEFINEID);
            if (itemId <= 0) {
                break;
            }
            int itemNum = itemParam.GetInt(PACK_IDX_NUM);
            if (itemNum <= 0) {
                break;
            }
            usedSpace++;
        }
        return usedSpace;
    }

    /**
     * 56 minus the leading run of used slots.
     */
    public static int GetStorageFreeSpace() {
        int usedSpace = GetStorageUsedSpace();
        int len = Storage.length;
        return len - usedSpace;
    }

    /**
     * Predicts whether Num more of item iID fit, without changing the bag. The slots needed are
     * Num divided by the per-slot cap, rounded up. For an item already present the result is
     * checked against GetPackGridnum; for a new item, against the occupied count plus the slots
     * needed.
     */
    public static int CheckPackState(int iID, int Num) {
        int state = PARAM_ERROR;
        if (iID < 0) {
            return state;
        }
        short[] ID_Data = zItem.GetDef(iID);
        if (ID_Data == null) {
            return state;
        }

        // GetPack also sets s_upperNums to this bag's cap, which the divisions below use.
        cParam[] TempPack = GetPack(iID);
        if (TempPack == null) {
            return state;
        }
        // On a match CheckIsExist stores the slot in s_Index, read on the next line.
        if (CheckIsExist(TempPack, iID)) {

            int[] tmp_intData = TempPack[s_Index].GetDataInt();
            // When the first matching stack is below the cap, its current count is taken off Num
            // before the slots are worked out.
            if (!CheckIsUpperLimit(tmp_intData, s_upperNums)) {
                Num -= tmp_intData[PACK_IDX_NUM];
            }

            // Rounds up: with cap 99 and Num 150, 150 / 99 = 1 with remainder 51, so Grid_Num
            // becomes 2.
            int Grid_Num = Num / s_upperNums;

            if (Num % s_upperNums != 0) {
                Grid_Num++;
            }

            if (PackIsFull(TempPack) || Grid_Num > GetPackGridnum(iID)) {
                //提示：数量超过上限
                state = NUMBER_OVER_UPPERLIMIT;
            } else {
                state = CAN_INSERT_PACK;
            }


        } else {
            // PackIsFull looks only at the last slot, which is occupied only when every slot
            // before it is, given compaction.
            if (!PackIsFull(TempPack)) {

                int Grid_Num = Num / s_upperNums;

                if (Num % s_upperNums != 0) {
                    Grid_Num++;
                }
                s_newIndex = 0;
                // Counts slots with a positive define id; e.g. 30 used of 32 with 2 needed gives
                // 32 and still fits, while 3 needed gives 33 and is refused.
                for (int i = 0; i < TempPack.length; i++) {
                    if (TempPack[i].GetInt(PACK_IDX_DEFINEID) > 0) {
                        s_newIndex++;
                    }
                }
                if (s_newIndex + Grid_Num > TempPack.length) {
                    // 超过包裹上限
                    state = NUMBER_OVER_UPPERLIMIT;
                } else {
                    state = CAN_INSERT_PACK;
                }

            } else {
                //提示：该包不能存放该物品
                state = PACK_IS_FULL;
            }
        }
        return state;
    }

    /**
     * Walks from the last slot back and skips slots whose first string is null or empty; at the
     * first slot with text it returns how many slots follow it. Example: in a 32-slot bag whose
     * last named slot is index 9 the loop value is 10, giving 32 - 10 = 22. With no named slot it
     * returns the full length.
     */
    private static int GetPackGridnum(int iID) {
        cParam[] TempPack = GetPack(iID);

        String strTem;
        String strN = new String("");
        for (int i = TempPack.length; i >= 1; i--) {
            if (TempPack[i - 1].GetStr(PACK_INDEX) == null) {
                continue;
            }
            strTem = TempPack[i - 1].GetStr(PACK_INDEX);
            if (strTem == null) {
                continue;
            }
            if (strTem.equals(strN)) {
                continue;
            } else {
                return TempPack.length - i;
            }
        }
        return TempPack.length;
    }

    /**
     * Grows bag _PackIndex by _Num rows (rOrc true) or columns (false). It fails on a bad index, a
     * non-positive _Num or a dimension already at 10. Example: bag 0 loaded at 32 slots with a 5 x
     * 5 grid; adding one row makes 30, so the length stays 32 but true is still returned, while
     * adding two rows makes 35 and three empty slots are appended.
     */
    public static boolean ExtendPack(int _PackIndex, int _Num, boolean rOrc) {
        int temp_Num;
        if (_PackIndex < 0 || _PackIndex >= PACK_TYPE_NUM) {
            zgUtil.Dbg("背包索引错误");
            return false;
        }
        if (_Num > 0) {
            if (rOrc) {
                if (Row[_PackIndex] >= 10) {
                    zgUtil.Dbg("背包已达到上限，不能扩展");
                    return false;
                } else {
                    // An overshoot is clipped, e.g. Row 8 plus 5 becomes 10.
                    if (Row[_PackIndex] + _Num > 10) {
                        temp_Num = 10;
                    } else {
                        temp_Num = Row[_PackIndex] + _Num;
                    }
                    Row[_PackIndex] = (byte) (temp_Num & 0xff);
                }
            } else {
                if (Column[_PackIndex] >= 10) {
                    zgUtil.Dbg("背包已达到上限，不能扩展");
                    return false;
                } else {

                    if (Column[_PackIndex] + _Num > 10) {
                        temp_Num = 10;
                    } else {
                        temp_Num = Column[_PackIndex] + _Num;
                    }
                    Column[_PackIndex] = (byte) (temp_Num & 0xff);

                }
            }
            // Takes its length from the new Row * Column, or keeps the existing length when that
            // is larger, so the copy below always fits.
            cParam[] tempP = new cParam[Math.max(Row[_PackIndex] * Column[_PackIndex], Packs[_PackIndex].length)];
            int[] temp = new int[PACK_INFO_SIZE];
            String[] tmp = new String[1];
            // Existing slots keep their objects and positions; only the new tail gets fresh empty
            // slots, so nothing needs compacting.
            System.arraycopy(Packs[_PackIndex], 0, tempP, 0, Packs[_PackIndex].length);
            for (int i = tempP.length - 1; i >= Packs[_PackIndex].length; i--) {
                tempP[i] = cParam.Create();
                tempP[i].SetIntArray(temp);
                tempP[i].SetStrArray(tmp);
            }
            Packs[_PackIndex] = tempP;
            zgUtil.Dbg("背包扩展成功");
            return true;
        } else {
            zgUtil.Dbg("背包扩展数错误");
            return false;
        }
    }

    /**
     * Writes each non-null bag to its own record keyed by bag index and jobgroup. A record is the
     * bag's six fields per slot as shorts, then one writeUTF string per slot in slot order. Its
     * length is not stored, so LoadPack must rebuild the bag at the same slot count to split the
     * record correctly.
     */
    public static void SavePack(int jobgroup) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        for (int i = 0; i < PACK_TYPE_NUM; i++) {
            if (Packs[i] == null) {
                continue;
            }
            int length = Packs[i].length;
            // Two bytes per field: a 32-slot bag gives 32 * 6 * 2 = 384 bytes of numbers.
            int int_length = length * PACK_INFO_SIZE * 2;
            byte[] data = new byte[int_length];
            zByteArrayStream byteStream = new zByteArrayStream(data);
            for (int j = 0; j < length; j++) {
                int[] temp_int = Packs[i][j].GetDataInt();
                zgUtil.Dbg("保存包裹，物品id：" + temp_int[PACK_IDX_DEFINEID] + " 数量：" + temp_int[PACK_IDX_NUM] + " 装备：" + (temp_int[PACK_IDX_IS_EQUIPED] == 1));
                String[] temp_str = null;
                try {
                    temp_str = Packs[i][j].GetDataStr();
                    if (temp_str != null) {
                        // A null or empty name is written as an empty string, so each slot always
                        // adds exactly one string entry, at least its 2-byte length prefix.
                        if (temp_str[0] == null || temp_str[0].length() == 0) {
                            dos.writeUTF("");
                        } else {
                            dos.writeUTF(temp_str[0]);
                        }
                    } else {
                        dos.writeUTF("");
                    }
                } catch (Exception ex) {
                    zgUtil.Err("save 背包数据类型错误");
                }
                for (int k = 0; k < PACK_INFO_SIZE; k++) {
                    try {
                        // Cast to short, so only values in -32768..32767 come back unchanged from
                        // LoadPack.
                        byteStream.SetShort((short) temp_int[k]);
                    } catch (Exception ex) {
                        zgUtil.Err("save 背包数据类型错误");
                    }
                }
            }
            int data_length = int_length;
            byte[] str_data = bos.toByteArray();
            byte[] tmp_data = new byte[str_data.length + data_length];
            System.arraycopy(data, 0, tmp_data, 0, data_length);
            System.arraycopy(str_data, 0, tmp_data, data_length, str_data.length);
            // Empties the string buffer so the next bag's record holds no strings from this one.
            bos.reset();
            zRMS.Rms_Write(zgUtil.CombinStringInt("GZ-RMSPACK_" + i, jobgroup), tmp_data);

            zgUtil.Dbg("背包数据GZ-RMSPACK_INT" + i + "保存成功");
        }
    }

    /**
     * Reads back the layout written by SavePack and assumes each bag holds the larger of
     * EachPackSize[k] and Row[k] * Column[k] slots.
     */
    public static void LoadPack(int job) {
        // init_int and init_str are handed to every slot of an empty bag.
        int[] init_int = new int[PACK_INFO_SIZE];
        String[] init_str = new String[1];
        byte[] data;
        for (int k = 0; k < PACK_TYPE_NUM; k++) {
            data = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ-RMSPACK_" + k, job));
            if (data != null) {
                zByteArrayStream byteStream = new zByteArrayStream(data);
                // Must equal the length SavePack wrote, or the split point below is wrong;
                // EachPackSize, Row and Column have to hold the values they had at save time.
                Packs[k] = new cParam[Math.max(EachPackSize[k], Row[k] * Column[k])];
                int length = Packs[k].length;
                int int_length = length * PACK_INFO_SIZE * 2;
                int[] temp_int = new int[PACK_INFO_SIZE];
                // Everything after the number block is the string data, one writeUTF entry per
                // slot.
                int str_length = data.length - int_length;
                byte[] str_data = new byte[str_length];
                System.arraycopy(data, int_length, str_data, 0, str_length);
                ByteArrayInputStream bis = new ByteArrayInputStream(str_data);
                DataInputStream dis = new DataInputStream(bis);
                for (int i = 0; i < length; i++) {
                    Packs[k][i] = cParam.Create();
                    for (int j = 0; j < PACK_INFO_SIZE; j++) {
                        temp_int[j] = byteStream.GetShort();
                    }
                    zgUtil.Dbg("加载包裹，bao裹：" + k + " 索引：" + i + " 物品id：" + temp_int[PACK_IDX_DEFINEID] + " 数量：" + temp_int[PACK_IDX_NUM] + " 装备：" + (temp_int[PACK_IDX_IS_EQUIPED] == 1));
                    Packs[k][i].SetIntArray(temp_int);
                    try {
                        // A failed read is logged and the slot gets no SetStrArray call.
                        String temp_str = dis.readUTF();
                        if (temp_str != null) {
                            Packs[k][i].SetStrArray(new String[]{temp_str});
                        } else {
                            Packs[k][i].SetStrArray(init_str);
                        }
                    } catch (Exception ex) {
                        zgUtil.Err("load 背包数据类型错误");
                    }

                }
                bis.reset();
                zgUtil.Dbg("背包数据GZ-RMSPACK_" + k + "获取成功");
            } else {
                // When no record exists for this bag, all five bags are rebuilt empty at their
                // EachPackSize lengths.
                for (int i = 0; i < PACK_TYPE_NUM; i++) {
                    Packs[i] = new cParam[EachPackSize[i]];
                    for (int j = Packs[i].length - 1; j >= 0; j--) {
                        Packs[i][j] = cParam.Create();
                        Packs[i][j].SetIntArray(init_int);
                        Packs[i][j].SetStrArray(init_str);
                    }
                }

            }
        }

        zgUtil.Dbg("load success ! ");
    }


    /**
     * Writes Storage under one fixed key with no job group, in SavePack's layout: 56 * 6 * 2 = 672
     * bytes of shorts, then the strings.
     */
    public static void SaveStorage() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        int len = Storage.length;
        int int_length = len * PACK_INFO_SIZE * 2;
        byte[] data = new byte[int_length];
        zByteArrayStream byteStream = new zByteArrayStream(data);
        for (int i = 0; i < len; i++) {
            cParam itemParam = Storage[i];
            if (itemParam == null) {
                continue;
            }
            int[] itemParamInt = itemParam.GetDataInt();
            String[] itemParamStr = itemParam.GetDataStr();
            try {
                if (itemParamStr != null) {
                    if (itemParamStr[0] == null || itemParamStr[0].length() == 0) {
                        dos.writeUTF("");
                    } else {
                        dos.writeUTF(itemParamStr[0]);
                    }
                } else {
                    dos.writeUTF("");
                }
            } catch (Exception ex) {
                zgUtil.Err("save 仓库数据类型错误");
            }
            for (int k = 0; k < PACK_INFO_SIZE; k++) {
                byteStream.SetShort((short) itemParamInt[k]);
            }
        }

        int data_length = int_length;
        byte[] str_data = bos.toByteArray();
        byte[] tmp_data = new byte[str_data.length + data_length];
        System.arraycopy(data, 0, tmp_data, 0, data_length);
        System.arraycopy(str_data, 0, tmp_data, data_length, str_data.length);
        bos.reset();
        zRMS.Rms_Write("GZ-RMSSTORAGE", tmp_data);
    }

    /**
     * Rebuilds all 56 slots, empty when no record exists, otherwise splitting the SaveStorage
     * layout after the 672-byte number block.
     */
    public static void LoadStorage() {
        int[] init_int = new int[PACK_INFO_SIZE];
        String[] init_str = new String[1];

        byte[] data = zRMS.Rms_Read("GZ-RMSSTORAGE");
        int len = Storage.length;
        if (data == null) {
            for (int i = 0; i < len; i++) {
                Storage[i] = cParam.Create();
                Storage[i].SetIntArray(init_int);
                Storage[i].SetStrArray(init_str);
            }
            return;
        }

        zByteArrayStream byteStream = new zByteArrayStream(data);

        int int_length = len * PACK_INFO_SIZE * 2;
        int[] temp_int = new int[PACK_INFO_SIZE];
        int str_length = data.length - int_length;
        byte[] str_data = new byte[str_length];
        System.arraycopy(data, int_length, str_data, 0, str_length);
        ByteArrayInputStream bis = new ByteArrayInputStream(str_data);
        DataInputStream dis = new DataInputStream(bis);

        for (int i = 0; i < len; i++) {
            Storage[i] = cParam.Create();
            for (int j = 0; j < PACK_INFO_SIZE; j++) {
                temp_int[j] = byteStream.GetShort();                                        //物品数据
            }
            Storage[i].SetIntArray(temp_int);
            try {
                String temp_str = dis.readUTF();
                if (temp_str != null) {
                    Storage[i].SetStrArray(new String[]{temp_str});
                } else {
                    Storage[i].SetStrArray(init_str);
                }
            } catch (Exception ex) {
                zgUtil.Err("load 仓库数据类型错误");
            }
        }
        bis.reset();
    }


    /**
     * Empties every slot of every bag in memory and deletes each bag's record for jobgroup. Bag
     * lengths stay as they are and Storage is untouched.
     */
    public static void destroyPacks(int jobgroup) {
        if (Packs == null) return;
        int[] init_int = new int[PACK_INFO_SIZE];
        String[] init_str = new String[1];
        for (int i = Packs.length - 1; i >= 0; i--) {
            if (Packs[i] != null) {
                for (int j = Packs[i].length - 1; j >= 0; j--) {
                    Packs[i][j].SetIntArray(init_int);
                    Packs[i][j].SetStrArray(init_str);
                }
            }
            zRMS.Rms_Delete(zgUtil.CombinStringInt("GZ-RMSPACK_" + i, jobgroup));
        }
    }

    // ---------------------------------------------------------------------------
    // Processes
    // ---------------------------------------------------------------------------

    @Override
    public boolean ProcessMsg(zMsg _msg) {
        // Reports every message as not handled.
        return false;
    }

    /**
     * Adds a whole stack to the bag chosen by its define id, or nothing. It returns false for a
     * null param, fewer than six int fields, a count below 1, an unknown definition, a bag type
     * out of range, or too little room. On success it shows a prompt and plays a sound when sound
     * is enabled.
     */
    public static boolean AddItem(cParam p_itemParam) {

        if (p_itemParam == null) {
            zgUtil.Dbg("添加物品数据错误,param是空 ");
            return false;
        }
        int[] itemInt = p_itemParam.GetDataInt();
        if (itemInt == null || itemInt.length < PACK_INFO_SIZE) {
            zgUtil.Dbg("添加物品数据错误，int是空！ ");
            return false;
        }
        int itemNum = itemInt[PACK_IDX_NUM];
        if (itemNum < 1) {
            zgUtil.Dbg("Item 数量 : " + itemNum + "小于1");
            return false;
        }

        int defineId = itemInt[PACK_IDX_DEFINEID];
        short[] defineData = zItem.GetDef(defineId);
        if (defineData == null) {
            zgUtil.Dbg("添加的item不存在");
            return false;
        }

        // GetPack also sets s_upperNums; the scan reads its own cap through GetGridUpperNum.
        cParam[] temp_Pack = GetPack(defineId);
        if (temp_Pack == null) {
            zgUtil.Dbg("Item ID : " + defineId + "超出范围。");
            return false;
        }

        Vector retV = ScanPackAndCalRemaindSpace(temp_Pack, p_itemParam);
        zgUtil.Dbg("add Item " + defineId + "数量 : " + itemNum);
        if (AddItem(temp_Pack, retV, p_itemParam)) {
            String itemName = zServiceText.GetString(defineData[10]);
            zGame.AddPromptMSG(itemName + "\\1x\\0" + itemNum, 1);

            if (zGame.s_isSoundEnabled) {
                zSound.Play(9, 1);
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Lists every slot that is empty or holds the same define id and still has room, as {slot, cap
     * - count}, and appends the sum as a final one-element entry. Example: cap 99, slot 0 holds 90
     * of the item, slot 1 is empty: the result is {0, 9}, {1, 99}, {108}. Every empty slot is
     * listed, not just the first.
     */
    private static Vector ScanPackAndCalRemaindSpace(cParam[] curPack, cParam itemParam) {
        int[] itemInt = itemParam.GetDataInt();
        int itemDefineId = itemInt[PACK_IDX_DEFINEID];
        int totalRemaindSpace = 0;
        Vector retV = new Vector(3, 1);
        int packId = zItem.GetPackType(itemDefineId);
        int curPackGridUpperNum = GetGridUpperNum(packId);
        int len = curPack.length;
        for (int i = 0; i < len; i++) {
            int curItemID = curPack[i].GetInt(PACK_IDX_DEFINEID);
            // Empty slots (define id 0 or -1) count as candidates like matching stacks; any other
            // item is skipped.
            if (curItemID <= 0) {

            } else {
                if (!CheckIsSameItem(curPack[i], itemParam)) {
                    continue;
                }
            }
            int grid_num = curPack[i].GetInt(PACK_IDX_NUM);
            int remaindSpace = curPackGridUpperNum - grid_num;
            if (remaindSpace > 0) {
                retV.addElement(new int[]{i, remaindSpace});
                totalRemaindSpace += remaindSpace;
            }
        }
        // AddItem reads the total from this last entry through vSize - 1.
        retV.addElement(new int[]{totalRemaindSpace});
        return retV;
    }

    /**
     * Fills the scanned slots in index order until totalNum is placed, only when the total room
     * covers it; otherwise it changes nothing and returns false. With the scan example above,
     * adding 15 raises slot 0 to 99 and puts the other 6 in slot 1.
     */
    private static boolean AddItem(cParam[] curPack, Vector vData, cParam itemParam) {
        int[] itemParamInt = itemParam.GetDataInt();
        String[] itemParamStr = itemParam.GetDataStr();
        int totalNum = itemParamInt[PACK_IDX_NUM];
        int itemDefineId = itemParamInt[PACK_IDX_DEFINEID];
        int grid_num = totalNum;
        int vSize = vData.size();
        int totalRemaindSpace = ((int[]) vData.elementAt(vSize - 1))[PACK_INDEX];
        if (totalRemaindSpace >= totalNum) {
            int resultAddNum = 0;
            for (int i = 0; i <= vSize - 2; i++) {
                int[] data = (int[]) vData.elementAt(i);
                int packIndex = data[PACK_INDEX];
                int remaindS = data[PACK_INDEX_GRID_REMAIND_SPACE];
                int[] temp_int_data = curPack[packIndex].GetDataInt();
                // A slot with a different define id is an empty candidate, so it takes this item's
                // ids and a fresh count rather than an addition.
                if (temp_int_data[PACK_IDX_DEFINEID] != itemDefineId) {
                    temp_int_data[PACK_IDX_ITEMID] = itemParamInt[PACK_IDX_ITEMID];
                    temp_int_data[PACK_IDX_DEFINEID] = itemDefineId;
                    if (grid_num > remaindS) {
                        temp_int_data[PACK_IDX_NUM] = remaindS;
                        grid_num -= remaindS;
                        resultAddNum += remaindS;
                    } else {
                        temp_int_data[PACK_IDX_NUM] = grid_num;
                        resultAddNum += grid_num;
                        grid_num = 0;
                    }

                } else {
                    if (grid_num > remaindS) {
                        temp_int_data[PACK_IDX_NUM] += remaindS;
                        grid_num -= remaindS;
                        resultAddNum += remaindS;
                    } else {
                        temp_int_data[PACK_IDX_NUM] += grid_num;
                        resultAddNum += grid_num;
                        grid_num = 0;
                    }
                }
                curPack[packIndex].SetIntArray(temp_int_data);
                // The item's string array replaces the slot's, also on stacks that already held
                // this item.
                curPack[packIndex].SetStrArray(itemParamStr);
                if (grid_num <= 0) {
                    break;
                }
            }

            // Any change to the medicine bag sends message 4 with {200, define id};
            // RemoveItem_Index sends the same one.
            if (resultAddNum > 0 && curPack == Packs[PACK_TYPE_MEDICINE]) {
                zMsg.SendMsg(zMsg.Create(4, new int[]{200, itemDefineId}, null, -1, -1));
            }

            return true;
        }
        return false;
    }

    /**
     * Removes num from one slot of a bag and compacts it. Negative arguments are ignored; an index
     * past the end is not checked.
     */
    public static void RemoveItemByIndex(int packType, int num, int grid) {
        if (packType < 0 || grid < 0) {
            return;
        }
        cParam[] curPack = GetPackByType(packType);
        if (curPack == null) {
            return;
        }
        RemoveItem_Index(curPack, num, grid);
        ClearUpPack(curPack);
    }

    /**
     * Removes _Num of an item across stacks, or nothing when the bag holds fewer. Stacks are
     * collected from the last slot backwards until they cover _Num, then drained starting from the
     * lowest-index one collected. Example: stacks at 2 (5), 7 (99) and 9 (3), remove 10: slots 9
     * and 7 are collected, slot 7 drops to 89, and slot 9 gets a removal of 0, so it keeps its 3
     * and slot 2 is never visited.
     */
    public static void RemoveItem_DefineID(int DefineID, int _Num) {

        if (DefineID < 0 || _Num < 0) {
            return;
        }

        cParam[] TempPack = GetPack(DefineID);
        if (TempPack == null) {
            return;
        }

        Vector v = new Vector(5, 1);
        int total = 0;
        for (int i = TempPack.length - 1; i >= 0; i--) {
            int tmp_intdata = TempPack[i].GetInt(PACK_IDX_DEFINEID);
            if (tmp_intdata == DefineID) {
                int temp_num = TempPack[i].GetInt(PACK_IDX_NUM);
                total += temp_num;
                v.addElement(new int[]{i, temp_num});
                if (total >= _Num) {
                    break;
                }
            }
        }

        if (v.size() == 0 || total < _Num) {
            //error:该包裹没有这么多物品
            return;
        }

        int num = _Num;
        for (int i = v.size() - 1; i >= 0; i--) {
            int[] tmp = (int[]) v.elementAt(i);
            int tmp_num;
            if (num < tmp[1]) {
                tmp_num = num;
            } else {
                tmp_num = tmp[1];
            }
            RemoveItem_Index(TempPack, tmp_num, tmp[0]);
            num -= tmp_num;
        }
        ClearUpPack(TempPack);
    }

    /**
     * Removes from a slot by bag type and index and compacts; neither value is range-checked.
     */
    public static void RemoveItem_Index(int type, int _Num, int index) {
        cParam[] TempPack = Packs[type];
        RemoveItem_Index(TempPack, _Num, index);
        ClearUpPack(TempPack);
    }

    /**
     * Lowers one slot's count by _Num without compacting; the public callers run ClearUpPack
     * afterwards. It returns silently for a null or empty slot or when _Num is more than the slot
     * holds. Reaching 0 sets define id -1 and raises the shared flag so the next ClearUpPack
     * closes the gap.
     */
    private static void RemoveItem_Index(cParam[] TempPack, int _Num, int index) {
        int grid = index;
        int num = _Num;
        cParam tmpParam = TempPack[grid];
        if (tmpParam == null) {
            return;
        }
        int curNum = tmpParam.GetInt(PACK_IDX_NUM);
        if (curNum == 0) {
            return;
        }
        int newNum = curNum - num;
        if (newNum < 0) {
            return;
        }
        int defineId = tmpParam.GetInt(PACK_IDX_DEFINEID);
        short[] defineData = zItem.GetDef(defineId);
        String itemName = zServiceText.GetString(defineData[10]);
        if (newNum == 0) {
            s_isNeedClearUpPack = true;
            tmpParam.SetInt(PACK_IDX_DEFINEID, -1);                    //标记删除
        }
        tmpParam.SetInt(PACK_IDX_NUM, newNum);
        if (TempPack == Packs[PACK_TYPE_MEDICINE]) {
            zMsg.SendMsg(zMsg.Create(4, new int[]{200, defineId}, null, -1, -1));
        }
        zgUtil.Dbg("REMOVE SUCCESS !");

        // A removal of 0, as RemoveItem_DefineID can make, shows no prompt.
        if (num > 0) {
            zGame.AddPromptMSG(itemName + "\\1x\\0" + num, 2);
        }
    }

    /**
     * Field 2 is PACK_IDX_NUM; a null slot counts as 0, while an out-of-range index throws.
     */
    public static int GetGridItemNum(int packID, int index) {
        cParam itemParam = Packs[packID][index];
        if (itemParam != null) {
            return itemParam.GetInt(2);
        }
        return 0;
    }

    /**
     * True once the stack has reached the cap, e.g. 99 of 99 in a stacking bag or 1 in the
     * equipment bag.
     */
    private static boolean CheckIsUpperLimit(int[] PackIntData, int Upper) {
        if (PackIntData[PACK_IDX_NUM] >= Upper) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares define ids only, so stacks merge whatever their item ids or strings.
     */
    private static boolean CheckIsSameItem(cParam itemParam1, cParam itemParam2) {
        int[] item1IntData = itemParam1.GetDataInt();
        int[] item2IntData = itemParam2.GetDataInt();
        if (item1IntData[PACK_IDX_DEFINEID] == item2IntData[PACK_IDX_DEFINEID]) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first match and leaves its index in s_Index; on no match s_Index keeps its old
     * value.
     */
    private static boolean CheckIsExist(cParam[] PackData, int DefineID) {
        boolean exist = false;
        int size = PackData.length;
        int tmp_intData;
        for (int i = 0; i < size - 1; i++) {
            tmp_intData = PackData[i].GetInt(PACK_IDX_DEFINEID);
            if (tmp_intData == DefineID) {
                exist = true;
                s_Index = i;
                break;
            }
        }
        return exist;
    }

    /**
     * Relies on compaction: occupied slots sit at the front, so the bag is full exactly when its
     * last slot is occupied.
     */
    private static boolean PackIsFull(cParam[] PackData) {
        return (PackData[PackData.length - 1].GetInt(PACK_IDX_DEFINEID) > 0);
    }

    /**
     * Moves the equipped flag within bag 0 from lastIndex to newIndex; a negative lastIndex skips
     * the clearing, and a negative newIndex only prints a debug stack trace.
     */
    public static void LoadEquip(int lastIndex, int newIndex) {
        zgUtil.Dbg("卸载装备,包裹位置:" + lastIndex + "  加载的装备位置：" + newIndex);
        int[] tempIntData;
        if (lastIndex >= 0) {
            tempIntData = GetItemData(0, lastIndex).GetDataInt();
            tempIntData[PACK_IDX_IS_EQUIPED] = NOT_EQUIPED;
        }
        if (newIndex >= 0) {
            tempIntData = GetItemData(0, newIndex).GetDataInt();
            tempIntData[PACK_IDX_IS_EQUIPED] = HAS_EQUIPED;
        } else {
            zgUtil.DBG_PrintStackTrace("卸载装备,包裹位置:" + lastIndex + "  加载的装备位置：" + newIndex);
        }
    }

    public static void RemoveEquip(int index) {
        zgUtil.Dbg("卸载装备,包裹位置:" + index);
        int[] tempIntData = GetItemData(0, index).GetDataInt();
        tempIntData[PACK_IDX_IS_EQUIPED] = NOT_EQUIPED;
    }

    /**
     * LoadEquip and RemoveEquip call this with bag 0 and change the equipped field of the returned
     * slot's int array.
     */
    public static cParam GetItemData(int _PackIndex, int _Index) {
        cParam p_param;
        if (_PackIndex < 0 && _PackIndex >= Packs.length) {
            zgUtil.Dbg("没有该背包类型");
            return null;
        }

        if (_Index < 1 && _Index >= Packs[_PackIndex].length) {
            zgUtil.Dbg("背包中没有该物品");
            return null;
        }

        p_param = Packs[_PackIndex][_Index];
        return p_param;
    }

    /**
     * Sums the counts of every stack with this define id in its bag; -1 means the id, definition
     * or bag was invalid, 0 means none held.
     */
    public static int GetItemCount(int DefineID) {
        int total = -1;
        if (DefineID < 0) {
            return total;
        }
        short[] ID_Data = zItem.GetDef(DefineID);
        if (ID_Data == null) {
            return total;
        }

        cParam[] TempPack = GetPack(DefineID);
        if (TempPack == null) {
            return total;
        }

        total = 0;
        for (int i = TempPack.length - 1; i >= 0; i--) {
            int[] tmp_intdata = TempPack[i].GetDataInt();
            if (tmp_intdata[PACK_IDX_DEFINEID] == DefineID) {
                total += tmp_intdata[PACK_IDX_NUM];
            }
        }
        return total;
    }

    /**
     * Like GetItemCount but takes one off for each stack flagged as equipped. Example: three
     * swords in three one-item slots, one worn, give 3 - 1 = 2.
     */
    public static int GetItemCountExceptHasEquiped(int DefineID) {
        int total = -1;
        if (DefineID < 0) {
            return total;
        }
        short[] ID_Data = zItem.GetDef(DefineID);
        if (ID_Data == null) {
            return total;
        }

        cParam[] TempPack = GetPack(DefineID);
        if (TempPack == null) {
            return total;
        }

        total = 0;
        int num;
        for (int i = TempPack.length - 1; i >= 0; i--) {
            int[] tmp_intdata = TempPack[i].GetDataInt();
            if (tmp_intdata[PACK_IDX_DEFINEID] == DefineID) {
                num = tmp_intdata[PACK_IDX_NUM];
                total += num;
                if (tmp_intdata[PACK_IDX_IS_EQUIPED] == HAS_EQUIPED) {
                    total--;
                }
            }

        }
        return total;
    }

    /**
     * Returns the highest slot index holding this item with a positive count, or -1.
     */
    public static int FindItem(int DefineID) {

        if (DefineID < 0) {
            return -1;
        }

        short[] ID_Data = zItem.GetDef(DefineID);
        if (ID_Data == null) {
            return -1;
        }

        cParam[] temp_Pack = GetPack(DefineID);
        if (temp_Pack == null) {
            return -1;
        }

        for (int i = temp_Pack.length - 1; i >= 0; i--) {
            int[] tmp_intdata = temp_Pack[i].GetDataInt();
            if (tmp_intdata[PACK_IDX_DEFINEID] == DefineID) {
                if (tmp_intdata[PACK_IDX_NUM] > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Moves each live slot (count above 0, define id not negative) down to the next free position
     * and blanks the source slot. Example: [A, emptied, B, C] becomes [A, B, C, blank]. For the
     * equipment bag, the player's Equips entry for each moved equipped item is updated to its new
     * index. Nothing runs unless the shared flag is set, and it is lowered at the end.
     */
    public static void ClearUpPack(cParam[] curPack) {
        if (!s_isNeedClearUpPack) {
            return;
        }
        int tmpIndex = 0;
        int len = curPack.length;
        zPlayerData data = null;
        if (curPack == Packs[PACK_TYPE_EQUIP]) {
            data = (zPlayerData) zGame.playerMC.getData();
        }
        for (int i = 0; i <= len - 1; i++) {
            cParam tmpData = curPack[i];
            int itemI = tmpData.GetInt(PACK_IDX_DEFINEID);
            int numI = tmpData.GetInt(PACK_IDX_NUM);
            // Slots marked -1 by a removal or holding nothing are skipped, so tmpIndex stays on
            // the first gap.
            if (numI <= 0 || itemI < 0) {
                continue;
            }
            if (tmpIndex != i) {
                int[] int_data = curPack[i].GetDataInt();
                String[] str_data = curPack[i].GetDataStr();
                if (str_data == null) {
                    str_data = new String[1];
                }
                // The live data is copied into the gap before the source is blanked, so nothing is
                // lost when the two positions differ.
                curPack[tmpIndex].SetIntArray(int_data);
                curPack[tmpIndex].SetStrArray(str_data);
                if (data != null) {
                    int equip = tmpData.GetInt(PACK_IDX_IS_EQUIPED);
                    if (equip == 1) {
                        int equipPos = zItem.GetEquipPos(itemI);
                        // Keeps the player's equip slot pointing at the item after it moves;
                        // otherwise it would still hold the old index.
                        data.Equips[equipPos] = tmpIndex;
                    }
                }
                // 处理过处理的置空
                int[] int_temp = new int[PACK_INFO_SIZE];
                String[] str_temp = new String[]{""};
                curPack[i].SetIntArray(int_temp);
                curPack[i].SetStrArray(str_temp);
            }
            tmpIndex++;
        }
        s_isNeedClearUpPack = false;
    }

    /**
     * Maps a define id to its bag, or null when the bag type is out of range. As a side effect it
     * sets s_upperNums to that bag's cap, which CheckPackState depends on.
     */
    public static cParam[] GetPack(int defineID) {
        int type = zItem.GetPackType(defineID);
        if (type < 0 || type >= PACK_TYPE_NUM) {
            return null;
        }
        SetUpperNum(PACK_GRID_NUM[type]);
        return Packs[type];
    }


    /**
     * No range check; RemoveItemByIndex rejects only negative types.
     */
    private static cParam[] GetPackByType(int type) {
        return Packs[type];
    }

    private static byte GetGridUpperNum(int type) {
        return PACK_GRID_NUM[type];
    }


    /**
     * Only GetPack calls this, so s_upperNums always follows the last bag looked up by define id.
     */
    private static void SetUpperNum(byte upperNum) {

        s_upperNums = upperNum;
    }

}
