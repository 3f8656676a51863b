/*
 * Adapter for the association list that reuses MyGovAdapter completely, including its
 * item_organization rows and its title and synopsis binding, by passing both arguments to the
 * parent constructor.
 */
package app.part.information.model.adpter;

import android.content.Context;

import app.part.information.model.ApiSerivce.AdvisoryOrganizationBean;

import java.util.List;

/**
 * 组织机构（协会）列表适配器，行与政府机构相同
 */
public class MyAssoAdapter extends MyGovAdapter {

    public MyAssoAdapter(List<AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean> list, Context context) {
        super(list, context);
    }
}
