/*
 * Posts a subscription-expiration notification built from string resource ids, but only after
 * confirming the app may post notifications. show first checks that notifications are enabled and,
 * from API 33, that POST_NOTIFICATIONS is granted, both against the permission checker's context.
 * It then registers the channel, builds a localized notification whose tap relaunches the app, and
 * hands it to the compat manager. All text goes through LocalizationContextUtils, so title and
 * body follow the app-selected language. One channel id is used both to register the channel and
 * to post.
 */
package awg.notification.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import awg.share.LocalizationContextUtils;

import ulta.android.client.R;

public final class NotificationPublisher {
    public final Context context;
    public final NotificationPermissionChecker permissionChecker;
    public final NotificationManagerCompat notificationManager;
    public final LocalizationContextUtils localizationContextUtils;

    public NotificationPublisher(
            Context context,
            NotificationPermissionChecker permissionChecker,
            NotificationManagerCompat notificationManager,
            LocalizationContextUtils localizationContextUtils) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.notificationManager = notificationManager;
        this.localizationContextUtils = localizationContextUtils;
    }

    /**
     * When posting is not allowed this returns silently, so the caller gets no signal.
     * notificationId is the key passed to notify or cancel, so reusing an id replaces the earlier
     * notification instead of adding another.
     */
    public final void show(int notificationId, int titleResId, int bodyResId) {
        // The enablement and permission checks read the checker's context, while the channel and
        // builder below use this.context and notificationManager.
        Context checkerContext = this.permissionChecker.context;
        if (!NotificationManagerCompat.from(checkerContext).areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(checkerContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        LocalizationContextUtils localizationContextUtils = this.localizationContextUtils;
        // Channels exist only from API 26. The channel is created on every call, so it always
        // exists before posting. Re-creating an existing id updates its name and description to
        // the current language.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence channelName = localizationContextUtils.getProductStringWithNewContext(R.string.subscription_notification_channel_name);
            NotificationChannel channel = new NotificationChannel("subscription_expiration_notifications", channelName, 3);
            channel.setDescription(localizationContextUtils.getProductStringWithNewContext(R.string.subscription_notification_channel_description));
            this.notificationManager.createNotificationChannel(channel);
        }
        NotificationManagerCompat notificationManager = this.notificationManager;
        Context context = this.context;
        // This must match the id of the channel registered above. On API 26 and later, a
        // notification aimed at a channel that was never created is not shown.
        String channelId = "subscription_expiration_notifications";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.mPriority = 0;
        notificationBuilder.mNotification.icon = R.drawable.ic_subscription_notification;
        CharSequence title = NotificationCompat.Builder.limitCharSequenceLength(localizationContextUtils.getProductStringWithNewContext(titleResId));
        notificationBuilder.mContentTitle = title;
        // The body string is fetched twice, once for the collapsed text and once for the expanded
        // BigTextStyle, so both show the same text. Each string passes through
        // limitCharSequenceLength to cap its length.
        CharSequence text = NotificationCompat.Builder.limitCharSequenceLength(localizationContextUtils.getProductStringWithNewContext(bodyResId));
        notificationBuilder.mContentText = text;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(4, false);
        CharSequence bigText = NotificationCompat.Builder.limitCharSequenceLength(localizationContextUtils.getProductStringWithNewContext(bodyResId));
        bigTextStyle.mBigText = bigText;
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.mCategory = NotificationCompat.CATEGORY_REMINDER;
        notificationBuilder.mVisibility = 1;
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // getLaunchIntentForPackage can return null when the package has no launcher activity. In
        // that case no content intent is set, and the notification is still posted without a tap
        // action.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentPendingIntent;
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // Every notification from this method uses the fixed request code 7001 and so shares
            // one PendingIntent. With FLAG_UPDATE_CURRENT, a later call replaces its intent rather
            // than creating another.
            contentPendingIntent = PendingIntent.getActivity(context, 7001, launchIntent, flags);
        } else {
            contentPendingIntent = null;
        }
        if (contentPendingIntent != null) {
            notificationBuilder.mContentIntent = contentPendingIntent;
        }
        Notification notification = notificationBuilder.build();
        Bundle extras = notification.extras;
        // The extras of the built notification decide the delivery path. A missing extras bundle
        // counts as false.
        boolean isCompatSideChannelRequired = extras != null && extras.getBoolean("android.support.useSideChannel");
        if (isCompatSideChannelRequired) {
            // Hand the notification to the compat side channel instead of posting it directly.
            String packageName = notificationManager.mContext.getPackageName();
            NotificationManagerCompat.NotifyTask task = new NotificationManagerCompat.NotifyTask(packageName, notificationId, notification);
            // The side-channel manager is created lazily and shared across the process. Holding
            // sLock stops two callers from each creating one.
            synchronized (NotificationManagerCompat.sLock) {
                if (NotificationManagerCompat.sSideChannelManager == null) {
                    NotificationManagerCompat.sSideChannelManager = new NotificationManagerCompat.SideChannelManager(notificationManager.mContext.getApplicationContext());
                }
                NotificationManagerCompat.SideChannelManager sideChannelManager = NotificationManagerCompat.sSideChannelManager;
                sideChannelManager.mHandler.obtainMessage(0, task).sendToTarget();
            }
            // After the task is queued to the side channel, any copy under the same id in the
            // system manager is cancelled, so only the side-channel copy remains.
            notificationManager.mNotificationManager.cancel(null, notificationId);
        } else {
            // The normal path posts with a null tag, so the notification is identified by
            // notificationId alone.
            notificationManager.mNotificationManager.notify(null, notificationId, notification);
        }
    }
}
