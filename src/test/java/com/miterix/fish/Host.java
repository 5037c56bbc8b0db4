/*
 * Runs as a JUnit test so that Robolectric can host fish without a device. Before each engine call
 * it prints a [host] line, so the console reads as a transcript mixed with the [umeng], [xiaomi]
 * and [statistics] lines. The first Engine.reset loads Engine and so starts the statistics server,
 * and run stops it at the end.
 */
package com.miterix.fish;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for the README's run command: starts the statistics stand-in, creates and resumes
 * fish as Android does, makes the engine calls named in -Dcalls ("buy N", "exit", "ok", "cancel",
 * comma-separated), prints each toast and dialog title, and ends with pause and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * The last toast printed, compared by identity, so each toast is printed once even when later
     * calls show no new one.
     */
    private Toast shownToast;

    private void printToast() {
        // Before any toast both sides are null, so nothing is printed.
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Engine.reset();
        System.out.println("[host] create and resume fish");
        ActivityController<fish> controller = Robolectric.buildActivity(fish.class).setup();
        fish game = controller.get();
        printToast();
        // An empty or missing property gives one empty call: it prints an empty engine line and
        // matches no branch.
        for (String call : System.getProperty("calls", "").split(",")) {
            // Words are split on runs of spaces. "buy" without a number throws
            // ArrayIndexOutOfBoundsException, and "buy x" throws NumberFormatException; either
            // ends the run before pause and destroy.
            String[] words = call.trim().split(" +");
            System.out.println("[host] engine: " + call.trim());
            if (words[0].equals("buy")) {
                Engine.call(game, "addCoinMsg", Integer.parseInt(words[1]));
            } else if (words[0].equals("exit")) {
                Engine.call(game, "exitMsg");
                // Relies on exitMsg having shown a dialog; without one, the next line throws
                // NullPointerException.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("[host] dialog: " + shadowOf(dialog).getTitle());
            } else if (words[0].equals("ok")) {
                // ok and cancel click the latest dialog, so they belong after an exit call.
                click(DialogInterface.BUTTON_POSITIVE);
            } else if (words[0].equals("cancel")) {
                click(DialogInterface.BUTTON_NEGATIVE);
            }
            printToast();
        }
        System.out.println("[host] pause and destroy fish");
        // Ends the activity through pause, stop and destroy, as Android would.
        controller.pause().stop().destroy();
        // The server is static, so it stays stopped for any later test in the same JVM.
        Engine.server.stop();
    }
}
