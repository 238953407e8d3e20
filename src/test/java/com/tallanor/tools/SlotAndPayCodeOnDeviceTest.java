package com.tallanor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.CustomButtonHelper;
import com.tallanor.tools.utils.CoffeeRepleniNewShment;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What goes from the board process to the screens: a slot crosses as a Parcel, and a pay link is
 * shown as a QR code that a phone must read back; a skinned button's label, and the coffee stock
 * that the screens save and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotAndPayCodeOnDeviceTest {

    @Test
    public void aSlotCrossesTheProviderAsAParcel() {
        Coil_info slot = new Coil_info();
        slot.setCoil_id(12);
        slot.setPar_name("Cola");
        slot.setPar_price("3.50");
        slot.setSalePrice("3.00");
        slot.setExtant_quantity(7);
        slot.setOtherParam2("{\"key\":\"1_1\"}");
        slot.setVerifyAge(18);
        Parcel parcel = Parcel.obtain();
        slot.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Coil_info copy = Coil_info.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(12, copy.getCoil_id());
        assertEquals("Cola", copy.getPar_name());
        assertEquals("3.00", copy.getFinalPrice());
        assertEquals(7, copy.getExtant_quantity());
        assertEquals("{\"key\":\"1_1\"}", copy.getOtherParam2());
        assertEquals(18, copy.getVerifyAge());
    }

    @Test
    public void thePayLinkQrCodeReadsBack() throws Exception {
        String link = "https://pay.example/q?mid=0000001&slot=12&amount=3.50";
        Bitmap code = QrCode.createQRImage(link, 300, 300, null);
        assertNotNull(code);
        int[] pixels = new int[300 * 300];
        code.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    /** A skinned button whose colour, background and height are resource references keeps its label. */
    @Test
    public void aSkinnedButtonKeepsItsLabelBesideItsResourceAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Buy")
                .addAttribute(android.R.attr.textColor, "@color/background_blue")
                .addAttribute(android.R.attr.background, "@drawable/alipay_logo")
                .addAttribute(android.R.attr.layout_height, "@dimen/sw_100")
                .build();
        TextView button = new TextView(context, attrs);
        CustomButtonHelper.create(button).loadFromAttributes(attrs, 0);
        assertEquals("Buy", button.getText().toString());
        assertEquals(0xFF1976D2, button.getCurrentTextColor());
    }

    /** The coffee stock saved on a machine whose company folder is not TcnFolder is read back. */
    @Test
    public void theSavedCoffeeStockIsReadBackWithAnotherCompanyFolder() {
        Context context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(context);
        TcnShareUseData.getInstance().setProgramCompanyLogo("ABC");
        CoffeeRepleniNewShment stock = new CoffeeRepleniNewShment();
        stock.setCupnum("25");
        stock.save();
        CoffeeRepleniNewShment read = CoffeeRepleniNewShment.get(context);
        assertNotNull(read);
        assertEquals("25", read.getCupnum());
    }
}
