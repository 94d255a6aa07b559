/*
 * Empty subclass that exposes inherited WeChat OAuth callback handling under this app's package.
 */
package nordavan.com.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
