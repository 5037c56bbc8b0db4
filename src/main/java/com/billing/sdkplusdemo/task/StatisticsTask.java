/*
 * The constructor fixes the eight report fields and reads the target address from ChannelConfig.
 * execute then builds a GET query from them on the AsyncTask's background thread and sends it. The
 * Integer params are never read. Only the response's status code is used, and only for the log.
 */
package com.billing.sdkplusdemo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplusdemo.config.ChannelConfig;
import com.billing.sdkplusdemo.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one statistics report (type, pc id, channel id, pay code, price, event, sdk id, extra) to
 * the statistics address of the channel config with an HTTP GET; a failure is only logged.
 */
public class StatisticsTask extends AsyncTask<Integer, Void, Void> {
    private static final String TAG = "StatisticsTask";
    /**
     * NAMES and values are paired by index, so the name at position i labels the value at position
     * i. Reordering one array without the other sends fields under the wrong names.
     */
    private static final String[] NAMES = {"type", "pcId", "channelId", "payCode", "price", "event", "sdkId", "extra"};
    private final String[] values;
    private final String url;

    public StatisticsTask(String type, String pcId, String channelId, String payCode, String payPrice,
                          String event, String sdkId, String extra, Context context) {
        this.values = new String[]{type, pcId, channelId, payCode, payPrice, event, sdkId, extra};
        // A config without statisticsUrl gives null here; new StringBuilder(null) then throws
        // inside doInBackground, where the failure is only logged.
        this.url = new ChannelConfig(context).getStatisticsUrl();
    }

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            StringBuilder query = new StringBuilder(url);
            for (int i = 0; i < NAMES.length; i++) {
                // The first pair gets '?' and every later one '&', for example
                // url?type=1&pcId=20001&channelId=10001. String.valueOf turns a null field into
                // the text "null".
                query.append(i == 0 ? '?' : '&').append(NAMES[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(values[i]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // openConnection does not connect; getResponseCode is what sends the request and waits
            // for the status, bounded by the two 5000 ms timeouts.
            Logger.log(TAG, "report " + values[0] + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Logger.log(TAG, "report " + values[0] + " failed: " + e);
        }
        return null;
    }
}
