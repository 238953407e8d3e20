package com.tallanor.cpt_board.ICCard;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Keeps each card sale on the storage, one line a sale in /ICCard/CardDeal.txt: the time, the
 * slot, the card, the goods and the result (0 shipped, 1 failed).
 */
public class FileDeal {

	public static void dealResult(int slotNo, String cardNumber, String goodsName, int flag) {
		String line = TcnUtility.getTime("yyyy-MM-dd HH:mm:ss") + "|" + slotNo + "|" + cardNumber + "|" + goodsName + "|" + flag;
		FileOperation.instance().writeFileByLine(line, "/ICCard", "CardDeal.txt");
	}
}
