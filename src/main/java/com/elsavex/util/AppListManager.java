/*
 * Keeps an in-memory view of the device's non-system installed apps and of the apps the user chose
 * to ignore, and stores the ignore list as JSON in a file named ignore under the settings
 * directory. The single shared instance needs init(Context) before any method that uses the
 * package manager or the file, because context is null until then. init loads installed apps first
 * and the ignore file second. addIgnoredApp and removeIgnoredApp change the list in memory, then
 * start a thread that calls the synchronized saveIgnoredApps to rewrite the file.
 */
package com.elsavex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elsavex.model.entity.download.LocalAppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 描述：检测列表管理类
 */
public class AppListManager {
    private static final String TAG = AppListManager.class.getSimpleName();

    /**
     * Replaced by every init call, even after the first one; used for package manager lookups and
     * for locating the settings directory.
     */
    private Context context;
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static AppListManager instance = new AppListManager();
    /**
     * 是否已初始化
     */
    private boolean initialized;
    /**
     * 管理本地安装的包名列表
     */
    private CopyOnWriteArrayList<LocalAppInfo> installedApps = new CopyOnWriteArrayList<LocalAppInfo>();
    /**
     * 管理本地安装的包名列表
     */
    private CopyOnWriteArraySet<String> installedPackageNames = new CopyOnWriteArraySet<String>();
    /**
     * 管理忽略的应用列表
     */
    private List<LocalAppInfo> ignoredApps = new CopyOnWriteArrayList<LocalAppInfo>();

    public static AppListManager getInstance(){
        return instance;
    }

    private AppListManager(){

    }

    /**
     * The context is updated on every call, but the lists are loaded only on the first call;
     * within this class, later changes come only from the add and remove methods.
     */
    public void init(Context context){
        this.context = context;
        if(!initialized){
            initialized = true;
            loadAppData();
        }
    }

    /**
     * Order matters: loadIgnoredApps filters against installedPackageNames, so the installed apps
     * must be loaded first or every saved ignore would be dropped.
     */
    private void loadAppData(){
        loadInstalledApps();
        loadIgnoredApps();
    }

