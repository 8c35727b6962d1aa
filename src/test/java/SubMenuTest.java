/*
 * In play, the left soft key opens a menu. Its first entry resumes play, its third opens help that
 * returns to the menu, and its left soft key quits to the main menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SubMenuTest extends GameTestBase {

	@Test
	public void resumeHelpAndBackToMainMenu() throws Exception {
		toPlay();
		press(SOFT_LEFT);
		waitState(SUB_MENU);
		press(Canvas.KEY_NUM5);
		waitState(RUN);
		press(SOFT_LEFT);
		waitState(SUB_MENU);
		press(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM5);
		waitState(HELP);
		press(SOFT_RIGHT);
		waitState(SUB_MENU);
		press(Canvas.KEY_NUM2);
		assertEquals(1, get("menu_choose"));
		press(SOFT_LEFT);
		waitState(MAIN_MENU);
	}
}
