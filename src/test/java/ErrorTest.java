/*
 * Checks that an exception thrown inside the game loop puts the canvas in the ERROR state. In that
 * state the MIDlet and its loop stay alive until key 0 destroys the MIDlet, and the loop then
 * ends.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ErrorTest extends GameTestBase {

	@Test
	public void exceptionInGameThreadShowsErrorUntilZeroEndsMIDlet() throws Exception {
		toPlay();
		// a wave with an empty slot: walking right reads it in the key handler
		game.monster = new frameMonster[1];
		hold(Canvas.KEY_NUM6, () -> game.game_state == ERROR);
		// the error screen stays until 0 is pressed
		Thread.sleep(1000);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertTrue(gameThreadAlive());
		// This calls keyPressed directly rather than press, which would also wait for key_delay
		// and two frames.
		game.keyPressed(Canvas.KEY_NUM0);
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		waitFor("the loop to end", () -> !gameThreadAlive());
	}
}
