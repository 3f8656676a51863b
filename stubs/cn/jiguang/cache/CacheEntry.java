// Stand-in for the JPush core SDK's CacheEntry: one cached record read by CacheDatabase.toEntry.
package cn.jiguang.cache;

public class CacheEntry {
    private String id, packageName, token, resId, appKey;
    private int msgFlag, postFlag, networkType, createTime, clientType, tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public void setPostFlag(int postFlag) {
        this.postFlag = postFlag;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "CacheEntry{id=" + id + ", packageName=" + packageName + ", token=" + token + ", resId=" + resId
                + ", appKey=" + appKey + ", msgFlag=" + msgFlag + ", postFlag=" + postFlag + ", networkType="
                + networkType + ", createTime=" + createTime + ", clientType=" + clientType + ", tag=" + tag + "}";
    }
}
