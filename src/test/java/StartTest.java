/*
 * Checks that keys are ignored while gameTime is under 40, leaving game_state at 0, and that once
 * the title shows, any key (here 1) opens the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void logosIgnoreKeysThenAKeyOpensMainMenu() throws Exception {
		game.keyPressed(Canvas.KEY_NUM5);
		frames(3);
		game.keyReleased(Canvas.KEY_NUM5);
		assertTrue(game.gameTime < 40);
		assertEquals(0, game.game_state);
		waitFor("the title", () -> game.gameTime > 40);
		assertEquals(0, game.game_state);
		press(Canvas.KEY_NUM1);
		waitState(MAIN_MENU);
	}
}
