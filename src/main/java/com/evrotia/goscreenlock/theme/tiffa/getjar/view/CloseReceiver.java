/*
 * Broadcast receiver that finishes the ChangeImageActivity passed to its constructor on every
 * broadcast it receives, ignoring the intent's contents.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseReceiver extends BroadcastReceiver {
    final ChangeImageActivity activity;

    CloseReceiver(ChangeImageActivity changeImageActivity) {
        this.activity = changeImageActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
