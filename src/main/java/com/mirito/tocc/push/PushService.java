/*
 * Polls for push messages in a loop: each start command runs schedulePush, which allows one fetch
 * per minute, queues the fetch on the shared executor through PushRunnable when a user is cached,
 * and sets an alarm that restarts the service five minutes later. fetchAndNotify turns the
 * returned item into a notification whose tap target depends on its message type, and onDestroy
 * cancels the pending restart.
 */
package com.mirito.tocc.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.common.base.log.Logger;
import com.mirito.tocc.MyApplication;
import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.model.MessageType;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.WebViewActivity;
import com.mirito.tocc.ui.news.MPLineActivity;
import com.mirito.tocc.ui.news.MapActivity;
import com.mirito.tocc.ui.news.NewsDetailActivity;

import java.util.Calendar;
import java.util.concurrent.Executor;

public class PushService extends Service {

    /**
     * Static so onDestroy can reach it; null until schedulePush has set an alarm in this process.
     */
    private static AlarmManager alarmManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alarmManager != null) {
            Intent intent = new Intent(this, PushService.class);
            // Same component and request code 0 as in schedulePush, so this matches the alarm's
            // PendingIntent and cancel removes that alarm.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("PushService", "=======================StartPushService=============================");
        schedulePush();
        // The system may recreate the service after killing it; the intent argument is never read,
        // so a null intent on restart changes nothing.
        return START_STICKY;
    }

    private void schedulePush() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        long lastTime = preferences.getLong("last_refresh_time", 0);
        long current = Calendar.getInstance().getTimeInMillis();
        // at most one request per minute
        if (current - lastTime < 60l * 1000) {
            // Returning here also skips rescheduling: a last fetch at T and a start at T+30 s
            // gives 30,000 < 60,000, so this call does nothing.
            Logger.log("PushService", "Out of limit for request push service.");
            return;
        }
        if (MyApplication.getInstance().isPushAvailable()) {
            if (UserCache.loadUser() != null) {
                // The time is saved only when a fetch is queued, so calls with no cached user do
                // not start the one-minute wait.
                preferences.edit().putLong("last_refresh_time", current).commit();
                Executor executor = MyApplication.getExecutor();
                Runnable r = new PushRunnable(this);
                executor.execute(r);
            }
            // wake this service again in five minutes
            long triggerAtTime = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300,000 ms; set replaces any earlier alarm for the same
            // PendingIntent, so only one restart is pending at a time.
            long intervalMillis = 5 * 60 * 1000;
            Intent intent = new Intent(this, PushService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime + intervalMillis,
                    pendingIntent);
        }
    }

    public void fetchAndNotify() {
        try {
            // Runs on an executor thread; any failure is logged and the next alarm brings the next
            // try.
            NewsItem newsItem = ApiClient.getPushMessage();
            showNotification(newsItem);
        } catch (Exception e) {
            Logger.log("PushService", e.getMessage(), e);
        }
    }

    public void showNotification(NewsItem newsItem) {
        if (newsItem != null) {
            String title = newsItem.getTitle();
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher).setTicker(title)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(title).setDefaults(NotificationCompat.DEFAULT_SOUND).setAutoCancel(true);
            Intent resultIntent = new Intent();
            // CHART and MAP open native screens with the whole item as an extra; WEBVIEW opens the
            // item's own URL, and any other type opens the detail page built from the guid.
            if (newsItem.getMessageType() == MessageType.CHART) {
                resultIntent.setClass(this, MPLineActivity.class);
                resultIntent.putExtra(NewsDetailActivity.EXTRA_NEWS, newsItem);
            } else if (newsItem.getMessageType() == MessageType.MAP) {
                resultIntent.setClass(this, MapActivity.class);
                resultIntent.putExtra(NewsDetailActivity.EXTRA_NEWS, newsItem);
            } else if (newsItem.getMessageType() == MessageType.WEBVIEW) {
                resultIntent.setClass(this, WebViewActivity.class);
                resultIntent.setData(Uri.parse(newsItem.getUrl()));
            } else {
                resultIntent.setClass(this, WebViewActivity.class);
                resultIntent.setData(ApiClient.getNewsDetailUri(newsItem.getGuid()));
            }
            // A request code per item, so each notification keeps its own item's extras.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                    newsItem.getGuid().hashCode(), resultIntent, 0);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Tag guid with id 1 gives each item its own slot, so a repeated guid replaces its
            // notification while different guids stack.
            mNotifyMgr.notify(newsItem.getGuid(), 1, mBuilder.build());
        }
    }

}
