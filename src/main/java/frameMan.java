public class frameMan {
	public final byte w=20, h=40, max_blood=83, 
					  LRSp=8, initJump=-20, needBlood=15;
	public byte att=3,
				face=2, 
				frame=0,
				bigATT=0, maxBigAtt=30;
	public short UDSp=0; //jump speed
	/**
	 * Starts full at max_blood; as a byte, it wraps if pushed past 127.
	 */
	public byte hurt=0, blood=max_blood,
				pass=0, howManyMonster=4;
	public short downHere; //the position of man when landing down
	public short x, y; //man location
	public short mapCanGoMin=80, mapCanGoMax=128;
	
	public frameMan(){}
}
