/*
 * Empty package-private class with no members.
 */
package com.elsavex.download;

class DownloadDaoBase {
}
