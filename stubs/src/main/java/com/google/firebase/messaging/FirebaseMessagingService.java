// Stand-in for Firebase Cloud Messaging: the service a push message or a new token is delivered to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Messages arrive as a started service intent ("com.google.firebase.MESSAGING_EVENT", the message in
     * its extras; "com.google.firebase.messaging.NEW_TOKEN" with extra "token") and are handled off the
     * main thread, as Firebase does.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(() -> {
            if ("com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }
}
