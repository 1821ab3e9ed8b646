package com.dorverel.lib;

/**
 *  Growable array of ints; grows by expand_step slots when full.
 */
public class zIntVector {

	public final static int INTVECTOR_EXPAND_STEP = 5;
	private int				expand_step = INTVECTOR_EXPAND_STEP;
	
	public zIntVector() {
		values = new int[INTVECTOR_EXPAND_STEP];
		dataCount = 0;
	}

	/**
	 * step_size must be positive, or ensureCapacity never ends when growth is needed.
	 */
	public zIntVector(int intsize, int step_size) {
		values = new int[intsize];
		expand_step = step_size;
		dataCount = 0;
	}
	
	/**
	 * 
	 * @param int idx: index, >= 0
	 */
	public final int elementAt(int idx) {
		// Only bounds-checked against capacity, so indices from size() up to capacity return stale
		// data.
		return values[idx];
	}
	
	/**
	 * 
	 * @param int val  : data to Add
	 * @param int idx  : index, >= 0
	 */
	public final void insertElementAt(int val, int idx) {
		ensureCapacity(dataCount+1);
		// Shifts elements idx..dataCount-1 up one slot; idx must be between 0 and dataCount or
		// arraycopy throws.
		System.arraycopy(values, idx, values, idx+1, dataCount - idx);
		values[idx] = val;
		dataCount++;
	}
	
	/**
	 * 
	 * @param val  : data to Add
	 */
	public final void addElement(int val) {
		ensureCapacity(dataCount+1);
		values[dataCount] = val;
		dataCount++;
	}
	
	/**
	 * 
	 * @param int idx  : index, >= 0
	 */
	public final void removeElementAt(int idx) {
		// Number of elements after idx; zero when removing the last, so no shift is done.
		int len = dataCount - 1 - idx;
		if (len > 0)
			System.arraycopy(values, idx+1,	values,  idx, len);
		// Slots past dataCount keep stale values and are never cleared.
		dataCount--;
	}
	
	/**
	 * to check capacity < size ?
	 * @param size
	 */
	public final void ensureCapacity(int size) {
		if(values.length < size) {
			int newLen= values.length;
			// Grows in whole steps until size fits, so capacity is always the old length plus a
			// multiple of expand_step.
			do { newLen += expand_step; }while(newLen < size);
			
			int[] newV = new int[newLen];
			// Copies the whole old array, including slots past dataCount.
			System.arraycopy(values, 0, newV, 0, values.length);
			values = newV;
		}
	}
	
	/** removes the last occurrence of val */
	public void removeElement(int val) {
		 for (int i = dataCount - 1; i >= 0; i--) {
			 if (values[i] == val) {
				 this.removeElementAt(i);
				 break;
			 }
		 }
	}
	
	public final int size() {
		return dataCount;
	}
	
	/**
	 * Keeps the array and its capacity; only the count resets.
	 */
	public void removeAllElements() {
		dataCount = 0;
	}
	
	private int values[];
	
	private int dataCount;
}
