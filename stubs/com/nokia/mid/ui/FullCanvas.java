// Stand-in for the phone's Nokia UI API: a Canvas shown full screen.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_UP_ARROW = -1, KEY_DOWN_ARROW = -2, KEY_LEFT_ARROW = -3,
			KEY_RIGHT_ARROW = -4, KEY_SOFT_LEFT = -6, KEY_SOFT_RIGHT = -7;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
