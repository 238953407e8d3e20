package com.tallanor.cpt_board.media;

import android.graphics.Bitmap;

/**
 * QR code pictures for the board's screens, drawn by the tools' QR code maker.
 */
public class QrCode {

	public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
		return com.tallanor.tools.utils.QrCode.createQRImage(content, width, height, logo);
	}
}