    private void loadInstalledApps(){
        // Both collections are cleared together because the set mirrors the package names of the
        // list entries.
        installedApps.clear();
        installedPackageNames.clear();

        PackageManager packMgr = context.getPackageManager();
        List<PackageInfo> packInfos = packMgr.getInstalledPackages(0);
        List<LocalAppInfo> locals = new ArrayList<LocalAppInfo>();
        PackageInfo pack;
        LocalAppInfo localApp;

        for(int i = 0; i < packInfos.size(); i++){
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for a user app, which is kept,
            // and positive for a system app, which is skipped.
            if((packInfos.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
                localApp = new LocalAppInfo();
                pack = packInfos.get(i);

                localApp.setPackageName(pack.packageName);
                localApp.setVersionName(pack.versionName);
                localApp.setVersionCode(pack.versionCode);

                installedApps.add(localApp);
                installedPackageNames.add(pack.packageName);
            }
        }
    }

    private void loadIgnoredApps(){
        ignoredApps.clear();
        // The same path is built in saveIgnoredApps; both must agree or saved ignores are not
        // found on the next load.
        String fileName = StorageUtils.getSettingDir(context) + File.separator + "ignore";
        File ignoreFile = new File(fileName);

        // With no file yet, ignoredApps stays empty after the clear above.
        if(ignoreFile.exists()){
            try {
                StringBuilder json = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(ignoreFile));
                String content = "";

                try {
                    // readLine drops line breaks, so the lines are joined into one string; JSON
                    // does not depend on them.
                    while((content = reader.readLine()) != null){
                        json.append(content);
                    }
                } finally {
                    reader.close();
                }

                if(json.length() > 0){
                    // The TypeToken subclass carries the full generic type List<LocalAppInfo>, so
                    // the parser builds LocalAppInfo elements.
                    Type tl = new IgnoreListTypeToken(this).getType();
                    List<LocalAppInfo> ignores = JsonUtils.fromJson(json.toString(), tl);
                    /**
                     * 若应用已被卸载，则强制忽略可自动忽略
                     */
                    for(int i = ignores.size() - 1; i >= 0; i--){
                        LocalAppInfo localApp = ignores.get(i);
                        // Entries for packages no longer installed are dropped from memory; the
                        // file keeps them until the next save. Walking from the end adds entries
                        // in reverse file order, so each load followed by a save flips the stored
                        // order.
                        if(installedPackageNames.contains(localApp.getPackageName())){
                            ignoredApps.add(localApp);
                        }
                    }
                }
            }
            catch(FileNotFoundException e) {
                // A read failure only logs; since entries are added only after the whole file is
                // read, ignoredApps stays empty.
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live collection itself, so callers see later updates and any change they make
     * alters this manager's state.
     */
    public CopyOnWriteArrayList<LocalAppInfo> getInstalledApps(){
        return installedApps;
    }

    public CopyOnWriteArraySet<String> getInstalledPackageNames(){
        return installedPackageNames;
    }

    /**
     * For a known package, refreshes the version fields of its existing entry in place; otherwise
     * adds the name and a new entry. Example: after an upgrade from versionCode 3 to 4, the
     * existing entry's versionCode becomes 4 and no second entry is added.
     */
    public void addInstalledApp(String packageName){
        if(installedPackageNames.contains(packageName)){
            for (LocalAppInfo info : this.installedApps) {
                if (!info.getPackageName().equals(packageName)) {
                    continue;
                }
                /**
                 * 已存在，更新一下信息
                 */
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                    info.setPackageName(packageName);
                    info.setVersionName(packageInfo.versionName);
                    info.setVersionCode(packageInfo.versionCode);
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Package names are unique within installedApps, so the first match ends the
                // search.
                break;
            }
        }
        else{
            // The name is added before the lookup, so if the package manager does not know the
            // package, the set holds a name with no matching entry in installedApps.
            installedPackageNames.add(packageName);
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                LocalAppInfo localApp = new LocalAppInfo();
                localApp.setPackageName(packageName);
                localApp.setVersionName(packageInfo.versionName);
                localApp.setVersionCode(packageInfo.versionCode);

                installedApps.add(localApp);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the name is in the set; removes the name and the first matching entry found
     * from the end. The ignore list is left as it is.
     */
    public void removeInstalledApp(String packageName){
        if(installedPackageNames.contains(packageName)){
            installedPackageNames.remove(packageName);

            for(int i = installedApps.size() - 1; i >= 0; i--){
                if(installedApps.get(i).getPackageName().equals(packageName)){
                    installedApps.remove(i);
                    break;
                }
            }
        }
    }

    public List<LocalAppInfo> getIgnoredApps(){
        return ignoredApps;
    }

    /**
     * Blank names and packages missing from installedPackageNames are rejected, matching the
     * load-time filter. No check for an existing entry is made, so ignoring the same package twice
     * stores two entries.
     */
    public void addIgnoredApp(String packageName){
        if(StringUtils.isBlank(packageName)
                || !installedPackageNames.contains(packageName)){
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            LocalAppInfo localApp = new LocalAppInfo();
            localApp.setPackageName(packageName);
            localApp.setVersionName(packageInfo.versionName);
            localApp.setVersionCode(packageInfo.versionCode);
            this.ignoredApps.add(localApp);

            // Each change starts a new thread; saveIgnoredApps is synchronized, so concurrent
            // saves write the file one after another, each writing the list as it stands when that
            // save runs.
            new AddIgnoreSaveThread(this).start();
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
     * 保存已忽略的列表
     */
    final synchronized void saveIgnoredApps(){
        // Deletes and recreates the file, then writes the whole list as JSON; getBytes without a
        // charset uses the platform default encoding.
        try {
            String fileName = StorageUtils.getSettingDir(context) + File.separator + "ignore";
            File ignoreFile = new File(fileName);
            if (ignoreFile.exists()) {
                ignoreFile.delete();
            }
            ignoreFile.createNewFile();
            FileOutputStream outStream = new FileOutputStream(ignoreFile, false);
            try {
                outStream.write(JsonUtils.toJson(this.ignoredApps).getBytes());
            } finally {
                outStream.close();
            }
        }
        catch (IOException e) {
            // Failures are only logged, so the in-memory list keeps the change and differs from
            // the file until a later save succeeds.
            Logger.e(TAG, "failed to write ignore list: " + e.getMessage());
        }
    }

    /**
     * Removes at most one entry for the package and saves only when something was removed.
     * Packages no longer installed are rejected early, so their entries stay in memory until the
     * next load filters them out.
     */
    public void removeIgnoredApp(String packageName){
        if(StringUtils.isBlank(packageName)
                || !installedPackageNames.contains(packageName)){
            return;
        }

        boolean removed = false;
        for(int i = this.ignoredApps.size() - 1; i >= 0; i--){
            LocalAppInfo localApp = this.ignoredApps.get(i);
            if(localApp.getPackageName().equals(packageName)){
                this.ignoredApps.remove(localApp);
                removed = true;
                break;
            }
        }
        if(removed){
            new RemoveIgnoreSaveThread(this).start();
        }
    }

    /**
     * Returns null when the package manager does not know the package.
     */
    public String getVersionName(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            version = packInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 判断版本大小
     *
     * @param version1 1.2.0
     * @param version2 1.5
     * @return 若 version1 > version2 则返回1, 若相等则返回0, 若小于则返回-1, 解析失败返回1
     */
    public int compareVersions(String version1, String version2) {
        // Equal strings return 0 before any parsing, so even non-numeric equal strings compare as
        // equal; a null version1 throws here, outside the try.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        try {
            // Stops at the first common segment whose numbers differ, with diff holding that
            // difference. Example: 1.2.0 vs 1.5 gives 1-1=0, then 2-5=-3, so the result is -1.
            while (idx < minLength
                    && (diff = Integer.parseInt(versionArr1[idx])
                    - Integer.parseInt(versionArr2[idx])) == 0) {
                ++idx;
            }
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
            // 公共部分相同时，由多出的非零段决定大小
            for (int i = idx; i < versionArr1.length; i++) {
                if (Integer.parseInt(versionArr1[i]) > 0) {
                    return 1;
                }
            }
            for (int i = idx; i < versionArr2.length; i++) {
                if (Integer.parseInt(versionArr2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        catch (Exception e) {
            // Any parse failure, such as a segment like 2b or the empty segment in 1..2, returns
            // 1, so the first version counts as newer.
            return 1;
        }
    }

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages uninstalled with their data kept; any
     * exception, including not found, yields false. Unlike installedPackageNames, this queries the
     * package manager directly and includes system apps.
     */
    public boolean isAppInstalled(String pkgName){
        boolean flag = false;
        if(TextUtils.isEmpty(pkgName))
            return flag;
        try{
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if(applicationInfo != null){
                flag = true;
            }
        }catch (Exception e){
        }
        return flag;
    }
}
