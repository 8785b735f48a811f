/*
 * Stores up to three authentication methods per realm as ordered link rows beside the realm
 * itself. save writes the realm first so its id exists, then inserts one link per non-null login
 * id; edit updates the realm, deletes its existing links and writes them again. A failure while
 * writing links marks the transaction rollback-only and returns 100000002. changeStatus updates
 * the realm alone and leaves its links as they are.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AmAuthReamlDao;
import com.brasarix.iam.dao.AmReamlLoginDao;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.ReamlLogin;
import com.brasarix.iam.service.AmAuthReamlService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("amAuthReamlService")
public class AmAuthReamlServiceImpl extends BaseServiceImpl<AuthReaml, Long> implements AmAuthReamlService {
    @Resource
    private AmAuthReamlDao amauthreamldao;

    @Resource
    private AmReamlLoginDao amreamllogindao;

    /**
     * Both the field and baseDao get the injected DAO, so the inherited save and edit use it.
     */
    @Resource
    public void setAmAuthReamlDao(AmAuthReamlDao amauthreamldao) {
        this.amauthreamldao = amauthreamldao;
        baseDao = amauthreamldao;
    }

    @Override
    public ResultCode save(AuthReaml entity) {
        // The realm is saved before the links because each link takes entity.getId().
        final ResultCode r = super.save(entity);
        ReamlLogin reamlLogin = null;
        try {
            // loginId, loginId1 and loginId2 map to sort numbers 1, 2 and 3; a null slot is
            // skipped without renumbering, e.g. only loginId and loginId2 give sorts 1 and 3.
            if (entity.getLoginId() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());//主键
                reamlLogin.setLoginId(entity.getLoginId());//认证方式
                reamlLogin.setSortNum(1);

                amreamllogindao.save(reamlLogin);
            }
            if (entity.getLoginId1() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());
                reamlLogin.setLoginId(entity.getLoginId1());
                reamlLogin.setSortNum(2);

                amreamllogindao.save(reamlLogin);
            }
            if (entity.getLoginId2() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());
                reamlLogin.setLoginId(entity.getLoginId2());
                reamlLogin.setSortNum(3);
                amreamllogindao.save(reamlLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The realm and the links written before the failure are rolled back with the service call.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new ResultCode(100000002, "认证方式不能重复");
        }
        // Returns the base save result once every link has been written.
        return r;
    }

    @Override
    public ResultCode edit(AuthReaml entity) {
        final ResultCode r = super.edit(entity);
        // 清除原有认证方式
        amreamllogindao.removeById(entity.getId());
        ReamlLogin reamlLogin = null;
        try {
            if (entity.getLoginId() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());//主键
                reamlLogin.setLoginId(entity.getLoginId());//认证方式
                reamlLogin.setSortNum(1);

                amreamllogindao.save(reamlLogin);
            }
            if (entity.getLoginId1() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());
                reamlLogin.setLoginId(entity.getLoginId1());
                reamlLogin.setSortNum(2);

                amreamllogindao.save(reamlLogin);
            }
            if (entity.getLoginId2() != null) {

                reamlLogin = new ReamlLogin();
                reamlLogin.setReamlId(entity.getId());
                reamlLogin.setLoginId(entity.getLoginId2());
                reamlLogin.setSortNum(3);
                amreamllogindao.save(reamlLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The realm edit and its old links are restored with the service call rolled back.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new ResultCode(100000002, "认证方式不能重复");
        }

        return r;
    }

    @Override
    public PageList<AuthReaml> findreamlByAppId(AuthReaml authreaml, Integer curPage, Integer pageSize) {
        return this.amauthreamldao.findreamlByAppId(authreaml, curPage, pageSize);
    }

    @Override
    public void bindApp(Long appId, Long reamlId) {
        this.amauthreamldao.bindApp(appId, reamlId);
    }

    @Override
    public void unBindApp(Long appId, Long reamlId) {
        this.amauthreamldao.unBindApp(appId, reamlId);
    }

    /**
     * Plain base edit, so unlike edit the link rows are neither cleared nor rewritten.
     */
    @Override
    public ResultCode changeStatus(AuthReaml reaml) {
        return super.edit(reaml);
    }
}
