/*
 * Walks help and about from the main menu. Help's page index stops at 0 going up and at 15 going
 * down, and the right soft key returns from both screens.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpAboutTest extends GameTestBase {

	@Test
	public void helpScrollsBetweenFirstAndLastPageAndBothReturn() throws Exception {
		toMainMenu();
		press(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM5);
		waitState(HELP);
		press(Canvas.KEY_NUM2);
		assertEquals(0, get("lp_help_word"));
		hold(Canvas.KEY_NUM8, () -> get("lp_help_word") == 15);
		press(Canvas.KEY_NUM8);
		assertEquals(15, get("lp_help_word"));
		press(Canvas.KEY_NUM2);
		assertEquals(14, get("lp_help_word"));
		press(SOFT_RIGHT);
		waitState(MAIN_MENU);

		// The main menu keeps its choice after help returns, so one more 8 moves from help to
		// about.
		press(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM5);
		waitState(ABOUT);
		press(SOFT_RIGHT);
		waitState(MAIN_MENU);
	}
}
