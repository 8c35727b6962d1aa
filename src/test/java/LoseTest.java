/*
 * Zero blood plays the hero's fall through frames 7 and 8 into the lose screen, and the left soft
 * key then returns to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoseTest extends GameTestBase {

	@Test
	public void heroWithNoBloodFallsThenLoseScreenReturnsToMainMenu() throws Exception {
		toPlay();
		game.man.blood = 0;
		waitFor("the fall", () -> game.man.frame == 7);
		waitState(FALSE);
		assertEquals(8, game.man.frame);
		press(SOFT_LEFT);
		waitState(MAIN_MENU);
	}
}
