/*
 * Starts the game on the first startApp by building a frameCanvas that holds this MIDlet, making
 * it the current screen and starting its loop. exit ends the MIDlet from outside the lifecycle
 * callbacks.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class frameMIDlet extends MIDlet {

	private frameCanvas canvas = null;

	/**
	 * A phone may call startApp again after pauseApp; the canvas and its loop start once only.
	 */
	protected void startApp() {
		if (canvas == null) {
			canvas = new frameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			canvas.game_start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
