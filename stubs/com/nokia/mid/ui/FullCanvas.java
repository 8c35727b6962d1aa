// Stand-in for the phone's Nokia UI API: a Canvas shown full screen.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_SOFT_LEFT = -6;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
