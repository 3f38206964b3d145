/*
 * Background task that, off the main thread, obtains the app's asset manager and its private
 * "tqdev" directory (which Android creates if missing), then reports true.
 */
package com.duowan.tqyx.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.duowan.tqyx.MainApplication;

import java.io.File;

public class CopyAssetsTask extends AsyncTask<Void , Void , Boolean>{
    @Override
    protected Boolean doInBackground(Void... params) {

            AssetManager am = MainApplication.getInstance().getAssets();

            File devDir = MainApplication.getInstance().getDir("tqdev" , Context.MODE_PRIVATE);

        return true;
    }
}
