/*
 * Keeps a local SQLite record of file uploads, keyed in practice by user id, local path and title,
 * with static calls to create the table, insert or replace a record, update its status, progress
 * or vid, delete one or all records, and list one user's records. Every database call shares one
 * static helper and one volatile busy flag: an operation sets the flag before touching the
 * database and clears it afterwards, and other callers either poll the flag or give up when it is
 * set. initUploadFileRecordDb must run first, since each database operation does nothing while the
 * helper is null. Each write runs in a transaction and closes the database in a finally block.
 * closeUploadFileDb drops the helper, so init has to run again before further use.
 */
package com.zendarel.migudemand.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;

import com.zendarel.migudemand.LogUtil;
import com.zendarel.migudemand.bean.upload.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler {

	private static final String DEBUG_TAG = "DataBaseHandler";
	/**
	 * Milliseconds each wait loop sleeps between checks of the busy flag.
	 */
	private static final int WAITING_TIMES = 50;


	/**
	 * Shared by every operation; null until initUploadFileRecordDb runs and again after
	 * closeUploadFileDb.
	 */
	private static DataBaseHelper mUploadFileRecordDbHelpter = null;
	/**
	 * Set while an operation is using the database. Volatile, so a thread polling in a wait loop
	 * sees the clear made by another thread; also exposed through isDbBusy.
	 */
	private static volatile boolean mUploadFileRecordDbHelpterBusy = false;


	/**
	 * The first call only builds the helper with the create statement. Later calls rerun that
	 * statement, which does nothing when the table exists, and they skip it entirely while the
	 * flag is set. Unlike the other database methods, this one is not synchronized.
	 */
	public static void initUploadFileRecordDb(Context context) {

		// Every column besides queryId is text, so sizes and percents are stored as strings;
		// queryId grows with each insert and gives getUploadFileRecord its order.
		String createSql = "create table if not exists migu_clound_upload_file_table( queryId integer primary key autoincrement,myUid text,vid text,fileLocalPath text,fileName text,uploadStatus text,uploadPercent text,fileSize text,uploadedSize text,title text,transVersion text,tag text,desc text,cbFinishUrl text,extension text)";

		if (mUploadFileRecordDbHelpter == null)
			mUploadFileRecordDbHelpter = new DataBaseHelper(context,
					"migu_clound_upload_file_table.db", null,
					1, createSql);
		else {

			try {
				if (!mUploadFileRecordDbHelpterBusy) {
					mUploadFileRecordDbHelpterBusy = true;
					mUploadFileRecordDbHelpter.getWritableDatabase().execSQL(createSql);
					mUploadFileRecordDbHelpterBusy = false;
				}

			} catch (Exception e) {
				// Clearing the flag on failure matters because callers that wait on it would
				// otherwise poll without end.
				mUploadFileRecordDbHelpterBusy = false;
			}
		}
	}

	/**
	 * Synchronized like the other writers, so it cannot overlap them.
	 */
	public synchronized static boolean cleanUploadFileRecordDb() {
		SQLiteDatabase db = null;

		if (mUploadFileRecordDbHelpter != null) {

			// While the flag is set, this polls every 50 ms and then calls itself; the recursive
			// call checks the flag again before taking the normal path.
			if (mUploadFileRecordDbHelpterBusy == true) {

				Log.i(DEBUG_TAG, "== cleanUploadFileRecordDb but busy");

				// wait until the database is free, then retry
				while (true) {
					try {
						Thread.sleep(WAITING_TIMES);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// The interrupt is swallowed, and the loop keeps polling.
						continue;
					}
					// After waiting, the retried call does the work, and its result is returned.
					if (!mUploadFileRecordDbHelpterBusy) {
						return cleanUploadFileRecordDb();
					}
				}
			}

			// The flag is set before the database is opened, so callers that poll wait and callers
			// that drop work (progress updates, reads) return at once.
			mUploadFileRecordDbHelpterBusy = true;
			try {
				db = mUploadFileRecordDbHelpter.getWritableDatabase();

				db.beginTransaction();

				db.execSQL("delete from migu_clound_upload_file_table");

				db.setTransactionSuccessful();

				// Ending the transaction after it is marked successful commits the delete, so the
				// finally block then finds no open transaction.
				db.endTransaction();

				Log.i(DEBUG_TAG, "== cleanUploadFileRecordDb successful");

			} catch (SQLiteFullException e1) {
				mUploadFileRecordDbHelpterBusy = false;
				return false;
			} catch (Exception e2) {
				mUploadFileRecordDbHelpterBusy = false;
				return false;
			} finally {

				if (db != null) {
					// If an exception came before endTransaction, the transaction is still open;
					// ending it without the success mark rolls the delete back.
					if (db.inTransaction()) {
						db.endTransaction();
					}
					// The database is closed after each call, so every operation reopens it
					// through the helper.
					db.close();
				}
			}
			// Exceptions return false above, so true means the rows were deleted.
			mUploadFileRecordDbHelpterBusy = false;
			return true;
		}
		// Without a helper nothing is deleted.
		return false;
	}

	/**
	 * Deletes every row matching all three values exactly. Null arguments make checkString throw.
	 * That exception is caught, and false is returned.
	 */
	public synchronized static boolean deleteUploadFileRecordDb(String myUid,
			String fileLocalPath, String title) {
		SQLiteDatabase db = null;

		if (mUploadFileRecordDbHelpter != null) {

			if (mUploadFileRecordDbHelpterBusy == true) {

				Log.i(DEBUG_TAG, "==  deleteUploadFileRecordDb but busy");

				// wait until the database is free, then retry
				while (true) {
					try {
						Thread.sleep(WAITING_TIMES);
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					if (!mUploadFileRecordDbHelpterBusy) {
						return deleteUploadFileRecordDb(myUid, fileLocalPath, title);
					}
				}
			}

			mUploadFileRecordDbHelpterBusy = true;

			Log.i(DEBUG_TAG, "==  deleteUploadFileRecordDb is  busy");

			try {
				db = mUploadFileRecordDbHelpter.getWritableDatabase();
				db.beginTransaction();
				// Values are placed inside quotes, so checkString swaps single quotes for double
				// quotes to keep each literal closed. A title a'b becomes a"b, which matches
				// because saveUploadFileRecord stored it the same way.
				String sql = "delete from migu_clound_upload_file_table where "
						+ " myUid='"
						+ checkString(myUid) + "'" + " and "
						+ "fileLocalPath='"
						+ checkString(fileLocalPath) + "'" + " and "
						+ "title='" + checkString(title)
						+ "'";

				db.execSQL(sql);

				db.setTransactionSuccessful();

				db.endTransaction();

			} catch (SQLiteFullException e1) {

				mUploadFileRecordDbHelpterBusy = false;
				return false;
			} catch (Exception e2) {

				mUploadFileRecordDbHelpterBusy = false;
				return false;
			} finally {

				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}
			mUploadFileRecordDbHelpterBusy = false;
			Log.i(DEBUG_TAG, "==  deleteUploadFileRecordDb is not  busy");
			// True is also returned when no row matched, since execSQL gives no row count.
			return true;

		}
		return false;
	}


	public synchronized static void updatedUploadFileStatus(String myUid,
			String fileLocalPath, String uploadStatus, String title) {


		SQLiteDatabase db = null;

		if (mUploadFileRecordDbHelpter != null) {
			// Nulls become empty strings so checkString does not throw; a null title then matches
			// rows saved with an absent title, which saveUploadFileRecord stores as an empty
			// string.
			if (myUid == null) {
				myUid = "";
			}

			if (fileLocalPath == null) {
				fileLocalPath = "";
			}

			if (title == null) {
				title = "";
			}

			if (uploadStatus == null) {
				uploadStatus = "";
			}

			if (mUploadFileRecordDbHelpterBusy == true) {
				Log.i(DEBUG_TAG, "==  updatedUploadFileStatus but busy");

				// wait until the database is free, then retry
				while (true) {
					try {
						Thread.sleep(WAITING_TIMES);
					} catch (InterruptedException e) {
						// An interrupt keeps waiting, as the other writers do.
						e.printStackTrace();
						continue;
					}
					if (!mUploadFileRecordDbHelpterBusy) {
						// The recursive call checks the flag again. Because this method returns
						// nothing, a failed update is never reported to the caller.
						updatedUploadFileStatus(myUid, fileLocalPath, uploadStatus, title);
						return;
					}
				}
			}

			mUploadFileRecordDbHelpterBusy = true;
			Log.i(DEBUG_TAG, "==  updatedUploadFileStatus is busy");

			try {
				db = mUploadFileRecordDbHelpter.getWritableDatabase();
				String sql = "";
				// The arguments are bound, yet each still goes through checkString so it matches
				// values that were stored with their quotes replaced.
				sql = "update  migu_clound_upload_file_table"
						+ " set uploadStatus=?"
						+ " where myUid =?"
						+ " and fileLocalPath=?"
						+ " and title=?";

				db.beginTransaction();

				db.execSQL(sql, new Object[] { checkString(uploadStatus),
						checkString(myUid), checkString(fileLocalPath),
						checkString(title) });

				db.setTransactionSuccessful();

				db.endTransaction();

			} catch (SQLiteFullException e1) {

				// A failure only clears the flag and the update is lost without notice.
				mUploadFileRecordDbHelpterBusy = false;
			} catch (Exception e2) {

				mUploadFileRecordDbHelpterBusy = false;
			} finally {

				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}
			mUploadFileRecordDbHelpterBusy = false;
		}
		// This is logged even when the helper is null and nothing ran.
		Log.i(DEBUG_TAG, "==  updatedUploadFileStatus is not busy");
	}


	public synchronized static void updatedUploadFilePercent(String myUid,
			String fileLocalPath, String uploadPercent, String uploadedSize, String title) {
	
		SQLiteDatabase db = null;
		String sql = "";

		if (mUploadFileRecordDbHelpter != null) {
			if (myUid == null) {
				myUid = "";
			}

			if (fileLocalPath == null) {
				fileLocalPath = "";
			}

			if (uploadPercent == null) {
				uploadPercent = "";
			}

			if (uploadedSize == null) {
				uploadedSize = "";
			}

			if (title == null) {
				title = "";
			}

			// progress updates are dropped rather than queued while busy
			if (mUploadFileRecordDbHelpterBusy == true) {
				Log.i(DEBUG_TAG, "==  updatedUploadFilePercent but busy");
				return;
			}

			// Progress updates reach this point only when the flag was clear, so a burst of
			// updates during another operation keeps only those that arrive after it ends.
			mUploadFileRecordDbHelpterBusy = true;
			Log.i(DEBUG_TAG, "==  updatedUploadFilePercent is busy");

			try {

				db = mUploadFileRecordDbHelpter.getWritableDatabase();

				// Only the percent and uploaded size change; status and vid keep their stored
				// values.
				sql = "update  migu_clound_upload_file_table"
						+ " set uploadPercent=?,uploadedSize=?"
						+ " where myUid=?"
						+ " and fileLocalPath=?"
						+ " and title=?";

				db.beginTransaction();

				db.execSQL(sql, new Object[] { checkString(uploadPercent), checkString(uploadedSize),
						checkString(myUid), checkString(fileLocalPath), checkString(title) });

				db.setTransactionSuccessful();

				db.endTransaction();

			} catch (SQLiteFullException e1) {
				mUploadFileRecordDbHelpterBusy = false;
			} catch (Exception e2) {

				mUploadFileRecordDbHelpterBusy = false;
			} finally {

				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}

			mUploadFileRecordDbHelpterBusy = false;
		}

		Log.i(DEBUG_TAG, "==  updatedUploadFilePercent is not busy");

	}



	public synchronized static void updatedUploadFileVid(String myUid,
			String fileLocalPath, String vid, String title) {
	
		SQLiteDatabase db = null;
		String sql = "";

		if (mUploadFileRecordDbHelpter != null) {
			if (myUid == null) {
				myUid = "";
			}

			if (fileLocalPath == null) {
				fileLocalPath = "";
			}

			// A null title becomes an empty string, as in the other updates, so the where clause
			// can match rows saved without a title.
			if(title == null)
				title="";
			
			if (vid == null) {
				vid = "";
			}

			if (mUploadFileRecordDbHelpterBusy == true) {
				Log.i(DEBUG_TAG, "==  updatedUploadFileVid but busy");
				// wait until the database is free, then retry
				while (true) {
					try {
						Thread.sleep(WAITING_TIMES);
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					if (!mUploadFileRecordDbHelpterBusy) {
						updatedUploadFileVid(myUid, fileLocalPath, vid, title);
						return;
					}
				}
			}

			mUploadFileRecordDbHelpterBusy = true;
			Log.i(DEBUG_TAG, "==  updatedUploadFileVid  is busy");

			try {

				db = mUploadFileRecordDbHelpter.getWritableDatabase();
				sql = "update  migu_clound_upload_file_table"
						+ " set vid=?"
						+ " where myUid=?"
						+ " and fileLocalPath=?"
						+ " and title=?";

				db.beginTransaction();

				db.execSQL(sql, new Object[] { checkString(vid),
						checkString(myUid), checkString(fileLocalPath), checkString(title) });

				db.setTransactionSuccessful();

				db.endTransaction();

			} catch (SQLiteFullException e1) {
				mUploadFileRecordDbHelpterBusy = false;
			} catch (Exception e2) {

				mUploadFileRecordDbHelpterBusy = false;
			} finally {

				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}

			mUploadFileRecordDbHelpterBusy = false;
		}

		Log.i(DEBUG_TAG, "==  updatedUploadFileVid  is not busy");

	}

	/**
	 * Copies each field, turning null or empty values into empty strings, then inserts a new row
	 * or replaces the rows that share myUid, fileLocalPath and title. A null fileInfo does
	 * nothing. Failures are caught and not reported.
	 */
	public synchronized static void saveUploadFileRecord(
			UploadFileInfo fileInfo) {

		Cursor c = null;
		int count = 0;

		String myUid = "";
		String vid = "";
		String fileLocalPath = "";
		String fileName = "";
		String uploadStatus = "";
		String uploadPercent = "";
		String fileSize = "";
		String uploadedSize = "";
		String title = "";

		// transVersion alone defaults to "0" instead of an empty string when absent.
		String transVersion = "0";
		String tag = "";
		String desc = "";
		String cbFinishUrl = "";

		String extension = "";

		if (fileInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(fileInfo.getMyUid())) {
			myUid = fileInfo.getMyUid();
		}

		if (!TextUtils.isEmpty(fileInfo.getVid())) {
			vid = fileInfo.getVid();
		}

		if (!TextUtils.isEmpty(fileInfo.getFileLocalPath())) {
			fileLocalPath = fileInfo.getFileLocalPath();
		}

		if (!TextUtils.isEmpty(fileInfo.getFileName())) {
			fileName = fileInfo.getFileName();
		}

		if (!TextUtils.isEmpty(fileInfo.getUploadStatus())) {
			uploadStatus = fileInfo.getUploadStatus();
		}

		if (!TextUtils.isEmpty(fileInfo.getUploadPercent())) {
			uploadPercent = fileInfo.getUploadPercent();
		}

		if (!TextUtils.isEmpty(fileInfo.getFileSize())) {
			fileSize = fileInfo.getFileSize();
		}
		if (!TextUtils.isEmpty(fileInfo.getUploadedSize())) {
			uploadedSize = fileInfo.getUploadedSize();
		}
		if (!TextUtils.isEmpty(fileInfo.getTitle())) {
			title = fileInfo.getTitle();
		}

		if (!TextUtils.isEmpty(fileInfo.getTransVersion())) {
			transVersion = fileInfo.getTransVersion();
		}

		if (!TextUtils.isEmpty(fileInfo.getTag())) {
			tag = fileInfo.getTag();
		}

		if (!TextUtils.isEmpty(fileInfo.getDesc())) {
			desc = fileInfo.getDesc();
		}

		if (!TextUtils.isEmpty(fileInfo.getCbFinishUrl())) {
			cbFinishUrl = fileInfo.getCbFinishUrl();
		}

		if (!TextUtils.isEmpty(fileInfo.getExtension())) {
			extension = fileInfo.getExtension();
		}

		SQLiteDatabase db = null;

		if (mUploadFileRecordDbHelpter != null) {
			if (mUploadFileRecordDbHelpterBusy == true) {

				Log.i(DEBUG_TAG, "==  saveUploadFileRecord but busy");

				// wait until the database is free, then retry
				while (true) {
					try {
						Thread.sleep(WAITING_TIMES);
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					if (!mUploadFileRecordDbHelpterBusy) {
						saveUploadFileRecord(fileInfo);
						return;
					}
				}
			}

			mUploadFileRecordDbHelpterBusy = true;

			Log.i(DEBUG_TAG, "==  saveUploadFileRecord is busy");
			try {
				// The readable database is used only for the existence check; the row count then
				// decides between plain insert and replace.
				db = mUploadFileRecordDbHelpter.getReadableDatabase();

				String sql = "";
				if (db != null) {
					sql = "select myUid from migu_clound_upload_file_table"
							+ " where "
							+ " myUid='"
							+ checkString(myUid) + "'" + " and "
							+ "fileLocalPath='"
							+ checkString(fileLocalPath) + "'" + " and "
							+ "title='"
							+ checkString(title) + "'";

					// For myUid u1, path /a/v.mp4 and title t, this selects rows where myUid='u1'
					// and fileLocalPath='/a/v.mp4' and title='t'.
					c = db.rawQuery(sql, null);
				}

				if (c != null) {
					count = c.getCount();

					if (!c.isClosed()) {
						c.close();
					}
				}
				// Count stays 0 when no cursor was produced, which leads to a plain insert.
				if (count <= 0) {
					db = mUploadFileRecordDbHelpter.getWritableDatabase();

					// Fourteen columns and fourteen placeholders, bound in the same order as the
					// argument array below.
					sql = "insert into migu_clound_upload_file_table"
							+ " (" 
							+ "myUid" 
							+ ",vid"
							+ ",fileLocalPath" 
							+ ",fileName"
							+ ",uploadStatus" 
							+ ",uploadPercent" 
							+ ",fileSize"
							+ ",uploadedSize"
							+ ",title" 
							+ ",transVersion"
							+ ",tag" 
							+ ",desc"
							+ ",cbFinishUrl"
							+ ",extension" + ")"
							+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

					// There is no catch here. The transaction is ended and the database closed,
					// then the exception reaches the outer catch.
					try {
						db.beginTransaction();

						db.execSQL(sql, new Object[] { 
														checkString(myUid),
														checkString(vid),
														checkString(fileLocalPath),
														checkString(fileName), 
														checkString(uploadStatus),
														checkString(uploadPercent), 
														checkString(fileSize), 
														checkString(uploadedSize), 
														checkString(title),
														checkString(transVersion), 
														checkString(tag),
														checkString(desc), 
														checkString(cbFinishUrl),
														checkString(extension) });

						db.setTransactionSuccessful();

						db.endTransaction();

					} finally {

						if (db != null) {
							if (db.inTransaction()) {
								db.endTransaction();
							}
							db.close();
						}
					}

				} else {
					// an existing record is replaced by a fresh insert; the old row is deleted in
					// the same transaction, so a failed insert leaves it in place.
					db = mUploadFileRecordDbHelpter.getWritableDatabase();

					// The replacement row gets a new, larger queryId, so the record moves to the
					// end of the list getUploadFileRecord returns.
					sql = "insert into migu_clound_upload_file_table"
							+ " (" + "myUid" 
							+ ",vid"
							+ ",fileLocalPath" 
							+ ",fileName"
							+ ",uploadStatus" 
							+ ",uploadPercent" 
							+ ",fileSize"
							+ ",uploadedSize"
							+ ",title"
							+ ",transVersion" 
							+ ",tag"
							+ ",desc" 
							+ ",cbFinishUrl"
							+ ",extension" + ")"
							+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					try {
						db.beginTransaction();

						// Every matching row is deleted, so several duplicates collapse into the
						// one row inserted next.
						db.execSQL("delete from migu_clound_upload_file_table"
								+ " where myUid=? and fileLocalPath=? and title=?",
								new Object[] { checkString(myUid),
										checkString(fileLocalPath), checkString(title) });

						db.execSQL(sql, new Object[] {  
							checkString(myUid),
							checkString(vid),
							checkString(fileLocalPath),
							checkString(fileName), 
							checkString(uploadStatus),
							checkString(uploadPercent), 
							checkString(fileSize), 
							checkString(uploadedSize), 
							checkString(title),
							checkString(transVersion), 
							checkString(tag),
							checkString(desc), 
							checkString(cbFinishUrl),
							checkString(extension) });

						db.setTransactionSuccessful();

						db.endTransaction();
					
						LogUtil.getInstance().debug(
								"-----------reSaveRecord------------------");
					} finally {

						if (db != null) {
							if (db.inTransaction()) {
								db.endTransaction();
							}
							db.close();
						}
					}
				}

			} catch (SQLiteFullException e1) {

				// As with the updates, a failed save only clears the flag.
				mUploadFileRecordDbHelpterBusy = false;
			} catch (Exception e2) {

				mUploadFileRecordDbHelpterBusy = false;
			}
			mUploadFileRecordDbHelpterBusy = false;
		}
		Log.i(DEBUG_TAG, "==  saveUploadFileRecord is not busy");
	}

	/**
	 * Returns the user's records ordered by queryId. The list is empty for an empty id, a missing
	 * helper, a busy database or an error before any row is read; an error partway through keeps
	 * the records already added.
	 */
	public synchronized static List<UploadFileInfo> getUploadFileRecord(
			String myUid) {
		List<UploadFileInfo> list = new ArrayList<UploadFileInfo>();
		Cursor c = null;
		SQLiteDatabase db = null;

		if (TextUtils.isEmpty(myUid)) {
			return list;
		}

		if (mUploadFileRecordDbHelpter != null) {

			if (mUploadFileRecordDbHelpterBusy == true) {

				Log.i(DEBUG_TAG, "==  getUploadFileRecord but busy");
				// Returns at once without waiting, with the same empty list a user who has no
				// records would get.
				return list;
			}

			mUploadFileRecordDbHelpterBusy = true;
			Log.i(DEBUG_TAG, "==  getUploadFileRecord is busy");

			try {

				db = mUploadFileRecordDbHelpter.getReadableDatabase();
				if (db != null) {
					// The order of columns in this select fixes the cursor indexes 0 to 13 read
					// below.
					c = db.rawQuery(
							"select myUid,"
									+ "vid,"
									+ "fileLocalPath,"
									+ "fileName,"
									+ "uploadStatus,"
									+ "uploadPercent,"
									+ "fileSize,"
									+ "uploadedSize,"
									+ "title,"
									+ "transVersion,"
									+ "tag," 
									+ "desc,"
									+ "cbFinishUrl,"
									+ "extension"
									+ " from "
									+ "migu_clound_upload_file_table"
									+ " where myUid"
									+ "='" + checkString(myUid) + "'"
									+ " order by "
									+ "queryId", null);
				}

				if (c != null) {

					while (c.moveToNext()) {

						UploadFileInfo record = new UploadFileInfo();

						// Each index follows the select order: 0 myUid, 1 vid, through 13
						// extension.
						record.setMyUid(c.getString(0));
						record.setVid(c.getString(1));
						record.setFileLocalPath(c.getString(2));
						record.setFileName(c.getString(3));
						record.setUploadStatus(c.getString(4));
						record.setUploadPercent(c.getString(5));
						record.setFileSize(c.getString(6));
						record.setUploadedSize(c.getString(7));
						record.setTitle(c.getString(8));
						record.setTransVersion(c.getString(9));
						record.setTag(c.getString(10));
						record.setDesc(c.getString(11));
						record.setCbFinishUrl(c.getString(12));
						record.setExtension(c.getString(13));

						list.add(record);

						LogUtil.getInstance().info(
								"==  getUploadFileRecord successful,fileLocalPath="
										+ c.getString(2) + " setUploadStatus="
										+ c.getString(4) + " setFileName="
										+ c.getString(3));
					}
				}

			} catch (SQLiteFullException e1) {
				mUploadFileRecordDbHelpterBusy = false;
				e1.printStackTrace();
			} catch (Exception e) {

				mUploadFileRecordDbHelpterBusy = false;
				e.printStackTrace();
			} finally {

				// the database is only closed together with an opened cursor
				if (c != null) {

					try {
						if (!c.isClosed())
							c.close();
					} finally {

						if (db != null) {
							db.close();
						}
					}
				}
				// Clearing the flag in finally covers both the normal path and the catch blocks.
				mUploadFileRecordDbHelpterBusy = false;
			}

			mUploadFileRecordDbHelpterBusy = false;
		}

		Log.i(DEBUG_TAG, "==  getUploadFileRecord is not busy");

		return list;
	}
	
	/**
	 * Not synchronized and not guarded by the busy flag; afterwards, database operations do
	 * nothing until initUploadFileRecordDb runs again.
	 */
	public static void closeUploadFileDb() {
		if (mUploadFileRecordDbHelpter != null) {
			mUploadFileRecordDbHelpter.close();
			mUploadFileRecordDbHelpter = null;
		}
	}

	/**
	 * Returns the text after the last slash: "dir/a.mp4" gives "a.mp4", "dir/" gives an empty
	 * string, and "a.mp4", having no slash, gives null. A null path throws.
	 */
	public static String getFileName(String pathandname) {

		int start = pathandname.lastIndexOf("/");

		if (start != -1) {
			return pathandname.substring(start + 1);

		} else {
			return null;
		}
	}

	// single quotes are replaced by double quotes before values reach SQL
	private static String checkString(String returnStr) {
		// For example "it's" becomes it"s. The same swap is applied when storing and when
		// matching, so lookups by a quoted value still find the stored row.
		if(returnStr.indexOf("'") != -1){
			returnStr = returnStr.replace("'", "\"");
		}
		return returnStr;
	}
	
	/**
	 * The value can change right after it is read, so it only hints whether the next call would
	 * wait or be dropped.
	 */
	public static boolean isDbBusy() {
		return mUploadFileRecordDbHelpterBusy;
	}
}
