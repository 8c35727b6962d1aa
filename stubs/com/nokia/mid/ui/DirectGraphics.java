// Stand-in for the phone's Nokia UI API: draws images mirrored through MIDP 2's drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

	/**
	 * Nokia's own constant has a different value; here it equals TRANS_MIRROR, which drawRegion
	 * takes unchanged.
	 */
	public static final int FLIP_HORIZONTAL = Sprite.TRANS_MIRROR;

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	/**
	 * manipulation is 0 or FLIP_HORIZONTAL, taken as drawRegion's transform.
	 */
	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), manipulation, x, y, anchor);
	}
}
