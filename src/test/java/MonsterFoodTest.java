/*
 * Checks that a monster started at attack frame 4 costs the hero 2 blood (83 to 81). It also
 * checks that food of kinds 6 and 7 disappears once eaten and heals him, capped at 83.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MonsterFoodTest extends GameTestBase {

	@Test
	public void attackingMonsterHurtsAndFoodHealsUpToMax() throws Exception {
		toPlay();
		final frameMan man = game.man;
		frameMonster attacker = monster(0, 20, 20);
		attacker.frame = 4;
		game.monster = new frameMonster[] { attacker };
		waitFor("the hit", () -> man.blood == 81);

		man.blood = 70;
		game.monster = new frameMonster[] { monster(6, 0, 0) };
		waitFor("the food eaten", () -> game.monster == null);
		// Kind 6 heals 8 here, from 70 to 78.
		assertEquals(78, man.blood);
		man.blood = 80;
		game.monster = new frameMonster[] { monster(7, 0, 0) };
		waitFor("the food eaten", () -> game.monster == null);
		assertEquals(83, man.blood);
	}
}
