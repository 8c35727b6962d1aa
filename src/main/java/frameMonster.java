/**
 * Plain data holder with public fields for position, size, facing, frame, counters, speeds and hit
 * flags; no logic.
 */
public class frameMonster {
	public final byte LRSp=8;
	public byte who,w=39, h=50, face=3, frame=0, life=0, hurt=0, blood;
	public short UDSp=0;
	public short downHere, x, y;
	public boolean hitManRun=false, hitManAtt=false, hitMonsterHurt=false;
	
	public frameMonster(){
	}
	
}
