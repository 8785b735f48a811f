/*
 * Polls for due timer tasks and runs each one through a task class loaded from a stored component
 * jar. run loops every five seconds, sets a company account with login name sysTimeUser for each
 * task, and calls process. process loads the component bytes, creates the task's run class, copies
 * the rendered config values into its fields, runs it, then saves the task with status 1. The loop
 * stops when a BeanCreationException reaches it; other exceptions are logged and polling goes on.
 */
package com.brasarix.iam.data.process;

import com.brasarix.core.freemark.StringParse;
import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.core.util.ByteArrayJarClassLoader;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.TimeUtil;
import com.brasarix.core.util.XMLUtil;
import com.brasarix.iam.compoment.TaskInterface;
import com.brasarix.iam.model.sync.TimerTask;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.service.SysCompomentService;
import com.brasarix.iam.service.TimerTaskService;
import com.brasarix.iam.tld.TldModel;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.BeanCreationException;

public class TimerTaskProcess extends BaseProcess {
    @Resource
    private TimerTaskService timerTaskService;
    @Resource
    private SysCompomentService sysCompomentService;
    @Resource
    private TldModel tldModel;

    /**
     * Renders the template with the basic template values and the oid as a string; oid must be
     * non-null.
     */
    private String getSyncContent(String xmlTemplate, Object oid) throws Exception {
        Map<String, Object> params = tldModel.getBasicTld();
        params.put("oid", oid.toString());

        // 生成配置xml
        return StringParse.parse(xmlTemplate, params);
    }

    /**
     * 解析并设置配置参数，先生成xml格式，再解析成map并写入任务对象的同名字段
     */
    private void parseAndSetAttrConfig(String attrXml, TaskInterface task) {
        // For example, rendered text "<host>h1</host>" becomes the map {host=h1}, so the task's
        // field host is set to "h1". getDeclaredField sees only fields declared in the task class
        // itself. A missing or non-String field stops the remaining entries and only logs an
        // error.
        try {
            Map<String, String> attrMap = XMLUtil.simpleXml2Map("<config>" + getSyncContent(attrXml, "") + "</config>");
            for (Map.Entry<String, String> entry : attrMap.entrySet()) {
                Field field = task.getClass().getDeclaredField(entry.getKey());
                field.setAccessible(true);
                field.set(task, entry.getValue());
            }
        } catch (Exception e) {
            log.error("parse sync attrxml error:" + e);
        }
    }

    public void process(Object entity) {
        TimerTask timerTask = (TimerTask) entity;
        Compoment compoment = sysCompomentService.findById(timerTask.getSyncApiId());
        // Loads classes from the component's stored bytes with the thread's context loader as
        // parent; each run builds a new loader.
        ClassLoader classLoader = new ByteArrayJarClassLoader(compoment.getContent(), Thread.currentThread().getContextClassLoader());
        try {
            Class<TaskInterface> clazz = (Class<TaskInterface>) classLoader.loadClass(timerTask.getRunClass());
            TaskInterface task = clazz.newInstance();
            this.parseAndSetAttrConfig(timerTask.getConfigXml(), task);
            task.run(timerTask.getId(), timerTask.getNextExecuteTime());
        } catch (Exception e) {
            log.error("timertask run error", e);
        }
        // Reached whether or not the task succeeded, because failures above are caught and logged.
        timerTask.setStatus(1);
        timerTaskService.edit(timerTask);
    }

    public void loadConfig() {

    }

    public void run() {
        while (true) {
            try {
                log.info("run jop date:" + TimeUtil.getHmsTime(new Date(System.currentTimeMillis())));
                List<TimerTask> timerTasks = timerTaskService.findAndExecute();
                if (timerTasks.size() > 0) {
                    for (TimerTask timerTask : timerTasks) {
                        CurrentAccount currentAccount = new CurrentAccount(timerTask.getCompanySn());
                        currentAccount.setLoginName("sysTimeUser");
                        CurrentAccount.setCurrentAccount(currentAccount);
                        try {
                            this.process(timerTask);
                        } catch (Exception e) {
                            log.error("timertask run error", e);
                        }
                    }
                    // Cleared once after the whole batch, not after each task.
                    CurrentAccount.setCurrentAccount(null);
                }
                // Five-second pause between polls; an exception thrown earlier in the try skips
                // it.
                Thread.sleep(5000);
            }catch (BeanCreationException ex){//无法扫描到bean时 停止线程
                log.error("timertask run error,close taskprocess", ex);
                break;
            } catch (Exception e) {
                log.error("timertask run error", e);
            }
        }
    }
}
