/*
 * Shared harness for the game tests: each test starts frameMIDlet headless and takes its
 * frameCanvas. It then drives the canvas from the test thread with keyPressed and keyReleased
 * while the game's own loop runs, polling public and private fields until the expected state
 * appears. The helpers build on one another. waitFor is the single polling primitive, frames
 * counts gameTime changes, and press waits out key_delay. toMainMenu and toPlay walk the screens
 * that most tests start from.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs frameMIDlet in MicroEmulator's Headless mode, one MIDlet per JVM (Surefire forks each test
 * class), and plays it through its keys while the game's own loop runs.
 */
public abstract class GameTestBase {

	static final int SOFT_LEFT = frameCanvas.KEY_SOFT_LEFT, SOFT_RIGHT = frameCanvas.KEY_SOFT_RIGHT;
	/**
	 * These are game_state values the tests wait for or compare against. State 0, the logo and
	 * title screen in StartTest, has no name here.
	 */
	static final byte RUN = 1, ABOUT = 2, MAIN_MENU = 4, SUB_MENU = 6, ERROR = 8, TALK = 10,
			HELP = 12, TEL = 16, FALSE = 18, PAUSE = 19, BEGIN = 20;

	MIDlet midlet;
	frameCanvas game;

	interface Condition {
		boolean holds() throws Exception;
	}

	@Before
	public void startMIDlet() throws Exception {
		// --rms memory keeps record stores in memory. --appclassloader system loads the game
		// through the test's own class loader, so the current screen can be cast to the same
		// frameCanvas class the tests use.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "frameMIDlet" });
		// The canvas is current only after startApp has run, so the condition keeps polling both
		// the MIDlet and the current Displayable.
		waitFor("the canvas", () -> (midlet = MIDletBridge.getCurrentMIDlet()) != null
				&& Display.getDisplay(midlet).getCurrent() instanceof frameCanvas);
		game = (frameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	void waitFor(String what, Condition c) throws Exception {
		// The loop fails with an assertion once 30 seconds pass without the condition holding, and
		// it polls every 5 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!c.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	void waitState(final int state) throws Exception {
		waitFor("game_state " + state, () -> game.game_state == state);
	}

	/** Waits for n more frames of the game loop. */
	void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// A frame counts once gameTime differs from the value read just before, so frames(2)
			// waits for two separate changes.
			final int time = game.gameTime;
			waitFor("a frame", () -> game.gameTime != time);
		}
	}

	/** Presses a key once the last key's delay is over, holds it two frames and releases it. */
	void press(int key) throws Exception {
		waitFor("key delay", () -> get("key_delay") == 0);
		game.keyPressed(key);
		// The key stays down for two frame changes, so a check the loop makes once per frame sees
		// it at least once.
		frames(2);
		game.keyReleased(key);
	}

	/** Holds a key until the condition holds. */
	void hold(int key, Condition c) throws Exception {
		// Unlike press, this does not wait for key_delay, and the key stays down for as many
		// frames as the condition needs, so its action can repeat.
		game.keyPressed(key);
		waitFor("key " + key, c);
		game.keyReleased(key);
	}

	/** Reads one of the canvas's private byte, short or int fields. */
	int get(String name) throws Exception {
		Field f = frameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		// The value is cast to Number, so byte, short and int fields all read as int; a field of
		// another type throws ClassCastException.
		return ((Number) f.get(game)).intValue();
	}

	void toMainMenu() throws Exception {
		// Keys are ignored until gameTime passes 40, as StartTest shows, so the key press waits
		// for the title.
		waitFor("the title", () -> game.gameTime > 40);
		press(Canvas.KEY_NUM5);
		waitState(MAIN_MENU);
	}

	/** New game from the main menu, through the story and the gate-1 talk into play. */
	void toPlay() throws Exception {
		toMainMenu();
		// 5 opens the story (BEGIN), the left soft key opens the gate-1 talk, and two presses of 5
		// page the talk through to RUN.
		press(Canvas.KEY_NUM5);
		waitState(BEGIN);
		press(SOFT_LEFT);
		waitState(TALK);
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_NUM5);
		waitState(RUN);
	}

	/** Whether a thread is still in the game loop, frameCanvas.run. */
	static boolean gameThreadAlive() {
		// Scanning every live thread's stack for frameCanvas.run finds the loop without holding a
		// reference to its Thread.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().equals("frameCanvas") && e.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	/** A monster of kind who at dx from the hero on his row; x is in world coordinates. */
	frameMonster monster(int who, int dx, int blood) throws Exception {
		frameMonster m = new frameMonster();
		m.who = (byte) who;
		m.blood = (byte) blood;
		// The hero's x is a screen position, so adding mapX gives a world position. For example,
		// hero x 64, mapX 8 and dx 50 give 122.
		m.x = (short) (game.man.x + get("mapX") + dx);
		m.y = game.man.y;
		return m;
	}
}
