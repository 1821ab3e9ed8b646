package javax.microedition.rms;

import com.dorverel.app.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A MIDP record store: numbered records of bytes, kept across runs. Ids start at 1 and are never
 * reused. Each store is the file "&lt;name&gt;.rms" in the app's private files folder, rewritten
 * whenever a record changes. File format (big-endian, as DataOutputStream writes): int next id,
 * int record count, then per record: int id, int length, that many bytes.
 */
public class RecordStore {
	private final File m_file;
	private int m_nextId = 1;
	private final TreeMap<Integer, byte[]> m_records = new TreeMap<Integer, byte[]>();

	private RecordStore(File file) {
		m_file = file;
	}

	private static File fileOf(String name) {
		return new File(Utils.getContext().getFilesDir(), name + ".rms");
	}

	/**
	 * Opens the store; a missing one is made when create is true, else RecordStoreException.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = new RecordStore(fileOf(name));
		if (!rs.m_file.exists()) {
			if (!create) {
				throw new RecordStoreException("no record store " + name);
			}
			rs.save();
			return rs;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(rs.m_file));
			try {
				rs.m_nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					rs.m_records.put(id, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read record store " + name + ": " + e);
		}
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete()) {
			throw new RecordStoreException("no record store " + name);
		}
	}

	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return m_records.size();
	}

	/**
	 * A copy of the record's bytes.
	 */
	public byte[] getRecord(int id) throws RecordStoreException {
		return get(id).clone();
	}

	/**
	 * Adds a record holding data[offset .. offset + length - 1]; returns its id.
	 */
	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		int id = m_nextId++;
		m_records.put(id, copy(data, offset, length));
		save();
		return id;
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		get(id);
		m_records.put(id, copy(data, offset, length));
		save();
	}

	private byte[] get(int id) throws InvalidRecordIDException {
		byte[] data = m_records.get(id);
		if (data == null) {
			throw new InvalidRecordIDException("no record " + id);
		}
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] b = new byte[length];
		System.arraycopy(data, offset, b, 0, length);
		return b;
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(m_file));
			try {
				out.writeInt(m_nextId);
				out.writeInt(m_records.size());
				for (Map.Entry<Integer, byte[]> e : m_records.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot write record store: " + e);
		}
	}
}
