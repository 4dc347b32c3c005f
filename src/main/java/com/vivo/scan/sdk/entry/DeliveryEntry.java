/*
 * Builds a delivery-tracking entry from a JSON array whose first element holds a "data" object.
 * dataParse fills in the express code and number, looks up the courier name, and derives the app
 * deep link, quick-app link, package name and source label from whether the code contains
 * "VIVO_JD". It then reads the trace steps into DeliveryStatusBean objects, sorts them newest
 * first and takes the latest step's time as the entry time. Each bean parses its own time string
 * so that steps can be ordered by timestamp.
 */
package com.vivo.scan.sdk.entry;

import scan.sdk.base.core.util.DateUtil;
import scan.sdk.base.core.util.JsonUtil;
import scan.sdk.base.core.util.LogUtil;

import com.vivo.scan.sdk.entry.courier.CourierRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryEntry extends BaseEntry {
    private static final String TAG = "DeliveryEntry";

    private static final long serialVersionUID = 1L;
    /**
     * Every string field starts empty, so the getters return "" rather than null before a
     * successful parse.
     */
    private String mCpCode = "";
    private String mExpressNo = "";
    private String mCourier = "";
    private String mStatus = "";
    private String mStatusDesc = "";
    private String mSource = "";
    private String mTime = "";
    private List<DeliveryStatusBean> mStatuses = new ArrayList<>();
    private String mDetailUrl = "";
    private String mDetailToApp = "";
    private String mDetailToFastApp= "";
    private String mPackageName = "";

    /**
     * Reads both mCpCode and mExpressNo, so it must run after both are set, as dataParse does. A
     * null code takes the else branch, and the express number and code are put into the links as
     * they are.
     */
    private void udpateUri(){
        if(mCpCode != null && mCpCode.contains("VIVO_JD")) {
            mDetailToApp = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"sourceValue\":\"win_Wuliu\",\"sourceType\":\"win_Search\",\"des\":\"orderDetail\",\"orderId\":\"" + mExpressNo + "\",\"M_sourceFrom\":\"vivo\",\"msf_type\":\"click\"}";
            mDetailToFastApp = "hap://app/com.jd.quickApp//?params={\"category\":\"jump\",\"des\":\"orderDetail\",\"orderId\":\"" + mExpressNo + "\"}";
            mPackageName = "com.jingdong.app.mall";
        } else {
            mDetailToApp = "cainiao://startapp/logistic?data={\"needLogin\":\"true\"}&from=vivo&mailNo=" + mExpressNo + "&cpCode=" + mCpCode;
            mDetailToFastApp = "hap://app/com.cainiao.guoguoquickapp/logisticsDetail?mailNo=" + mExpressNo + "&resCode=" + mCpCode + "&from=syscard";
            mPackageName = "com.cainiao.wireless";
        }
    }

    /**
     * Uses the same code test as udpateUri, so the source label always matches the chosen link
     * target.
     */
    private void updateSource() {
        if(mCpCode != null && mCpCode.contains("VIVO_JD")) {
            mSource = "京东物流";
        } else {
            mSource = "菜鸟裹裹";
        }
    }

    @Override
    public boolean dataParse(String data) {
        super.dataParse(data);

        boolean result = false;
        JSONObject signData;
        try {
            JSONArray jo = new JSONArray(data);
            // optJSONObject gives null when "data" is absent or is not an object, which leads to a
            // false result.
            signData = jo.getJSONObject(0).optJSONObject("data");
            if (signData != null) {
                // optString returns "" for absent keys, so a missing code still reaches the link
                // branch that does not contain "VIVO_JD".
                mCpCode = signData.optString("cpCode");
                mExpressNo = signData.optString("mailNo");
                mCourier = CourierRegistry.getInstance().getCourierName(mCpCode);
                udpateUri();
                updateSource();
                mStatus = signData.optString("logisticsStatus");
                mStatusDesc = signData.optString("logisticsStatusDesc");
                // A missing "fullTraceDetail" gives null, and the loop is then skipped, so the
                // fields above are kept and parsing still succeeds.
                JSONArray traceDetailList = signData.optJSONArray("fullTraceDetail");
                for (int i = 0; traceDetailList != null && i < traceDetailList.length(); i++) {
                    String statusDesc = JsonUtil.getString(traceDetailList.optJSONObject(i), "desc");
                    String statusTime = JsonUtil.getString(traceDetailList.optJSONObject(i), "time");
                    String status = JsonUtil.getString(traceDetailList.optJSONObject(i), "action");
                    // Steps are appended to the existing list, which is not cleared, so a second
                    // parse adds to the earlier steps.
                    mStatuses.add(new DeliveryStatusBean(status, statusDesc, statusTime));
                }
                if(mStatuses != null && mStatuses.size() > 0) {
                    // Orders steps by descending parsed time, so index 0 is the latest. For
                    // example, steps at 10:00 and 12:00 give 12:00 first. Steps whose time did not
                    // parse have mRawTime 0 and sort last.
                    Collections.sort(mStatuses, Collections.reverseOrder());
                    mTime = mStatuses.get(0).mTime;
                }
                result = true;
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "dataParse.exception = " + e);
        }
        return result;
    }

    public String getCourier() {
        return mCourier;
    }

    public String getDetailToApp() {
        return mDetailToApp;
    }

    public String getDetailToFastApp() {
        return mDetailToFastApp;
    }

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public String getExpressNo() {
        return mExpressNo;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSource() {
        return mSource;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public List<DeliveryStatusBean> getStatuses() {
        return mStatuses;
    }

    public String getTime() {
        return mTime;
    }

    public void setCourier(String courier) {
        mCourier = courier;
    }

    public void setExpressNo(String expressNo) {
        mExpressNo = expressNo;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setStatusDesc(String statusDesc) {
        mStatusDesc = statusDesc;
    }

    /**
     * Replaces the list reference itself; getStatuses returns the same live list.
     */
    public void setStatuses(List<DeliveryStatusBean> statuses) {
        mStatuses = statuses;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * One trace step. Its ordering follows the parsed timestamp, not the raw string.
     */
    public static class DeliveryStatusBean implements Serializable, Comparable<DeliveryStatusBean> {
        private static final long serialVersionUID = 1L;

        String mStatus;
        String mDetail;
        String mTime;
        /**
         * Stays 0 when the time string cannot be parsed.
         */
        long mRawTime = 0L;
        String mOnlyDate;
        String mOnlyTime;

        public DeliveryStatusBean(String status, String detail, String time) {
            mStatus = status;
            mDetail = detail;
            mTime = time;
            updateTime();
        }

        public String getDetail() {
            return mDetail;
        }

        public String getOnlyDate() {
            return mOnlyDate;
        }

        public String getOnlyTime() {
            return mOnlyTime;
        }

        public String getStatus() {
            return mStatus;
        }

        public String getTime() {
            return mTime;
        }

        public void setDetail(String detail) {
            mDetail = detail;
        }

        public void setTime(String time) {
            mTime = time;
            updateTime();
        }

        /**
         * When parsing fails, the earlier values are kept: 0 and null after construction, or the
         * previous step's values after setTime.
         */
        void updateTime() {
            Date date = DateUtil.parse(mTime);
            if (date != null) {
                mRawTime = date.getTime();
                mOnlyDate = DateUtil.format(date, "MM-dd");
                mOnlyTime = DateUtil.format(date, "HH:mm");
            }
        }

        /**
         * Ascending by timestamp, and steps with equal times compare as 0; dataParse reverses this
         * order to put the newest first.
         */
        @Override
        public int compareTo(DeliveryStatusBean o) {
            return Long.compare(this.mRawTime, o.mRawTime);
        }
    }
}
