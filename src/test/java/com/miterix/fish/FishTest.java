/*
 * Robolectric tests of the fish activity, driven as the native engine drives it. Each test starts
 * fish with setup() and calls into it through Engine.call. It then checks toasts, dialogs, printed
 * native calls, UMGameAgent calls and statistics reports. setUp's Engine.reset clears the shared
 * state. Tests that need other login or pay codes call MiCommplatform.setResults before the call
 * they affect.
 */
package com.miterix.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.umeng.analytics.game.UMGameAgent;
import com.velritec.jincal.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FishTest {
    @Before
    public void setUp() {
        Engine.reset();
    }

    private static fish start() {
        return Robolectric.buildActivity(fish.class).setup().get();
    }

    @Test
    public void startReportsFirstThenLaterStartsAndFindsTheGlView() throws Exception {
        fish game = start();
        // Robolectric gives each test a fresh application, so this is always a first start and
        // reports type 1 with the ids from the channel config.
        Map<String, String> report = Engine.awaitReport("1");
        assertEquals("20001", report.get("pcId"));
        assertEquals("10001", report.get("channelId"));
        assertEquals("30001", report.get("sdkId"));
        Cocos2dxGLSurfaceView view = game.findViewById(R.id.game_gl_surfaceview);
        // The GL view must hold the layout's own text field, not some other instance.
        assertSame(game.findViewById(R.id.textField), view.getTextField());
        // A second start in the same test reports type 2, so fish tells first starts from later
        // ones with state that outlives the activity instance.
        start();
        assertEquals("20001", Engine.awaitReport("2").get("pcId"));
    }

    @Test
    public void buyingAPackUnpaidFailsAfterReportingThePack() throws Exception {
        fish game = start();
        // With the default pay code -18003, pack 2 fails: the expected toast appears,
        // nativeAddCoin(-1) is printed and getType returns -1. A type 3 report still carries
        // payCode 2 and price 6.
        Engine.call(game, "addCoinMsg", 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Engine.printed().contains("nativeAddCoin(-1)"));
        assertEquals(-1, game.getType());
        Map<String, String> report = Engine.awaitReport("3");
        assertEquals("2", report.get("payCode"));
        assertEquals("6", report.get("price"));
    }

    @Test
    public void aPaidPackAddsItsCoinsAndIsRecorded() throws Exception {
        // The codes are set before start, so every login and payment in this test succeeds.
        MiCommplatform.setResults(0, 0);
        fish game = start();
        Engine.call(game, "addCoinMsg", 3);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Engine.printed().contains("nativeAddCoin(3)"));
        // Pack 3 must reach analytics as 10.0 paid for 1300.0 coins, source 1, along with its pay
        // event.
        assertTrue(UMGameAgent.calls.containsAll(Arrays.asList("pay 10.0 1300.0 1", "onEvent pay_3kwan_xiaomi 1300金币")));
        Map<String, String> report = Engine.awaitReport("4");
        assertEquals("3", report.get("payCode"));
        assertEquals("10", report.get("price"));
    }

    @Test
    public void cancelledOrFailedPaymentsAndLoginsShowTheirToastAndAddNoCoins() throws Exception {
        // Each pair is {login code, pay code}. The first two pairs log in and then fail payment,
        // and the last two fail the login itself. The toast at the same index is expected for each
        // pair.
        int[][] results = {{0, -18004}, {0, -18006}, {-12, 0}, {-102, 0}};
        String[] toasts = {"取消支付", "支付失败", "取消登录", "登录失败"};
        fish game = start();
        for (int i = 0; i < results.length; i++) {
            MiCommplatform.setResults(results[i][0], results[i][1]);
            Engine.call(game, "addCoinMsg", 1);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(-1, game.getType());
        }
        // None of the four attempts may add coins for pack 1.
        assertFalse(Engine.printed().contains("nativeAddCoin(1)"));
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndOkEndsIt() throws Exception {
        fish game = start();
        Engine.call(game, "exitMsg");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button has to close the dialog without nativeExit being printed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's posted work run before the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(Engine.printed().contains("nativeExit"));

        Engine.call(game, "exitMsg");
        // The positive button must report onKillProcess to analytics and call nativeExit().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UMGameAgent.calls.contains("onKillProcess"));
        assertTrue(Engine.printed().contains("nativeExit()"));
    }

    @Test
    public void providerIdIsTheSimOperatorOrNoneWithoutASim() {
        // buildActivity without setup leaves the activity uncreated, so the SIM values below are
        // in place before onCreate reads them.
        ActivityController<fish> withSim = Robolectric.buildActivity(fish.class);
        TelephonyManager telephony = withSim.get().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46000");
        withSim.setup();
        // getProvidersID is static, so it holds the value from the latest start.
        assertEquals("46000", fish.getProvidersID());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        start();
        // Without a SIM the provider id is "none", and a toast tells the user.
        assertEquals("none", fish.getProvidersID());
        assertEquals("未插入SIM卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseAndResumeReachTheGlViewAndAnalytics() {
        ActivityController<fish> controller = Robolectric.buildActivity(fish.class).setup();
        Cocos2dxGLSurfaceView view = controller.get().findViewById(R.id.game_gl_surfaceview);
        controller.pause();
        // The GL view's paused flag has to follow the activity's pause and resume.
        assertTrue(view.isPaused());
        controller.resume();
        assertFalse(view.isPaused());
        // setup gives init and onResume; pause and resume add onPause and onResume, in that order.
        assertEquals(Arrays.asList("init", "onResume", "onPause", "onResume"), UMGameAgent.calls);
    }
}
