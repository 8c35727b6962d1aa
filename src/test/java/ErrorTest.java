import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ErrorTest extends GameTestBase {

	@Test
	public void exceptionInGameThreadShowsErrorAndEndsMIDlet() throws Exception {
		toPlay();
		// a wave with an empty slot: walking right reads it in the key handler
		game.monster = new frameMonster[1];
		// the launcher that takes over the display hides the canvas, which keeps its state in telState
		hold(Canvas.KEY_NUM6, () -> (game.game_state == TEL ? frameCanvas.telState : game.game_state) == ERROR);
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertTrue(gameThreadAlive());
		game.keyPressed(Canvas.KEY_NUM0);
		waitFor("the loop to end", () -> !gameThreadAlive());
	}
}
