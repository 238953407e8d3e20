package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.tallanor.background.R;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The operator's back end (MainBackgroundActivityV2) with the settings and slots the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackgroundV2Test {

    private Context m_context;
    private ActivityController<MainBackgroundActivityV2> m_controller;

    @Before
    public void setUp() throws Exception {
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(EventBus.class, "defaultInstance", null);
        m_context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(m_context);
        // the app's language is the device's, so the back end does not restart the app
        TcnShareUseData.getInstance().setOtherData("languageLocal", java.util.Locale.getDefault().getLanguage());
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, 10);
    }

    @After
    public void tearDown() throws Exception {
        if (m_controller != null) {
            m_controller.pause().stop().destroy();
        }
        TcnSQLiteOpenHelper.getInstance(m_context).close();
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(EventBus.class, "defaultInstance", null);
    }

    private static void setInstance(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainBackgroundActivityV2 start() {
        m_controller = Robolectric.buildActivity(MainBackgroundActivityV2.class).setup();
        idle(500);
        return m_controller.get();
    }

    /** The "please wait" view that a lazy page shows until it builds its layout. */
    private static boolean isPlaceholder(View view) {
        return view instanceof ScrollView && ((ViewGroup) view).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).getId() == R.id.tv_wait;
    }

    /** Each first-level menu button shows its page, and the page builds its own content. */
    @Test
    public void eachFirstLevelMenuOpensItsPage() {
        MainBackgroundActivityV2 activity = start();
        RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertTrue(oneMenus.getChildCount() > 3);
        for (int i = 0; i < oneMenus.getChildCount(); i++) {
            RadioButton button = (RadioButton) oneMenus.getChildAt(i);
            button.performClick();
            idle(500);
            assertEquals(i, pager.getCurrentItem());
            V2BaseLazyFragment page = (V2BaseLazyFragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(button.getText().toString(), page.getStringTitle());
            assertTrue(page.getUserVisibleHint());
            View content = page.getView();
            assertNotNull("page " + button.getText(), content);
            // the lazy page has replaced its "please wait" placeholder with its own layout
            assertFalse("page " + button.getText() + " built its content", isPlaceholder(((ViewGroup) content).getChildAt(0)));
        }
    }
}
