package com.tallanor.cpt_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.tallanor.cpt_controller.bean.ViewWMInfo;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TcnVendIFTest {

    private final List<VendEventInfo> events = new ArrayList<>();
    private final TcnVendIF.VendEventListener listener = events::add;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(context);
        KeyValueStorage.clearAll();
        TcnVendIF.getInstance().registerListener(listener);
    }

    @After
    public void tearDown() {
        TcnVendIF.getInstance().unregisterListener(listener);
    }

    /** An event of the board reaches the app's service, which hands it to the screens' listeners. */
    @Test
    public void boardEventReachesTheListeners() throws Exception {
        AppVendService service = Robolectric.buildService(AppVendService.class).create().get();
        Messenger toApp = new Messenger(service.onBind(new Intent()));
        Bundle bundle = new Bundle();
        bundle.putInt("eID", 15);
        bundle.putInt("lP1", 12);
        bundle.putString("lP4", "1.50");

        toApp.send(Message.obtain(null, 15, 12, -1, bundle));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(15, events.get(0).m_iEventID);
        assertEquals(12, events.get(0).m_lParam1);
        assertEquals("1.50", events.get(0).m_lParam4);
    }

    /** The standby advert shows after the standby time, hides at once, and a stop cancels the show. */
    @Test
    public void standbyAdvertWaitsForTheStandbyTime() {
        TcnShareUseData.getInstance().setStandbyImageTime(30);

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(37, events.get(0).m_iEventID);
        assertEquals(1, events.get(0).m_lParam1);

        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.get(1).m_lParam1);

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, events.size());
    }

    /** The views' texts are those of the selected skin's language. */
    @Test
    public void viewTextsFollowTheSelectedLanguage() {
        ViewWMInfo row = new ViewWMInfo();
        row.setView("app_shopping_tips_tvdisount");
        ViewWMInfo.DataBean en = new ViewWMInfo.DataBean();
        en.setLanguage("en_Discount");
        ViewWMInfo.DataBean iw = new ViewWMInfo.DataBean();
        iw.setLanguage("iw_הנחה");
        row.setData(Arrays.asList(en, iw));
        TcnVendIF.setWmInfoList(Arrays.asList(row));

        TcnShareUseData.getInstance().setWmLanguage("iw.skin");
        List<WM_View_info> texts = TcnVendIF.getViewWmInfo();

        assertEquals("IW", TcnVendIF.LanguageChangeSkin("iw.skin"));
        assertEquals(1, texts.size());
        assertEquals("app_shopping_tips_tvdisount", texts.get(0).getView());
        assertEquals("iw_הנחה", texts.get(0).getName());
    }

    /**
     * A call on the component bus goes to the controller registered under its name: the new
     * advert text is stored and the screens are told (event 36). A name that no component has
     * gets the bus's not-found result.
     */
    @Test
    public void busHandsACallToTheController() {
        CC.registerComponent(new ComponentController());

        CCResult result = CC.obtainBuilder("ComponentController").setActionName("advert_TEXT_AD")
                .addParam("lParam4", "Cold drinks here").build().call();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.isSuccess());
        assertEquals("Cold drinks here", TcnShareUseData.getInstance().getAdvertText());
        assertEquals(36, events.get(0).m_iEventID);
        assertEquals(CCResult.CODE_ERROR_NO_COMPONENT_FOUND,
                CC.obtainBuilder("ComponentNobody").setActionName("init").build().call().getCode());
    }
}
