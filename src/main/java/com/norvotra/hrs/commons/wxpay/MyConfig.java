/*
 * Adapts a WxPay settings object to the WeChat Pay SDK's WXPayConfig interface. App ID, merchant
 * ID and key are read from that object on every call. The certificate is opened from its
 * configured path. The connect and read timeouts are fixed at 8 and 10 seconds.
 */
package com.norvotra.hrs.commons.wxpay;

import com.github.wxpay.sdk.WXPayConfig;
import com.norvotra.hrs.commons.wxpay.pojo.WxPay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyConfig implements WXPayConfig {
    private static final Logger log= LoggerFactory.getLogger("error");
    private WxPay wxPay;

    public MyConfig(WxPay wxPay) {
        this.wxPay = wxPay;
    }

    public String getAppID() {
        return wxPay.getAppid();
    }

    public String getMchID() {
        return wxPay.getMchid();
    }

    public String getKey() {
        return wxPay.getWechartkey();
    }

    public InputStream getCertStream() {
        // 证书文件不存在时返回 null
        String path = wxPay.getPath();
        log.info("微信证书文件路径：" + path);
        FileInputStream instream = null;
        // Any exception is caught here, not only a missing file, and the method then returns null.
        // Each call opens a new stream that this class never closes.
        try {
            instream = new FileInputStream(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instream;
    }

    public int getHttpConnectTimeoutMs() {
        return 8000;
    }

    public int getHttpReadTimeoutMs() {
        return 10000;
    }
}
