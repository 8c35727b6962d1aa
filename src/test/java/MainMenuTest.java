/*
 * Checks that the main menu wraps from 0 up to 3 and back, and that a new game opens the story
 * with the hero reset.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest extends GameTestBase {

	@Test
	public void upAndDownWrapAndNewChallengeShowsStory() throws Exception {
		toMainMenu();
		press(Canvas.KEY_NUM2);
		assertEquals(3, get("menu_choose"));
		press(Canvas.KEY_NUM8);
		assertEquals(0, get("menu_choose"));
		press(Canvas.KEY_NUM5);
		waitState(BEGIN);
		assertEquals(83, game.man.blood);
		assertEquals(64, game.man.x);
		assertEquals(1, get("gate"));
	}
}
