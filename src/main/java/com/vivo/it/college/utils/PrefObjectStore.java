/*
 * Stores Java-serialized objects in SharedPreferences as Base64 strings and reads them back.
 * getInstance must run first: it records the application context and preferences name in static
 * fields that the static putObject and getObject read, and only the first call's name is kept.
 * Both accessors are synchronized on the class and fetch the preferences by that name again on
 * every call.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefObjectStore {

    private static PrefObjectStore instance;
    private static SharedPreferences prefs;
    private static String prefsName;
    private static Context appContext;

    private PrefObjectStore(Context context,String prefsName) {
        // Only the application context is kept, so a passed Activity is not held by this static
        // field.
        appContext =  context.getApplicationContext();
        PrefObjectStore.prefsName = prefsName;
        prefs = context.getSharedPreferences(prefsName, 0);
    }

    /**
     * Creates the single instance on first use. Later calls return it and ignore their arguments,
     * including a different prefsName.
     */
    public synchronized static PrefObjectStore getInstance(Context context,String prefsName){
        if (instance == null) {
            instance = new PrefObjectStore(context,prefsName);
        }
        return instance;
    }

    public synchronized static void putObject(String key, Object object) {
        prefs = appContext.getSharedPreferences(prefsName, 0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            // The object and everything it references must be Serializable. Otherwise writeObject
            // throws an IOException subclass, which is caught and printed, and nothing is stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64 flag 0 is DEFAULT, which inserts line breaks. getObject decodes with the same
            // flag, which accepts them.
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),0));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, objectBase64);
            // commit writes synchronously before returning, and its result is ignored.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The clazz argument only fixes T. The cast is unchecked here, so a stored object of another
     * type fails with ClassCastException where the caller uses the result.
     */
    public synchronized static <T> T getObject(String key, Class<T> clazz) {
        prefs = appContext.getSharedPreferences(prefsName, 0);
        // A missing key, or any stream or class error while reading, returns null. Callers
        // therefore get the same result for an absent key and a failed read.
        if (prefs.contains(key)) {
            String objectBase64 = prefs.getString(key,null);
            byte[] buffer = Base64.decode(objectBase64,0);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                T t = (T) ois.readObject();
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
