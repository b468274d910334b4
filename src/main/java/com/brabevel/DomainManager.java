/*
 * Holds the API domain list and the current domain. Whenever the current domain changes, it
 * rebuilds the two static HTTPS base URLs for the v1 and v2 paths. loadDomains reads a
 * comma-separated string from preferences into the list. initBaseUrls picks the first entry, and
 * switchDomain moves to another one and marks the switch. DomainRetryCallback advances domainIndex
 * and reads the list and the flag to decide on retries. The single instance is created on the
 * first getInstance call.
 */
package com.brabevel;

import android.text.TextUtils;
import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;

import java.util.ArrayList;
import java.util.List;

public class DomainManager {

    public String httpPrefix = "http://";
    public String httpsPrefix = "https://";
    public String currentDomain;
    public List<String> domains;
    public boolean domainSwitched = false;

    public static DomainManager instance;

    public int domainIndex = 0; // 域名尝试索引

    public static String baseUrlV1;
    public static String baseUrlV2;

    public static DomainManager getInstance() {
        if (instance == null) {
            instance = new DomainManager();
        }
        return instance;
    }

    public void setDomain(String domain) {
        this.currentDomain = domain;
        // The domain is placed between the https prefix and the path, so it must carry no scheme
        // and no trailing slash.
        baseUrlV1 = httpsPrefix + domain + "/api/mobile/v1/";
        baseUrlV2 = httpsPrefix + domain + "/api/mobile/v2/";
    }

    public String getDomain() {
        return currentDomain;
    }

    public void setDomains(String urlsFromPrefs) {
        // urlsFromPrefs 判空
        if (urlsFromPrefs == null || urlsFromPrefs.isEmpty()) {
            Log.w("setUrls", "urls is null or empty");
            this.domains = new ArrayList<>(); // 避免空指针异常
            return;
        }
        String[] parts = urlsFromPrefs.split(",");
        List<String> list = new ArrayList<>(parts.length);
        for (String part : parts) {
            // Entries are kept as written, with no trimming: "a, b" gives "a" and " b", while
            // split drops trailing empty parts, so "a,b," gives two entries.
            list.add(part);
        }
        this.domains = list;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void initBaseUrls() {
        // 设置当前域名为域名列表的第一个元素
        currentDomain = domains.get(0);
        // 构建 API 版本 1 的基本 URL
        baseUrlV1 = httpsPrefix + currentDomain + "/api/mobile/v1/";
        // 构建 API 版本 2 的基本 URL
        baseUrlV2 = httpsPrefix + currentDomain + "/api/mobile/v2/";
    }

    public void loadDomains() {
        // 从配置中加载域名列表
        String urls = PrefsUtil.getInstance(BrabeVel.getInstance().getActivity()).getString("urls");
        DomainManager.getInstance().setDomains(urls);
    }

    public void switchDomain(String domain) {
        // A null or empty domain is ignored, leaving the flag and both base URLs unchanged.
        if (!TextUtils.isEmpty(domain)) {
            this.setDomainSwitched(true);
            LogUtil.w("域名改变为: " + domain);
            this.setDomain(domain);
        }
    }

    public Boolean isDomainSwitched() {
        return domainSwitched;
    }

    public void setDomainSwitched(boolean b) {
        domainSwitched = b;
    }
}
