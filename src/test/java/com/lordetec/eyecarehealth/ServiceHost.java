/*
 * Test helper. runStarts drains the start requests recorded for the application and delivers them
 * in order to one MyServiceWindow controller. overlays and overlayColor read back what that
 * service put into the shadow window manager. Call runStarts after each action that may start the
 * service, then inspect the overlays.
 */
package com.lordetec.eyecarehealth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.lordetec.eyecarehealth.service.MyServiceWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for MyServiceWindow, which Robolectric only records: each startService the
 * app sent goes to one running instance, which is destroyed once it stops itself.
 */
public class ServiceHost {
    /**
     * Null while no instance runs; set on the first start and cleared when the service stops
     * itself.
     */
    private ServiceController<MyServiceWindow> service;

    public void runStarts() {
        Intent intent;
        // Loops until the recorded queue is empty, so several starts from one action all reach the
        // instance in order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                // create runs only for a new instance, matching Android, which calls onCreate once
                // per service lifetime.
                service = Robolectric.buildService(MyServiceWindow.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            // A start that read MY_ENABLE as false has called stopSelf. Destroying here runs
            // onDestroy, and the next start then builds a fresh instance.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
    }

    /** The overlay windows on screen. */
    public static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            // Only windows of the app-overlay type count, so other windows such as dialogs are
            // skipped.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** The colour, alpha included, of the one overlay on screen. */
    public static int overlayColor() {
        List<View> overlays = overlays();
        // Zero or several overlays fail the test rather than giving an arbitrary colour.
        if (overlays.size() != 1) {
            throw new AssertionError(overlays.size() + " overlays on screen");
        }
        return ((ColorDrawable) overlays.get(0).getBackground()).getColor();
    }
}
