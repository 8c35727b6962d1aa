/*
 * Checks the gate-1 talk. The left soft key on the story opens it at lp_strTalk 1, a press of 5
 * moves that to 3, and the left soft key skips into play.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TalkTest extends GameTestBase {

	@Test
	public void softKeyStartsGateTalkKeysPageItAndExitStartsPlay() throws Exception {
		toMainMenu();
		press(Canvas.KEY_NUM5);
		waitState(BEGIN);
		press(SOFT_LEFT);
		waitState(TALK);
		assertEquals(1, get("lp_strTalk"));
		press(Canvas.KEY_NUM5);
		assertEquals(3, get("lp_strTalk"));
		assertEquals(TALK, game.game_state);
		press(SOFT_LEFT);
		waitState(RUN);
	}
}
