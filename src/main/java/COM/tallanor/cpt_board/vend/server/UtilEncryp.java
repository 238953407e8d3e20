/*
 * Small integer helpers. One counts a delay step down or derives a new step count from the last
 * two decimal digits of a group and a base. The others test whether a timestamp is within 5000 ms
 * of now and whether a flag equals 1.
 */
package com.tallanor.cpt_board.vend.server;

public class UtilEncryp {

	// Counts down a non-zero step count; at zero, derives a new one from group and base
	public static int getDelayStepCnt(int iGroup, int iDelayStepCnt, int iBase) {
		// Only the last two decimal digits of group and base affect the result.
		int iGrp = iGroup % 100;
		int iBa = iBase % 100;
		// At zero, returns a new count only when the r0 test matches; otherwise 0 is returned
		// unchanged. For non-negative inputs the new count is 1 to 5, so the & 0xff mask leaves it
		// as is.
		if (iDelayStepCnt == 0) {
			if (iGrp < iBa) {
				int m0 = ((iBa + iGrp) % 25) + ((iBa - iGrp) % 6);
				int m1 = (iGrp % 5) + (iBa % 11);
				int r0 = m0 + ((m1 << 3) + (iBa | iGrp)) + 12 + 7;
				if (r0 % 10 == 5) {
					return (((iBa | iGrp) + (iBa % 5) + (iGrp % 8)) % 5 + 1) & 0xff;
				}
			} else {
				int m0 = (iBa << (iGrp % 3)) + (iGrp | iBa);
				int m1 = (iGrp % 7) + (iBa % 12);
				int r0 = m0 + ((m1 << 2) + (iGrp ^ iBa)) + 55 + 8;
				if (r0 % 10 == 3) {
					return (((iGrp ^ iBa) + (iBa & 0x55) + (iGrp % 6)) % 5 + 1) & 0xff;
				}
			}
		} else {
			iDelayStepCnt -= 1;
		}

		return iDelayStepCnt;
	}

	public static boolean isIn(long UpdateTime) {
		// Accepts times up to 5000 ms before or after now.
		return Math.abs(System.currentTimeMillis() - UpdateTime) <= 5000;
	}

	public static boolean isGo(int iIsGo) {
		// Only 1 counts as true; every other value is false.
		return 1 == iIsGo;
	}

}
