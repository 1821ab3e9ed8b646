/*
 * Checks that RecordStore keeps records across close and reopen, numbers them from 1, and rejects
 * an unknown id with InvalidRecordIDException. It also checks that after deleteRecordStore the
 * store can't be opened without create.
 */
package javax.microedition.rms;

import static org.junit.Assert.*;

import com.dorverel.app.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(J2meRunner.class)
public class RecordStoreTest {
	@Test
	public void keepsRecordsAcrossReopenAndRefusesMissingIds() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		RecordStore rs = RecordStore.openRecordStore("save", true);
		// Offset 1 and length 2 store only {1, 2}. As ids start at 1, this is record 1 and the
		// next add is record 2.
		rs.addRecord(new byte[] { 9, 1, 2 }, 1, 2);
		rs.addRecord(new byte[] { 3 }, 0, 1);
		// setRecord replaces record 2's single byte with two, so a record's length can change.
		rs.setRecord(2, new byte[] { 4, 5 }, 0, 2);
		rs.closeRecordStore();

		rs = RecordStore.openRecordStore("save", false);
		assertEquals(2, rs.getNumRecords());
		assertArrayEquals(new byte[] { 1, 2 }, rs.getRecord(1));
		assertArrayEquals(new byte[] { 4, 5 }, rs.getRecord(2));
		try {
			rs.getRecord(3);
			fail();
		} catch (InvalidRecordIDException e) {
		}
		RecordStore.deleteRecordStore("save");
		try {
			// With create false a missing store throws; the test catches the base
			// RecordStoreException.
			RecordStore.openRecordStore("save", false);
			fail();
		} catch (RecordStoreException e) {
		}
	}
}
