/*
 * Turns system log entries into outbound sync messages and delivers them to target applications.
 * loadConfig groups sync configs by the class and method of their event. process looks up that
 * group for each Log and filters the configs by company and target application. For each enabled
 * config it renders the content template, stores a queue row and hands a SyncModel to a
 * per-application single-thread executor. processSync runs the configured sync component and
 * writes a sync log row, and failures are retried on a separate single-thread executor after a
 * delay, up to a configured count.
 */
package com.brasarix.iam.data.process;

import com.brasarix.core.freemark.StringParse;
import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.StringUtils;
import com.brasarix.core.util.TimeUtil;
import com.brasarix.iam.cache.SysCompomentCache;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.compoment.SyncInteface;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.sync.Config;
import com.brasarix.iam.model.sync.Queue;
import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.model.sys.Log;
import com.brasarix.iam.service.AccountAppFuncService;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.AppFuncService;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.SyncConfigService;
import com.brasarix.iam.service.SyncLogService;
import com.brasarix.iam.service.SyncQueueService;
import com.brasarix.iam.service.SysEventService;
import com.brasarix.iam.service.impl.AccountServiceImpl;
import com.brasarix.iam.service.impl.AppFuncServiceImpl;
import com.brasarix.iam.service.impl.UserServiceImpl;
import com.brasarix.iam.tld.TldModel;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SyncProcess extends BaseProcess {
	/**
	 * Maps the "class_method" key of a system event to every sync config bound to it; loadConfig
	 * rebuilds it and process reads it, both under lock.
	 */
	private Map<String,List<Config>> syncConfigMap = new HashMap<String,List<Config>>();
	/**
	 * Single thread for retries and for resubmitted cached models, so those run one at a time in
	 * submission order.
	 */
	private ExecutorService errorExecutorService = Executors.newFixedThreadPool(1);
	
	
    @Resource
    private SyncConfigService syncConfigService;
    @Resource
    private SysEventService sysEventService;
    @Resource
    private JdbcService jdbcService;
    @Resource
    private SyncQueueService syncQueueService;
    @Resource
    private SyncLogService syncLogService;
    @Resource
    private AccountService accountService;
    @Resource
    private AppFuncService appFuncService;
    @Resource
    private AccountAppFuncService accountAppFuncService;
    @Resource
    private TldModel tldModel;
    @Resource
    private SysCompomentCache sysCompomentCache;
    
    /**
     * Models that are resubmitted to the error executor and then emptied at the end of each
     * loadConfig.
     */
    private List<SyncModel> cacheList = new ArrayList<SyncModel>();
    private Object lock = new Object();
    public void process(Object entity) {
    	log.info("process entity:"+entity);
    	// Only system Log entries are handled; anything else, including null, is dropped.
    	if(entity==null||!(entity instanceof Log)){
    		return;
    	}
 
    	Log sysLog = (Log)entity;
    	List<Config> syncConfigList;
    	synchronized (lock) {
    		// The key is the log's class and method joined by an underscore, so class A with
    		// method m gives "A_m", matching the keys built in loadConfig; a missing entry means
    		// nothing to sync.
    		syncConfigList = syncConfigMap.get(sysLog.getClazz()+"_"+sysLog.getMethod());
		}
    	if(syncConfigList==null){
    		return;
    	}
    	log.debug("sync process"+ToStringBuilder.reflectionToString(entity));
    	log.info("process oid:"+sysLog.getOid());
    	// Taken once, so each logged action time is measured from the start of this call and
    	// includes the earlier configs in the loop.
    	long startTime = System.currentTimeMillis();
    	for(Config config:syncConfigList){
    		// A config applies only to its own company; a log without a company matches none.
    		if(sysLog.getCompanySn() != null && sysLog.getCompanySn().equals(config.getCompanySn())){
    			// Sets the current account to the log's company before the service lookups below.
    			CurrentAccount.setCurrentAccount(new CurrentAccount(sysLog.getCompanySn()));
    			//判断帐号修改是否在同步配置的指定应用系统
    			if(sysLog.getClazz().equals(AccountServiceImpl.class.getName())){
    				try{
	    				// An account change that carries its own appId is skipped when that appId
	    				// differs from the config's. Without an appId, the account's app is looked
	    				// up by oid instead. Any error here skips this config.
	    				if(!(sysLog.getSrcObject() == null) && sysLog.getSrcObject() instanceof Account 
	    						&&  !(((Account)sysLog.getSrcObject()).getAppId() == null) && ((Account)sysLog.getSrcObject()).getAppId().longValue()!=config.getAppId().longValue()){
	    					continue;
	    				}else if(!(sysLog.getSrcObject() instanceof Account) || ((Account)sysLog.getSrcObject()).getAppId() == null){
	            			if(config.getAppId().longValue() != accountService.findAppIdById(sysLog.getOid())){
	    						continue;
	            			}
	    				}
    				}catch(Exception e){
    					log.error("syncAccountId error",e);
    					continue;
    				}
    			}
    			//判断用户修改是帐号否在同步配置的指定应用系统
    			if(sysLog.getClazz().equals(UserServiceImpl.class.getName())){
    				try{
	    				// For a user change, the config applies only if the user (oid) has at
	    				// least one account in the config's application.
	    				Account acct = new Account();
	    				acct.setUserId(sysLog.getOid());
	    				acct.setAppId(config.getAppId());
	    				List accts = accountService.findList(acct);
	    				if(accts == null || accts.size() == 0){
	    					continue;
	    				}
    				}catch(Exception e){
    					log.error("syncAccountIdFunc error",e);
    					continue;
    				}
    			}
    			//判断应用功能是否在同步配置的指定应用系统
    			if(!sysLog.getClazz().equals(AppFuncServiceImpl.class.getName()) && sysLog.getSyncDestAppId() != null && 
    					!(config.getAppId().toString().equals(sysLog.getSyncDestAppId().toString()))){
    				continue;
    			}
    			// Only enabled configs are sent; others pass every filter but produce nothing.
    			if(config.getStatus()==Config.ENABLED){
	    			log.info("start sync data "+sysLog.getClazz()+","+sysLog.getOid()+",datatime:"+TimeUtil.getHmsTime(new Date()));
	    			sendSyncDataToQueue(config,sysLog);
	    			log.info("end sync data "+sysLog.getClazz()+","+sysLog.getOid()+",datatime:"+TimeUtil.getHmsTime(new Date()));
		    		long endTime = System.currentTimeMillis();
		    		log.info("action time:"+(endTime-startTime)+"ms");
    			}
    		}
    		
    	}
    }

	/**
	 * Fills the XML template with the company's basic template values, plus the oid as a string
	 * and the log itself under "log", and renders it with StringParse.
	 */
	private String getSyncContent(String xmlTemplate,Log sysLog) throws Exception {
		Map<String, Object> params = tldModel.getBasicTld(sysLog.getCompanySn());
		if(sysLog !=null){
			params.put("oid", sysLog.getOid().toString());
			params.put("log", sysLog);
		}
		// 生成配置xml
		return StringParse.parse(xmlTemplate, params);
	}

    /**
     * Renders the content, stores it as a queue row and dispatches delivery; errors are logged
     * here and never reach process.
     */
    public void sendSyncDataToQueue(Config syncConfig,Log sysLog) {
    	try{
        	String content = this.getSyncContent(syncConfig.getContentXml(),sysLog);
	        // A template that renders to blank text means nothing to send, so no queue row is
	        // written.
	        if(content==null||content.trim().length()==0){
	        	this.log.debug(sysLog.getOid()+" sync conent is null");
	        	return;
	        }
	        Long queueId = saveSyncDataToDb(syncConfig,sysLog,content);
	        // logId is null here, so the first result for this model inserts a new sync log row.
	        this.executeThread(new SyncModel(null,queueId,content,syncConfig));
	        log.debug("send sync data to queue"+content);
    	}catch(Exception e){
    		log.error("sync data to queue error data:"+sysLog.getOid());
    		log.error("sync data to queue error ",e);
    	}

    }
    /**
     * One executor per application, keyed by the string form of the appId and created on first
     * use.
     */
    private Map<String,ExecutorService> threadMap = new HashMap<String,ExecutorService>();
    public void executeThread(final SyncModel model){
    	this.log.info("executeThread put:"+model);
    	ExecutorService service = threadMap.get(model.getSyncConfig().getAppId().toString());
    	if(service==null){
    		// A single thread per app keeps deliveries to the same application in submission
    		// order, while different applications proceed in parallel.
    		service = Executors.newFixedThreadPool(1);
    		threadMap.put(model.getSyncConfig().getAppId().toString(), service);
    	}
    	this.log.info("executeThread put:"+service);
    	service.execute(new Runnable() {
			public void run() {
				processSync(model);
			}
		});
    }
    /**
     * Resolves the sync component from the config's API id, run class and attribute XML, runs it
     * on the rendered content, and records the returned code and message. Both failure paths
     * record status 2, which schedules a retry.
     */
    public void processSync(SyncModel model){
    	try {
        	// Runs on an executor thread, so the company account is set again here.
        	CurrentAccount.setCurrentAccount(new CurrentAccount(model.getSyncConfig().getCompanySn()));
    		SyncInteface syncInterface = 
    			(SyncInteface)sysCompomentCache.getModel(model.syncConfig.getSyncApiId(),model.syncConfig.getRunClass(),model.syncConfig.getAttrXml());
        	ResultCode resultCode = syncInterface.execute(model.content);
        	
        	this.saveSyncDataLogToDb(model,resultCode.getCode() , resultCode.getMsg());
        	 
        } catch (ClassNotFoundException e) {
        	this.log.error("not found sync class:",e);
        	this.saveSyncDataLogToDb(model,2 , "sync clazz not found");
		} catch (Exception e) {
			this.log.error("syncModeQueue send exception:",e);
			this.saveSyncDataLogToDb(model,2 , e.getMessage());
		}
    }
    
    /**
     * Stores the rendered content with the host name as module name and returns syncQueue.getId()
     * as it stands after save, which links later sync log rows to this queue row.
     */
    private Long saveSyncDataToDb(Config syncConfig,Log sysLog,String content){
    	Queue syncQueue = new Queue();
	    syncQueue.setModuleName(this.getModuleName());
	    syncQueue.setSysEventId(syncConfig.getSysEventId());
	    syncQueue.setAppId(syncConfig.getAppId());
	    syncQueue.setObjId(sysLog.getOid().toString());
	    syncQueue.setContent(content);
	    syncQueue.setCompanySn(sysLog.getCompanySn());
	    syncQueueService.save(syncQueue);
	    return syncQueue.getId();
    }

    /**
     * Records the outcome of one attempt; when the status is 2, it first schedules another
     * attempt.
     */
    private void saveSyncDataLogToDb(final SyncModel model,int status,String remark){
    	//若发送失败则加入重发队列
    	if(status==2&&
    		model.getSyncCount().intValue()<SysConfigCache.SYS_SYNC_ERROR_RESET_COUNT.intValue()){
    		// The next attempt becomes due SYS_SYNC_ERROR_RESET_WAIT_TIME after now.
    		model.refreshSyncTime();
    		model.addSyncCount();
    		//加入错误队列执行
    		this.errorExecutorService.execute(new Runnable() {
		        //若同步时间没到则等待
		        public void run() {
				    // The retry thread sleeps until the due time, and because the executor has one
				    // thread, retries queued behind it wait as well. An interrupt is logged and
				    // the retry runs early.
				    long sleepTime = model.getSyncTime()-System.currentTimeMillis();
				    if(sleepTime>0){
					    try {
					    	Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							log.error(e);
						}
				    }
	    			processSync(model);
		        }});
    	}
    	
	    com.brasarix.iam.model.sync.Log syncLog  = new com.brasarix.iam.model.sync.Log();
	    // A model with a logId updates that row with the new status, remark and time; otherwise a
	    // new row linked to the queue row and config is inserted.
	    if(model.getLogId()!=null){//已有日志记录则进行更新操作
		    syncLog.setId(model.getLogId());
		    syncLog.setStatus(status);
		    syncLog.setRemark(remark);
		    syncLog.setCreateTime(new Date());
		    syncLogService.edit(syncLog);
	    }else{
		    syncLog.setSyncQueueId(model.queueId);
		    syncLog.setStatus(status);
		    syncLog.setRemark(remark);
		    syncLog.setSyncConfigId(model.getSyncConfig().getId());
		    syncLogService.save(syncLog);
	    }
    }

    /**
     * Rebuilds syncConfigMap from all sync configs and events, then resubmits cached models.
     */
    public void loadConfig() {
    	List<Config> syncConfigList = syncConfigService.findAll();
    	List<Event> sysEvents = sysEventService.findAll();
    	Map<Long,Event> eveMap = new HashMap<Long,Event>();
    	for(Event event:sysEvents){
    		eveMap.put(event.getId(), event);
    	}
    	log.info("重新加载同步配置开始:"+syncConfigList.size());
    	// The database reads happen before the lock, so process is held up only while the map is
    	// rebuilt.
    	synchronized (lock) {
    		// clear removes the map entries but leaves the old list objects untouched, so a
    		// process call already iterating an old list keeps its snapshot.
    		syncConfigMap.clear();
	    	for(Config syncConfig:syncConfigList){
	    		Event sysEvent = eveMap.get(syncConfig.getSysEventId());
	    		// Configs whose event is not found are left out and so never fire.
	    		if(sysEvent == null ){
	    			continue;
	    		}
	    		List<Config> scList = syncConfigMap.get(sysEvent.getClazz()+"_"+sysEvent.getMethod());
	    		if(scList == null){
	    			scList = new ArrayList<Config>();
	    			syncConfigMap.put(sysEvent.getClazz()+"_"+sysEvent.getMethod(), scList);
	    		}
	    		scList.add(syncConfig);
	    	}
	    	if(this.cacheList.size()>0){
		    	for(final SyncModel syncModel:this.cacheList){
		    		this.errorExecutorService.execute(new Runnable() {
						public void run() {
							processSync(syncModel);
						}});
		    	}
		    	this.cacheList.clear();
	    	}
	    	log.info("重新加载同步配置完成:"+syncConfigList.size());
    	}
    	
    }
    /**
     * Uses the local host name as the queue's module name and falls back to "SUIAM" when it can't
     * be resolved.
     */
    private String getModuleName(){
       try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            log.error("get moduleName error:",e);
            return "SUIAM";
        }
    }
    
    /**
     * 同步队列数据模型
     */
    public static class SyncModel implements Serializable{
    	/**
    	 * Id of an existing sync log row to update; null makes the next result insert a row.
    	 */
    	private Long logId;
    	private Config syncConfig;
    	private String content;
    	private Long queueId;
    	/**
    	 * Number of retries already scheduled for this model, compared with
    	 * SYS_SYNC_ERROR_RESET_COUNT.
    	 */
    	private Integer syncCount=0;
    	private String uuid;
    	/**
    	 * Earliest time in milliseconds that the next retry may run; it starts at construction
    	 * time and refreshSyncTime moves it ahead.
    	 */
    	private long syncTime = System.currentTimeMillis();
    	
    	public SyncModel(Long logId,Long queueId, String content, Config syncConfig) {
			super();
			this.logId = logId;
			this.queueId = queueId;
			this.content = content;
			this.syncConfig = syncConfig;
			// Each model gets its own id from StringUtils.getUuid.
			this.uuid = StringUtils.getUuid();
		}
		public Long getLogId() {
			return logId;
		}
		public void setLogId(Long logId) {
			this.logId = logId;
		}
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		public Config getSyncConfig() {
			return syncConfig;
		}
		public void setSyncConfig(Config syncConfig) {
			this.syncConfig = syncConfig;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public Long getQueueId() {
			return queueId;
		}
		public void setQueueId(Long queueId) {
			this.queueId = queueId;
		}
		public Integer getSyncCount() {
			return syncCount;
		}
		public void setSyncCount(Integer syncCount) {
			this.syncCount = syncCount;
		}
		public void addSyncCount() {
			this.syncCount = this.syncCount+1;
		}
		public void refreshSyncTime(){
			this.syncTime = System.currentTimeMillis()+SysConfigCache.SYS_SYNC_ERROR_RESET_WAIT_TIME;
		}
		public long getSyncTime(){
			return this.syncTime;
		}
    }

}
