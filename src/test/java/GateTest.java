/*
 * Checks gate progression by ending each wave at once. Each time, howManyMonster is set to 0 and a
 * bloodless kind-99 monster is placed, which lets the loop open the next gate with its wave count
 * and talk. At gate 5, a dead boss leads through a talk to the main menu, with gate back at 1.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GateTest extends GameTestBase {

	@Test
	public void clearingLastWaveOpensNextGateAndGateFiveDefeatEndsOnMainMenu() throws Exception {
		toPlay();
		for (int gate = 2; gate <= 5; gate++) {
			game.man.howManyMonster = 0;
			game.monster = new frameMonster[] { monster(99, 0, 0) };
			final int next = gate;
			// gates 3 and 4 have six waves and no intro talk
			final boolean talk = gate != 3 && gate != 4;
			// Gates 2 and 5 open with a count of 4 and go through a talk before RUN.
			waitFor("gate " + gate, () -> get("gate") == next && game.man.howManyMonster == (talk ? 4 : 6)
					&& game.game_state == (talk ? TALK : RUN));
			if (talk) {
				hold(Canvas.KEY_NUM5, () -> game.game_state == RUN);
			}
		}
		frameMonster boss = monster(3, 30, 0);
		boss.hurt = -1;
		game.monster = new frameMonster[] { boss };
		waitState(TALK);
		hold(Canvas.KEY_NUM5, () -> game.game_state == MAIN_MENU);
		assertEquals(1, get("gate"));
	}
}
