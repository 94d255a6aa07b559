/*
 * Robolectric tests that WXEntryActivity passes on only a genuine WeChat launch. A launch intent
 * built through the OpenSDK channel, as WeChat would send it, should deliver the parsed login
 * response to AbsWXCallbackActivity's static handler and then close the activity. The same intent
 * without its token key should deliver nothing but still close. Before each test, a recording
 * handler is installed that appends whatever arrives to handedOn, which the tests then inspect.
 */
package nordavan.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> handedOn = new ArrayList<>();

    @Before
    public void listenAsTheOAuthSide() {
        // The handler is static, so it is replaced before each test; otherwise a handler from an
        // earlier test instance would keep writing into that instance's old list.
        AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                handedOn.add(req);
            }

            @Override
            public void onResp(BaseResp resp) {
                handedOn.add(resp);
            }
        };
    }

    /** Plays WeChat's part: sends a login response to the activity over the OpenSDK's channel. */
    private static Intent sentByWeChat() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        resp.state = "login-state";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The forged-launch test removes this key to make the intent look unsent by WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "nordavan.com";
        args.targetClassName = "nordavan.com.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        // Sending starts an activity instead of returning an intent, so the intent is read back
        // from the shadow application's queue of started activities.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        // WeChat can reach the activity only where the manifest registers and exports it
        assertTrue(app.getPackageManager().resolveActivity(sent, 0).activityInfo.exported);
        return sent;
    }

    @Test
    public void loginResponseFromWeChatReachesTheOAuthSide() {
        // setup() runs onCreate, which handles the launch intent straight away.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, sentByWeChat()).setup().get();

        // Exactly one entry is expected, so a duplicate or extra hand-on fails here.
        assertEquals(1, handedOn.size());
        SendAuth.Resp resp = (SendAuth.Resp) handedOn.get(0);
        assertEquals(BaseResp.ErrCode.ERR_OK, resp.errCode);
        assertEquals("auth-code", resp.code);
        assertEquals("login-state", resp.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgedLaunchHandsNothingOnAndCloses() {
        Intent forged = sentByWeChat();
        // Without the key, the OpenSDK is expected to refuse the intent; finish() still runs
        // because handle calls it unconditionally.
        forged.removeExtra("wx_token_key");

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, forged).setup().get();

        assertTrue(handedOn.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
