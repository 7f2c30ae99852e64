/*
 * Keeps a named SharedPreferences file and, when external storage is mounted and write permission
 * is granted, mirrors its entries into a JSON object inside an info.qg file on external storage.
 * The constructor compares the update_time stored in each copy to decide which one reads prefer.
 * Writes go through openEditor, then putString, putLong or removeKey, then commit. The put and
 * remove methods change both the local editor and the JSON mirror, and commit stamps a new
 * update_time, commits the editor and rewrites the external file.
 */
package com.torrora.android.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.utils.log.QGLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MirroredPreferences{
    Context context;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    String prefsName;
    /**
     * Set only when storage is mounted and permission is held; every JSON step in this class is
     * skipped while it is false, and prefsJson then stays null.
     */
    boolean externalEnabled = false;
    JSONObject prefsJson;
    /**
     * Whole parsed contents of info.qg, keyed by preference file name; commit writes all of it
     * back, so entries under other names survive.
     */
    JSONObject externalInfo;
    /**
     * Cleared only when the external copy's update_time is newer than the local one; getString
     * then prefers the JSON mirror.
     */
    boolean useLocalOnly = true;

    public MirroredPreferences(Context context,String prefsName){
        this.context = context;
        this.prefsName = prefsName;
        sharedPrefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long local_update_time = sharedPrefs.getLong("update_time",0);
        boolean isAllowed= ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        Log.d("QGSP","isAllowed"+isAllowed);
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) && isAllowed){
            // Must be set before loadExternalInfo runs, since that method returns null while this
            // flag is false.
            externalEnabled = true;
            Log.e("QGSP", "11111111111111");
            externalInfo = loadExternalInfo();
            if (externalInfo.has(prefsName)){
                try {
                    // prefsJson is the object held inside externalInfo, so later puts into it also
                    // change what commit writes out.
                    prefsJson = externalInfo.getJSONObject(prefsName);
                    if (prefsJson.has("update_time")){
                        long external_update_time = prefsJson.getLong("update_time");
                        // Example: a local stamp of 1000 against an external 2000 switches reads
                        // to the mirror, while equal stamps keep them local. A local file that was
                        // never committed counts as 0.
                        if (external_update_time > local_update_time){
                                useLocalOnly =false;
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the entry is not an object or its update_time is not a number;
                    // the mirror is replaced by an empty object, so its old entries are dropped at
                    // the next commit.
                    prefsJson = new JSONObject();
                    try {
                        externalInfo.put(prefsName,prefsJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }else{
                //如果外部存在文件，且不包含当前类的SharedPrefereces
                prefsJson = new JSONObject();
                try {
                    externalInfo.put(prefsName,prefsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Must run before any put, remove or commit call, since they all use editor and throw
     * NullPointerException while it is null.
     */
    public void openEditor() {
        editor = sharedPrefs.edit();
    }

    /**
     * Returns the parsed info.qg, an empty object when the file is missing, empty or unparsable,
     * and null when mirroring is off. QuickGameSDKImpl.isUseSharePath selects the folder: one
     * fixed folder used by every app that sets the flag, or one named after this package.
     */
    public JSONObject loadExternalInfo() {
        if (!externalEnabled)return null;
        String final_path=null;
        if(QuickGameSDKImpl.isUseSharePath){
            final_path = "quickgame/linfo/com.torrora.sharepath";
        }else{
            final_path = "quickgame/linfo/"+context.getPackageName();
        }
        Log.d("QGSp","final_path="+final_path);
        File dir = new File(Environment.getExternalStorageDirectory(), final_path);
        if (!dir.exists()){
            Log.d("QGSp","dir not exists,start mkdirs.");
            dir.mkdirs();
        }
        File info_file = new File(dir,"info.qg");
        if (!info_file.exists()){
            return new JSONObject();
        }else{
            if (info_file.length() == 0){
                return new JSONObject();
            }
            try {
                FileInputStream fis = new FileInputStream(info_file);
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int len = -1;
                while((len = fis.read(bytes))!=-1){
                    content.write(bytes,0,len);
                }
                fis.close();
                // Bytes are decoded with the platform default charset, which matches the plain
                // getBytes call in commit.
                return new JSONObject(content.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
    }

    public void putString(String key,String value) {
        Log.d("QGSp", "putString -- key:"+key+",value:"+value);
        // Clearing first also removes the key from the JSON mirror before the new value is stored.
        removeKey(key);
        editor.putString(key,value);
        if (!externalEnabled)return;
        try {
            prefsJson.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String defaultValue) {
        Log.d("QGSp", "getString -- key:"+key+",value:"+defaultValue);
        // Local-only reads ignore the mirror entirely; otherwise a key missing from the mirror
        // falls back to the local value.
        if (useLocalOnly){
            return sharedPrefs.getString(key, defaultValue);
        }else{
            if (!externalEnabled)return defaultValue;
            if (prefsJson.has(key)){
                try {
                    return prefsJson.getString(key);
                } catch (JSONException e) {
                    QGLog.LogException(e);
                    return defaultValue;
                }
            }else{
                return sharedPrefs.getString(key, defaultValue);
            }
        }

    }

    public void putLong(String key, long value) {
        removeKey(key);
        editor.putLong(key,value);
        if (!externalEnabled)return;
        try {
            prefsJson.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeKey(String key) {
        Log.e("QGSP","remove");
        editor.remove(key);
        if (!externalEnabled)return;
        if (prefsJson.has(key)){
            prefsJson.remove(key);
        }
    }

    public void commit() {
        Log.e("QGSP","commit");
        // Stamping goes through putLong, so both copies get the same time for the next constructor
        // to compare; when mirroring is on, prefsJson therefore holds at least this key at the
        // length check below.
        putLong("update_time", System.currentTimeMillis());
        editor.commit();
        if (!externalEnabled)return;
        if (prefsJson.length()!=0){
            String final_path=null;
            if(QuickGameSDKImpl.isUseSharePath){
                final_path = "quickgame/linfo/com.torrora.sharepath";
            }else{
                final_path = "quickgame/linfo/"+context.getPackageName();
            }
            Log.d("QGSp","final_path="+final_path);
            File dir = new File(Environment.getExternalStorageDirectory(), final_path);
            if (!dir.exists()){
                dir.mkdirs();
            }
            File info_file = new File(dir,"info.qg");
            try {
                FileOutputStream fos = new FileOutputStream(info_file);
                // Writes externalInfo, not just prefsJson, so every mirrored name shares this one
                // file; it is overwritten, not appended to.
                fos.write(externalInfo.toString().getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
