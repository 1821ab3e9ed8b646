/*
 * Keeps one static Android Context and uses it to open resources by path and to start method
 * tracing. getResourceAsStream tries three sources in turn, a "res_"-prefixed drawable resource,
 * then an asset, then GLLib, and returns the first stream found. setContext must be called before
 * either, since both read mContext without a null check.
 */
package com.dorverel.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Debug;
import android.util.Log;

import com.dorverel.lib.GLLib;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
    
    /**
     * Gates only the log calls in this class; the lookup order is the same either way.
     */
    public static boolean debugEnabled     = true;
    private static Context      mContext = null;

    public static Context getContext() {
        return mContext;
    }
    
    public static void setContext(Context context) {
        mContext = context;
    }
    
    /**
     * Opens a resource: first as a forward-locked "res_" drawable, then as an asset,
     * and finally through GLLib.
     */
    public static final InputStream getResourceAsStream(String resourcePath) {
        
        if (resourcePath.startsWith("/")) {
            resourcePath = resourcePath.substring(1);
        }
        
        // Keeps the last path segment, lowercased: for "data/Map01.bin" this gives "map01.bin";
        // with no '/' lastIndexOf is -1, so the whole string is kept.
        String name = resourcePath.substring(resourcePath.lastIndexOf('/') + 1).toLowerCase();
        
        // The first dot cuts the extension, so "a.b.png" becomes "a", not "a.b".
        int ext = name.indexOf('.');
        
        if (ext != -1) {
            name = name.substring(0, ext);
        }
        
        // Directory part with its trailing slash, empty when there is none; "data/Map01.bin"
        // yields "data/" and protectedRes "data/res_map01".
        String path = resourcePath.substring(0, resourcePath.lastIndexOf('/') + 1);
        String protectedRes = path + "res_" + name;
        
        if (debugEnabled) {
            Log.d("getResourceAsStream", "Trying to get protected resource using forward lock. Resource: " + protectedRes);
        }

        // getIdentifier returns 0 when no drawable of that name exists, which sends the lookup on
        // to the assets.
        int ID = mContext.getResources().getIdentifier(protectedRes, "drawable", mContext.getPackageName());
        
        InputStream is = null;

        if (ID != 0) {
            if (debugEnabled) {
                Log.d("getResourceAsStream", "Forward lock protection ok. Protected resource exists: " + protectedRes + " with ID=" + ID);
            }
            is = mContext.getResources().openRawResource(ID);
            
            if (is != null) {
                return is;
            }
        }
        if (debugEnabled) {
            Log.w("getResourceAsStream", "Resource: " + resourcePath + " is not protected using forward lock");            
        }
        AssetManager am = mContext.getAssets();
               
        // A failed asset open is logged and swallowed so the GLLib fallback below still runs.
        try {
            if (debugEnabled) {
                Log.d("getResourceAsStream", "Reading asset: " + resourcePath);
            }

            is = am.open(resourcePath);            
                        
        } catch (IOException e) {
            if (debugEnabled) {
                Log.e("getResourceAsStream", "Error reading asset: " + resourcePath + " :: " + e);
            }
        }
        // GLLib gets the path with its leading '/' restored, since it was stripped at the start.
        if (is == null) {
            is = GLLib.GetResourceAsStream("/" + resourcePath);
        }
        
        return is;
    }       
        
    public static final void startTrace() {
        if (debugEnabled) {
            Log.d("TRACE", "Start tracing methods calls.");            
        }
        // The package name is passed as the trace file name; pair each call with stopTrace.
        Debug.startMethodTracing(mContext.getPackageName());        
    }
    
    public static final void stopTrace() {
        if (debugEnabled) {
            Log.d("TRACE", "Stop tracing methods calls.");
        }
        Debug.stopMethodTracing();
    }
}
