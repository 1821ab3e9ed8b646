/*
 * Static state the whole game shares. JoinGame.onCreate sets the game and the activity. Handlers
 * go into a GUID-keyed IntHashMap through AddObj, are found with GetObjById and leave through
 * DelObj. Layer objects are appended in record order while layer files are read, so their index
 * matches the record's index, until CleanAllLayerObjs empties the list.
 */
package com.dorverel.app;

import java.util.Vector;

import com.dorverel.app.PLZFTZJ.JoinGame;
import com.dorverel.lib.IntHashMap;

/**
 * What the whole game shares: the game and its activity, the registry of message handlers by GUID,
 * and the objects of the loaded scene's layer files.
 */
public class zGlobal {
	/** The game, set by the activity that starts it. */
	public static zGame game;
	/** The game's activity, set when it starts. */
	public static JoinGame self;

	/** Every added handler by its GUID. */
	private static IntHashMap s_objs = new IntHashMap();
	/** The GUID the next added handler gets; GUIDs start at 1 and are never given twice. */
	private static int s_nextGUID = 1;
	/** One entry per layer record read, in the order read, null for records that make no object. */
	private static Vector s_layerObjs = new Vector();

	/**
	 * Adds a handler under a new GUID, greater than 0, which the handler is given through GUID_Set.
	 */
	public static void AddObj(ziMsgHandler obj) {
		// Post-increment hands out 1, 2, 3 and so on; 0 and negatives are never issued, so they
		// can stand for no object.
		int guid = s_nextGUID++;
		obj.GUID_Set(guid);
		s_objs.put(guid, obj);
	}

	/**
	 * Removes the handler with this GUID; an unknown GUID (such as 0 or -1) is ignored.
	 */
	public static void DelObj(int guid) {
		s_objs.remove(guid);
	}

	/**
	 * The handler with this GUID, or null when none has it.
	 */
	public static zObject GetObjById(int guid) {
		// A handler in the map that is not a zObject makes this cast throw.
		return (zObject) s_objs.get(guid);
	}

	public static IntHashMap GetObjHashMap() {
		// Returns the live map: whatever is done through it changes the registry.
		return s_objs;
	}

	/**
	 * Appends the object of the layer record just read (null when the record makes none), so an
	 * object's index is the index of its record, counted over the layer files read since the last
	 * CleanAllLayerObjs.
	 */
	public static void AddLayerObj(zObject obj) {
		// Nulls are stored too, so the indexes stay aligned with the record numbers.
		s_layerObjs.addElement(obj);
	}

	/**
	 * The object of layer record index, or null when that record made none or there is no such record.
	 */
	public static zObject GetLayerObj(int index) {
		if (index < 0 || index >= s_layerObjs.size()) {
			return null;
		}
		return (zObject) s_layerObjs.elementAt(index);
	}

	public static void CleanAllLayerObjs() {
		s_layerObjs.removeAllElements();
	}
}
