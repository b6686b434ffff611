/*
 * Single-callback contract for receiving Bundle update data.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.os.Bundle;

public interface UpdateListener {
    public void onUpdate(Bundle data);
}
