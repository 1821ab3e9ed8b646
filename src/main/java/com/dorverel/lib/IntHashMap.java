/*
 * Wraps a Hashtable, boxing each int key as an Integer on the way in and unboxing it in keys().
 */
package com.dorverel.lib;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps int keys to objects (texts by id, objects by GUID).
 */
public class IntHashMap {

	private final Hashtable m_table = new Hashtable();

	public void put(int key, Object value) {
		m_table.put(Integer.valueOf(key), value);
	}

	/**
	 * The value of key, or null.
	 */
	public Object get(int key) {
		return m_table.get(Integer.valueOf(key));
	}

	public void remove(int key) {
		m_table.remove(Integer.valueOf(key));
	}

	public int size() {
		return m_table.size();
	}

	public void clear() {
		m_table.clear();
	}

	/**
	 * A copy of the keys, in no particular order; the map may be changed while walking it.
	 */
	public int[] keys() {
		// Hashtable locks itself in its own methods, so holding the same lock keeps the size and
		// the walk consistent. Callers then walk the copy while adding or removing.
		synchronized (m_table) {
			int[] keys = new int[m_table.size()];
			int i = 0;
			for (Enumeration e = m_table.keys(); e.hasMoreElements();) {
				keys[i++] = ((Integer) e.nextElement()).intValue();
			}
			return keys;
		}
	}
}
