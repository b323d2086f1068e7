/*
 * Firebase messaging service that turns each received push into analytics events. Every message
 * logs fcm_notification_raised with the current hour of day. Messages carrying a notification part
 * also log fcm_notification_time with the hour and the notification body.
 */
package com.jalrorex.healthydiet.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import analytics.AnalyticsLogger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        new StringBuilder().append("From: ").append(message.getFrom());
        // "HH" gives a two-digit 24-hour value in the device's default time zone, for example "09"
        // at 9:30 a.m.
        String hour = new SimpleDateFormat("HH").format(new Date());
        AnalyticsLogger.logEvent("fcm_notification_raised", hour);
        if (message.getData().size() > 0) {
            new StringBuilder().append("Message data payload: ").append(message.getData());
        }
        if (message.getNotification() != null) {
            // Logged only when getNotification() is non-null. At 14:xx the value starts with "hour14 body".
            AnalyticsLogger.logEvent("fcm_notification_time", "hour" + hour + " body" + message.getNotification().getBody());
            new StringBuilder().append("Message Notification Body: ").append(message.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        new StringBuilder().append("Refreshed token: ").append(token);
    }
}
