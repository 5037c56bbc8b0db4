/*
 * Loads the key=value pairs of the raw resource once, in the constructor, and each getter then
 * returns one key, or null where the key is absent. Each new instance rereads the resource, as
 * StatisticsTask does once per report.
 */
package com.billing.sdkplusdemo.config;

import android.content.Context;

import com.velritec.jincal.mi.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * The channel settings shipped in the raw resource kkk_config: channel code, pc id, sdk id and
 * the address the statistics are sent to.
 */
public class ChannelConfig {
    private final Properties properties = new Properties();

    public ChannelConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.kkk_config)) {
            properties.load(in);
        } catch (Exception e) {
            // A missing or unreadable resource is only printed: the object is still built and
            // every getter then returns null.
            e.printStackTrace();
        }
    }

    public String getChannelCode() {
        return properties.getProperty("channelCode");
    }

    public String getPcId() {
        return properties.getProperty("pcId");
    }

    public String getSdkId() {
        return properties.getProperty("sdkId");
    }

    public String getStatisticsUrl() {
        return properties.getProperty("statisticsUrl");
    }
}
