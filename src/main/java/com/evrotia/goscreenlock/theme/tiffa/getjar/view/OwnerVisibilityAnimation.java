package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.view.View;

final class OwnerVisibilityAnimation extends Rotate3dAnimation {
	final MissedCallWidget owner;

	OwnerVisibilityAnimation(MissedCallWidget owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final void onAngleChanged(float angle) {
		// between 90 and 270 degrees, show the panel only when there are missed calls
		if (angle > 90f && angle < 270f) {
			if (ScreenConfig.callCount > 0)
				this.owner.missedCallPanel.setVisibility(View.VISIBLE);
			else {
				this.owner.missedCallPanel.setVisibility(View.GONE);
			}
		}
	}
}
