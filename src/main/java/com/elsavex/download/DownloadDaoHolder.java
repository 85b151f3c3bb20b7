/*
 * Holds the single DAO, created when this class is first loaded.
 */
package com.elsavex.download;

final class DownloadDaoHolder {

    /**
     * The DownloadTaskDao constructor reads DownloadTaskDao's static helper, so
     * DownloadTaskDao.getInstance must set that helper before anything first reads this field.
     */
    public static DownloadTaskDao instance = new DownloadTaskDao();

}
