package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.App;

import java.util.List;

/**
 * App queries; each takes an App entity as its filter.
 */
public interface AppService extends BaseService<App, Long> {
    /**
     * 按点击次数排序查询应用
     * @return
     */
    List<App> findListByClickNumSort(App app);

    /**
     * 保存后台应用配置
     * @param id
     * @param modelConfig
     * @return
     */
    ResultCode saveModelConfig(Long id, String modelConfig);

    /**
     * 机构和应用分配
     * @param app
     * @return
     */
    PageList<App> findOrgBinAppPage(App app,Integer pageNum,Integer pageSize);

    /**
     * Same filter as findList, with results ordered by sn.
     */
    List<App> findListOrderBySn(App app);

    /**
     * 查询启用的应用
     * @param app
     * @return
     */
    List<App> findAppList(App app);
}
