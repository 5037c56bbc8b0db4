/*
 * Drives BillingPlus through a started fish activity under Robolectric. One test feeds login
 * results straight to LoginListener and checks which product code each pay code selects. The other
 * checks what an extra event reports to the statistics server. setUp calls Engine.reset first, so
 * reports and billing codes left by earlier tests cannot leak in.
 */
package com.billing.sdkplusdemo.plus;

import static org.junit.Assert.assertEquals;

import com.miterix.fish.Engine;
import com.miterix.fish.fish;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingPlusTest {
    private fish game;

    @Before
    public void setUp() {
        Engine.reset();
        // setup() runs create, start and resume, so fish is fully started before BillingPlus is
        // used.
        game = Robolectric.buildActivity(fish.class).setup().get();
    }

    @Test
    public void payCodesOneToFivePickTheirProductAndOthersKeepTheLast() {
        String[] products = {"xiaomihuangjin400", "xiaomihuangjin700", "xiaomihuangjin1300", "xiaomihuangjin2000", "xiaomihuangjin4250"};
        BillingPlus billing = BillingPlus.getInstance();
        for (int i = 0; i < products.length; i++) {
            // Calling finishLoginProcess directly with code 0 skips MiCommplatform and tests only
            // how the pay code picks productCode.
            new LoginListener(billing, String.valueOf(i + 1), game).finishLoginProcess(0, new MiAccountInfo());
            assertEquals(products[i], billing.productCode);
        }
        // Pay code 6 is outside 1 to 5, so productCode keeps the fifth product set in the loop.
        new LoginListener(billing, "6", game).finishLoginProcess(0, new MiAccountInfo());
        assertEquals("xiaomihuangjin4250", billing.productCode);
    }

    @Test
    public void extraEventReportsTheEventWithTheLastPack() throws Exception {
        // Pack 4 is bought first; with the pay code that reset sets it fails, yet it still becomes
        // the pack that the event report carries (payCode 4, price 15).
        Engine.call(game, "addCoinMsg", 4);
        BillingPlus.getInstance().staticsExtrasEvents(game, "level_up", "7");
        // Type 5 marks the event report; awaitReport skips the start report of type 1 and the pack
        // report of type 3.
        Map<String, String> report = Engine.awaitReport("5");
        assertEquals("4", report.get("payCode"));
        assertEquals("15", report.get("price"));
        assertEquals("level_up", report.get("event"));
        assertEquals("7", report.get("extra"));
        assertEquals("20001", report.get("pcId"));
    }
}
