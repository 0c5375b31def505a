package com.soldetro.mahua.agent.response;

import com.soldetro.mahua.user.entity.response.ObtainActivityResp;

import java.util.List;

/**
 * agent_activity/SeeActivity response: an agent's coupon campaigns, each one as agent_activity/SeeActivityInfo answers it.
 */
public class ActivityListResp {

    private List<ObtainActivityResp.DataBean> data;

    public List<ObtainActivityResp.DataBean> getData() {
        return data;
    }

    public void setData(List<ObtainActivityResp.DataBean> data) {
        this.data = data;
    }
}
