package cn.jiguang.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiguang.log.Logger;

/**
 * db tool.
 */
public final class CacheDatabase {

	private static CacheDatabase instance;
	private CacheDbHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;
    private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    	decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    	decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    public static final String[] columns = { strings[9], decode(""), strings[0], strings[7], strings[5], strings[8],
    	strings[11], strings[6], strings[2], strings[4], strings[10], strings[1] };
    private static Object lock = new Object();

	private CacheDatabase(Context context) {
		this.context = context;
		dbHelper = new CacheDbHelper(context);
	}

	/**
	 * Reverses the XOR obfuscation of a stored string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 22;
				break;
			case 1:
				mask = 121;
				break;
			case 2:
				mask = 19;
				break;
			case 3:
				mask = 111;
				break;
			default:
				mask = 44;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Selection matching the SessionID column against a bound argument.
	 */
	private static String sessionSelection() {
		return strings[9] + "=?";
	}

	public static CacheDatabase getInstance(Context context) {
		synchronized (lock) {
			if (null == instance) {
				instance = new CacheDatabase(context);
			}
		}
		return instance;
	}
	
	/**
	 * Open database.
	 * @param writable True: with read and write privilege, false: with only read privilege.
	 * @return Is open database.
	 */
	public synchronized boolean open(boolean writable) {
		if (writable) {
			return openWritable();
		} else {
			return openReadable();
		}
	}
	
	/**
	 * Open database with read and write privilege.
	 * @return Is open database.
	 */
	private synchronized boolean openWritable() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			Logger.error(strings[15], strings[22] + e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Open database with read only privilege.
	 * @return Is open database.
	 */
	private synchronized boolean openReadable() {
		try {
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			Logger.error(strings[15], strings[16] + e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Close database.
	 */
	public synchronized void close() {
		if (null != database) {
			database.close();
		}
	}
	
	/**
	 * Count records by post flag or message flag.
	 * @param isPkg True: use the post flag column, false: use the message flag column.
	 * @return Count from the first result column, 0 on failure.
	 */
	public synchronized int count(boolean isPkg) {
		Cursor cursor = null;
		int count = 0;
		String value = strings[11];
		if (isPkg) {
			value = strings[6];
		}
		String sql = strings[18] + value + strings[19];
		try {
			cursor = database.rawQuery(sql, null);
			if (null != cursor) {
				cursor.moveToFirst();
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Check whether SessionID exists.
	 * @param sessionID Value of SessionID.
	 * @return Is SessionID exists.
	 */
	public synchronized boolean exists(String sessionID) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			cursor = database.query(strings[3], new String[] { "COUNT(*)" }, sessionSelection(),
					new String[] { sessionID }, null, null, null);
			if (null != cursor) {
				cursor.moveToFirst();
				if (0 != cursor.getInt(0)) {
					exists = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return exists;
	}
	
	/**
	 * Insert data. The post flag is always stored as 1 and the tag as 0.
	 * @return Row ID, 0 on failure.
	 */
	public synchronized long insertRecord(String sessionID, String pkg, String token, 
			String resID, String appKey, int msgFlag, int postFlag, int networkType, 
			int createTime, int clientType, int tag) {
		ContentValues values = new ContentValues();
		values.put(strings[9], sessionID);
		values.put(strings[0], pkg);
		values.put(strings[7], token);
		values.put(strings[5], resID);
		values.put(strings[8], appKey);
		values.put(strings[11], msgFlag);
		values.put(strings[6], 1);
		values.put(strings[2], networkType);
		values.put(strings[4], createTime);
		values.put(strings[10], clientType);
		values.put(strings[1], 0);
		try {
			return database.insert(strings[3], null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Update data.
	 * @return True: success, false: failure.
	 */
	public synchronized boolean updateRecord(String sessionID, String pkg, String token, 
			String resID, String appKey, int msgFlag, int postFlag, int networkType, 
			int createTime, int clientType, int tag) {
		String where = sessionSelection();
		ContentValues values = new ContentValues();
		values.put(strings[9], sessionID);
		values.put(strings[0], pkg);
		values.put(strings[7], token);
		values.put(strings[5], resID);
		values.put(strings[8], appKey);
		values.put(strings[11], msgFlag);
		values.put(strings[6], postFlag);
		values.put(strings[2], networkType);
		values.put(strings[4], createTime);
		values.put(strings[10], clientType);
		values.put(strings[1], tag);
		
		boolean updated = false;
		try {
			if (database.update(strings[3], values, where, new String[] { sessionID }) > 0) {
				updated = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updated;
	}
	
	/**
	 * Delete table data.
	 */
	public synchronized void clearAll() {
		String sql = strings[13];
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Query SessionID.
	 * @param sessionID Unique SessionID per action on SDK.
	 * @return Cursor.
	 */
	public synchronized Cursor query(String sessionID) {
		Cursor cursor = null;
		try {
			String selection = sessionSelection();
			cursor = database.query(true, strings[3], columns, selection, new String[] { sessionID }, null, null,
					null, null);
			if (null != cursor) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * Convert cursor to entry.
	 * @param cursor
	 * @return CacheEntry bean, or null for a missing or empty cursor.
	 */
	public synchronized CacheEntry toEntry(Cursor cursor) {
		CacheEntry entry = null;
		if (null == cursor || 0 == cursor.getCount()) {
			Logger.debug(strings[15], strings[21]);
		} else {
			entry = new CacheEntry();
			try {
				entry.setId(cursor.getString(1));
				entry.setPackageName(cursor.getString(2));
				entry.setToken(cursor.getString(3));
				entry.setResId(cursor.getString(4));
				entry.setAppKey(cursor.getString(5));
				entry.setMsgFlag(cursor.getInt(6));
				entry.setPostFlag(cursor.getInt(7));
				entry.setNetworkType(cursor.getInt(8));
				entry.setCreateTime(cursor.getInt(9));
				entry.setClientType(cursor.getInt(10));
				entry.setTag(cursor.getInt(11));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.info(strings[15], entry.toString());
		}
		return entry;
	}
	
	/**
	 * Query pending list.
	 * @return Cursor.
	 */
	public synchronized Cursor queryPending() {
		String sql = strings[17];
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (null != cursor) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Query recent caching.
	 * @return Cursor.
	 */
	public synchronized Cursor queryRecent() {
		String sql = strings[20];
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (null != cursor) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
