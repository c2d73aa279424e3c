package com.ixtelin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.push.PushDispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import server.ReplacementServer;

/** The other side of a call: a member with diamonds on another device, talking to the server directly. */
final class Caller {

    final ReplacementServer server;
    final String session, id, nick;

    private Caller(ReplacementServer server, JsonObject registered) {
        this.server = server;
        this.session = registered.get("sessionId").getAsString();
        this.id = registered.getAsJsonObject("user").get("id").getAsString();
        this.nick = registered.getAsJsonObject("user").get("nickName").getAsString();
    }

    /** A new woman's account that bought membership and 100 diamonds (test store, see TestStore). */
    static Caller member(ReplacementServer server) throws Exception {
        Caller c = new Caller(server, TestStore.post(server, null, "/user/register", "gender=1&age=24"));
        TestStore.buy(server, c.session, "member_1m");
        TestStore.buy(server, c.session, "diamonds_100");
        return c;
    }

    /** Calls the user (type 1 video, 2 voice); the channel id. */
    String call(String uid, int type) throws Exception {
        JsonObject r = post("/msg/sendVideoChat", "receiUserId=" + uid + "&type=" + type + "&source=2&authVoiceFlag=2");
        assertEquals(r.toString(), 1, r.get("respCode").getAsInt());
        return r.get("channelId").getAsString();
    }

    JsonObject post(String path, String form) throws Exception {
        return TestStore.post(server, session, path, form);
    }

    /** The pushes the server sent this side. */
    List<String> pushes() {
        return server.pushes(id);
    }

    /** Hands the server's pushes for the user to the app's push dispatcher, as the push receivers do. */
    static void deliver(ReplacementServer server, String uid) {
        for (String json : server.pushes(uid)) {
            PushDispatcher.getInstance().dispatchPushJson(RuntimeEnvironment.getApplication(), json);
        }
        AppRun.idle();
    }

    /** Hands the server's pushes for the user to the app's push dispatcher, as the push receivers do; the screen they open. */
    static <T extends Activity> T delivered(ReplacementServer server, String uid, Class<T> screen) {
        deliver(server, uid);
        Intent opened = null;
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                opened = i;
            }
        }
        assertNotNull("no " + screen.getSimpleName() + " opened", opened);
        return AppRun.start(screen, opened);
    }
}
