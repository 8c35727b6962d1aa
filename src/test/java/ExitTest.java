/*
 * Checks that choosing the last main-menu entry, reached by wrapping up from the first, ends both
 * the MIDlet and the game loop.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameTestBase {

	@Test
	public void quitFromMainMenuEndsLoopAndMIDlet() throws Exception {
		toMainMenu();
		press(Canvas.KEY_NUM2);
		assertEquals(3, get("menu_choose"));
		hold(Canvas.KEY_NUM5, () -> MIDletBridge.getCurrentMIDlet() != midlet);
		waitFor("the loop to end", () -> !gameThreadAlive());
	}
}
