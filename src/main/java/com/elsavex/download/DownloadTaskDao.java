/*
 * Reads and writes download tasks in the hm_cp_download_task table, one row per download id, as
 * DownloadTaskBean objects. getInstance sets the static helper before the holder class builds the
 * single instance, whose constructor opens the writable database that every method then shares.
 * List lookups fill a QueryBuilder and pass it to query, which turns each row into a bean through
 * readBean. Failures in the write and lookup methods are caught, so callers get false, null or a
 * partial list instead of an exception.
 */
package com.elsavex.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elsavex.model.entity.download.DownloadTaskBean;
import com.elsavex.model.enums.DownloadTaskPauseReason;
import com.elsavex.model.enums.DownloadTaskStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskDao {

	private static DownloadDbHelper dbHelper;

	private SQLiteDatabase database;

	DownloadTaskDao() {
		// Runs once, when DownloadDaoHolder loads; dbHelper must already be set by getInstance.
		database = dbHelper.getWritableDatabase();
	}

	public static DownloadTaskDao getInstance(Context context) {
		// Only the first call's context is used; later calls reuse the helper and the instance.
		if (dbHelper == null)
			dbHelper = new DownloadDbHelper(context);

		return DownloadDaoHolder.instance;
	}

	/**
	 * Maps one cursor row to a bean; status and pauseSource are stored as ints and turned back
	 * into enums through valueOf. A null or closed cursor gives null.
	 */
	private DownloadTaskBean readBean(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			DownloadTaskBean bean = new DownloadTaskBean();
			bean.setId(cursor.getLong(cursor
					.getColumnIndex("download_id")));
			bean.setUrl(cursor.getString(cursor
					.getColumnIndex("downUrl")));
			bean.setCurrentBytes(cursor.getLong(cursor
					.getColumnIndex("current_size")));
			bean.setTotalBytes(cursor.getLong(cursor
					.getColumnIndex("total")));
			bean.setPath(cursor.getString(cursor
					.getColumnIndex("path")));
			bean.setIconUrl(cursor.getString(cursor
					.getColumnIndex("icon")));
			bean.setAppName(cursor.getString(cursor
					.getColumnIndex("appName")));
			bean.setStar(cursor.getString(cursor
					.getColumnIndex("ranking")));
			bean.setStatus(DownloadTaskStatus.valueOf(cursor.getInt(cursor
					.getColumnIndex("status"))));
			bean.setVersion(cursor.getString(cursor
					.getColumnIndex("version")));
			bean.setAppSize(cursor.getString(cursor
					.getColumnIndex("appSize")));
			bean.setPauseReason(DownloadTaskPauseReason.valueOf(cursor.getInt(cursor
					.getColumnIndex("pauseSource"))));
			bean.setPackageName(cursor.getString(cursor
					.getColumnIndex("packageName")));
			bean.setBigGame(cursor.getInt(cursor
					.getColumnIndex("bigGame")));

			return bean;
		}

		return null;
	}

	private boolean fileExists(String path) {
		File file = new File(path);
		return file != null && file.exists();
	}

	/**
	 * Synchronized on the DAO instance, as is getUnfinishedTasks; the other methods are not.
	 */
	public synchronized ArrayList<DownloadTaskBean> getCompletedTasks() {
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.table = "hm_cp_download_task";
		queryBuilder.selection = "status=?";
		queryBuilder.selectionArgs = new String[] { String
				.valueOf(DownloadTaskStatus.DOWNLOAD_COMPLETE.getType()) };

		ArrayList<DownloadTaskBean> downloadTasks = query(queryBuilder);

		// Drop completed tasks whose downloaded file no longer exists
		for (int i = 0; i < downloadTasks.size(); i++) {
			if (!fileExists(downloadTasks.get(i).getPath())) {
				deleteTask(downloadTasks.get(i).getId());

				downloadTasks.remove(downloadTasks.get(i));
				// Removing shifts the next element into slot i, so i steps back to check it; with
				// [A, B] and A's file gone, i goes 0 to -1 to 0 and B is then checked.
				i--;
			}
		}

		return downloadTasks;
	}

	/**
	 * Any query or mapping error stops reading and returns the rows read so far, which may be an
	 * empty list; the cursor is closed either way.
	 */
	public ArrayList<DownloadTaskBean> query(QueryBuilder queryBuilder) {
		ArrayList<DownloadTaskBean> downloadTasks = new ArrayList<DownloadTaskBean>();
		Cursor cursor = null;

		try {
			cursor = database.query(queryBuilder.table, queryBuilder.columns,
					queryBuilder.selection, queryBuilder.selectionArgs,
					queryBuilder.groupBy, queryBuilder.having,
					queryBuilder.orderBy);

			while (cursor.moveToNext()) {
				downloadTasks.add(readBean(cursor));
			}
		} catch (Exception e) {
			// return whatever was read so far
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return downloadTasks;
	}

	public List<DownloadTaskBean> getPausedTasks(boolean isCPUser) {
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.table = "hm_cp_download_task";
		queryBuilder.selection = "status=? and pauseSource=?";
		// Uses the same flag-to-reason mapping that updateProgress writes: true means
		// REASON_MANUAL, false means REASON_CP.
		int sourceNum = isCPUser ? DownloadTaskPauseReason.REASON_MANUAL
				.getType() : DownloadTaskPauseReason.REASON_CP.getType();
		queryBuilder.selectionArgs = new String[] {
				String.valueOf(DownloadTaskStatus.DOWNLOAD_COMPLETE.getType()),
				String.valueOf(sourceNum)};

		return query(queryBuilder);
	}

	public boolean insertTask(DownloadTaskBean bean) {
		if (bean == null) {
			return false;
		}

		boolean success = false;

		try {
			// An id that is already stored makes the insert return false and leaves the existing
			// row unchanged.
			if (taskExists(bean.getId())) {
				return false;
			}

			ContentValues values = new ContentValues();

			values.put("download_id", bean.getId());
			values.put("downUrl", bean.getUrl());
			values.put("current_size",
					bean.getCurrentBytes());
			values.put("total", bean.getTotalBytes());
			values.put("path", bean.getPath());
			values.put("icon", bean.getIconUrl());
			values.put("appName", bean.getAppName());
			values.put("ranking", bean.getStar());
			values.put("status", bean.getStatus()
					.getType());
			values.put("version", bean.getVersion());
			values.put("appSize", bean.getAppSize());
			values.put("packageName",
					bean.getPackageName());
			values.put("pauseSource", bean.getPauseReason()
					.getType());
			values.put("bigGame", bean.getBigGame());

			// SQLiteDatabase.insert returns -1 on failure, and that becomes false.
			success = database.insert("hm_cp_download_task",
					null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	public boolean taskExists(Long id) {
		boolean exist = false;
		Cursor cursor = null;

		try {
			cursor = database.query("hm_cp_download_task",
					null, "download_id=?",
					new String[] { String.valueOf(id) }, null, null, null);

			// A row exists if the query returns at least one match.
			if (cursor.moveToFirst()) {
				exist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return exist;
	}

	public boolean updateProgress(Long id, long totalBytes,
			long currentBytes, DownloadTaskStatus statusType, boolean isCPUser) {
		boolean success = false;

		try {
			ContentValues values = new ContentValues();

			values.put("total", totalBytes);
			values.put("current_size", currentBytes);
			values.put("status", statusType.getType());
			// Only a pause writes pauseSource; any other status leaves the stored reason as it
			// was.
			if (statusType == DownloadTaskStatus.DOWNLOAD_PAUSE) {
				values.put(
						"pauseSource",
						isCPUser ? DownloadTaskPauseReason.REASON_MANUAL
								.getType()
								: DownloadTaskPauseReason.REASON_CP.getType());
			}

			int count = database.update("hm_cp_download_task",
					values, "download_id=?",
					new String[] { String.valueOf(id) });

			// Zero matched rows, meaning an unknown id, reports false.
			if (count > 0) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	public synchronized ArrayList<DownloadTaskBean> getUnfinishedTasks() {
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.table = "hm_cp_download_task";
		// Matches every status except DOWNLOAD_COMPLETE, so paused and running tasks are both
		// included.
		queryBuilder.selection = "status!=?";
		queryBuilder.selectionArgs = new String[] { String
				.valueOf(DownloadTaskStatus.DOWNLOAD_COMPLETE.getType()) };

		return query(queryBuilder);
	}

	public boolean isTotalUnknown(Long id) {

		DownloadTaskBean bean = getTask(id);

		// A missing row and a stored total of 0 both count as unknown.
		return bean == null || bean.getTotalBytes() == 0;
	}

	public DownloadTaskBean getTask(Long id) {
		DownloadTaskBean task = null;

		Cursor cursor = null;

		try {
			cursor = database.query("hm_cp_download_task",
					null, "download_id=?",
					new String[] { String.valueOf(id) }, null, null, null);

			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				task = readBean(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return task;
	}

	public boolean deleteTask(Long id) {

		boolean success = false;

		try {
			int count = database.delete("hm_cp_download_task",
					"download_id=?",
					new String[] { String.valueOf(id) });

			// True when at least one row with this id was removed.
			if (count > 0) {
				success = true;
			}
		} catch (Exception e) {
			// deletion failure is reported as false
		}

		return success;
	}

}
