/*
 * Keeps the user's yyuid in one shared instance and can write the whole object out as JSON, via
 * JsonUtil, to a file named "userconfig" in the app's private "config" directory. setInstance lets
 * a caller swap in a different instance.
 */
package com.duowan.tqyx.config;

import android.content.Context;

import com.duowan.tqyx.utils.FileLoaderUtil;
import com.duowan.tqyx.utils.JsonUtil;

import java.io.File;
import java.io.IOException;

public class UserConfig {
    private static UserConfig Instance = null;

    /**
     * Does nothing for a null context; a failed write is only printed, so callers get no error.
     */
    public void SaveConfig(Context context){
        if (context != null) {
            File fileConfigDir = context.getDir("config", Context.MODE_PRIVATE);
            File fileConfig = new File(fileConfigDir, "userconfig");
            String strJson = JsonUtil.toString(this);
            try {
                FileLoaderUtil.writeFile(fileConfig, strJson.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private long yyuid = 0L;

    public static UserConfig getInstance(){
        if (Instance == null){
            synchronized (UserConfig.class){
                if (Instance == null){
                    Instance = new UserConfig();
                }
            }
        }
        return Instance;
    }

    /**
     * Later getInstance calls return this object; passing null makes the next call build a fresh
     * one.
     */
    public static void setInstance(UserConfig instance) {
        Instance = instance;
    }

    public long getYyuid() {
        return yyuid;
    }

    public void setYyuid(long yyuid) {
        this.yyuid = yyuid;
    }
}
