package de.wolkenmacher.moe.flutter.AlphaSmartware;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.ble.BleClientHolder;

import appcontext.ContextProvider;

import core.AppContext;

/**
 * The start. Hands the application context to the holders the code reads and builds the shared
 * BLE client.
 */
public class MainActivity extends Activity {
    public static int logLevel;
    public static int status;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getApplicationContext();
        AppContext.set(context);
        ContextProvider.context = context;
        BleClientHolder.getInstance();
    }
}
