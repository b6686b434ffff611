/*
 * Single-callback contract for receiving a Bundle message.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.os.Bundle;

public interface MessageListener {
    public void onMessage(Bundle data);
}
