/*
 * Checks that hideNotify parks the game in TEL, where keys change nothing, and that showNotify
 * restores the state it had before.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SuspendTest extends GameTestBase {

	@Test
	public void hiddenGameIgnoresKeysAndShowRestoresState() throws Exception {
		toMainMenu();
		game.hideNotify();
		assertEquals(TEL, game.game_state);
		press(Canvas.KEY_NUM5);
		assertEquals(TEL, game.game_state);
		game.showNotify();
		assertEquals(MAIN_MENU, game.game_state);
	}
}
