/*
 * Boots the program by building the Spring context from IamConfig and starting four background
 * threads from it, then keeps the main thread waiting for good. The processes are not beans: each
 * is created with new and then field-injected by the context's bean factory. SysLogProcess and
 * SyncProcess also get the cached reload interval and are registered with the shared QueueSender.
 * TimerTaskProcess and UDPCacheListener are only injected and started. The tests call
 * startProcesses directly with their own context.
 */
package com.brasarix.iam.data.process;

import com.brasarix.core.queue.QueueSender;
import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.memery.UDPCacheListener;
import com.brasarix.iam.config.IamConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 程序入口：创建Spring上下文，启动日志、同步、定时任务进程与集群缓存消息监听
 */
public class ProcessMain {

	private static final Log log = LogFactory.getLog(ProcessMain.class);

	/**
	 * 创建并启动后台进程：SysLogProcess与SyncProcess注册到队列，TimerTaskProcess与UDPCacheListener独立运行
	 */
	public static void startProcesses(ApplicationContext context) {
		AutowireCapableBeanFactory factory = context.getAutowireCapableBeanFactory();
		QueueSender queueSender = context.getBean(QueueSender.class);
		// For each queue process the order is inject, set the reload interval, register with the
		// sender, then start, so the thread begins running only once its fields are set.
		for (BaseProcess process : new BaseProcess[] { new SysLogProcess(), new SyncProcess() }) {
			factory.autowireBean(process);
			process.setReloadTime(SysConfigCache.CACHE_RELOAD_TIME);
			queueSender.register(process);
			process.start();
		}
		TimerTaskProcess timerTaskProcess = new TimerTaskProcess();
		factory.autowireBean(timerTaskProcess);
		timerTaskProcess.start();
		UDPCacheListener listener = new UDPCacheListener();
		factory.autowireBean(listener);
		listener.start();
	}

	public static void main(String[] args) throws InterruptedException {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(IamConfig.class);
		// Closes the context when the JVM shuts down.
		context.registerShutdownHook();
		startProcesses(context);
		log.info("Security started: Spring context, SysLogProcess, SyncProcess, TimerTaskProcess and UDPCacheListener are running");
		// Joining the current thread waits on itself and never returns, so main blocks until the
		// JVM is stopped.
		Thread.currentThread().join();
	}
}
