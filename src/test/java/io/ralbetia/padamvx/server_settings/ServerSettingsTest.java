package io.ralbetia.padamvx.server_settings;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import server.LocalServer;

import static org.junit.Assert.assertEquals;

/** The server settings: test a custom server, switch to it, and the app starts again on it. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {
    private LocalServer server;
    private LocalServer other;

    @Before
    public void startServers() throws Exception {
        server = AppRun.startServer();
        other = LocalServer.start(0);
    }

    @After
    public void stopServers() {
        server.stop();
        other.stop();
    }

    @Test
    public void switchToATestedServer() throws Exception {
        AppRun.land();
        Ralbetia.INSTANCE.getServerService().getStorage().store(new PCustomServer("other", other.url()));
        Activity settings = Robolectric.buildActivity(ServerSettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.item_list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("other".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_server_title)).getText())) row = list.getChildAt(i);
        }
        row.findViewById(R.id.block_server_settings_header).performClick();
        row.findViewById(R.id.btn_server_test).performClick();
        View switchOn = row.findViewById(R.id.btn_server_switch_on);
        AppRun.waitFor(switchOn::isEnabled);
        switchOn.performClick();
        assertEquals(other.url(), Ralbetia.INSTANCE.getServerService().getCurrentServer().getURL());
        assertEquals(SplashActivity.class, AppRun.next(settings).getClass());
    }
}
