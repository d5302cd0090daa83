/*
 * Starts MainActivity through Robolectric's full launch lifecycle. It then checks that the
 * application context has reached both static context holders and the BLE client held in
 * BleClientHolder.
 */
package de.wolkenmacher.moe.flutter.AlphaSmartware;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.ble.BleClientHolder;

import appcontext.ContextProvider;

import core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity comes up and hands its application context on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchSetsUpContextHoldersAndBleClient() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Context context = activity.getApplicationContext();
        assertSame(context, AppContext.get());
        assertSame(context, ContextProvider.context);
        assertNotNull(BleClientHolder.instance);
        // The BLE client must hold the application context itself, not the activity.
        assertSame(context, BleClientHolder.getInstance().client.context);
        // This line is only diagnostic output and asserts nothing.
        System.out.println("MainActivity up: " + activity.getComponentName().flattenToShortString()
                + ", app context " + context.getPackageName() + ", BLE client " + BleClientHolder.instance.client);
    }
}
