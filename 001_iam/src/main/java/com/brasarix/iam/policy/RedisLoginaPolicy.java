/*
 * Counts failed logins per type and username in Redis, with keys scoped to the current account's
 * company sn. set raises the count with a one-hour expiry, lock overwrites the same key with -1,
 * isLock tests for -1, getLockCount reads the raw value, and delete clears the key. The count and
 * the lock share one key, so a lock replaces the count.
 */
package com.brasarix.iam.policy;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.LoginPolicyCache;
import com.brasarix.iam.config.RedisCache;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("redisLoginaPolicy")
public class RedisLoginaPolicy {

    @Resource
    private RedisCache redisCache;

    @Resource
    private LoginPolicyCache loginPolicyCache;
    private String keys(String type,String username) {
        // For example, company sn C1, type pwd and username bob give a key ending in C1:pwd:bob,
        // so the same username under another company gets its own counter.
        return "disabled:login:policy:manage_key:" + CurrentAccount.getCurrentAccount().getCompanySn()+":"+type+":"+username;
    }
    
    /**
     * 登录错误次数加一，一小时后过期
     */
    public synchronized void set(String type,String username) {
        try {
            // The method's synchronized modifier keeps this read-increment-write from interleaving
            // only within one JVM and one bean instance.
            int count = 0;
            String key = keys(type,username);
            Integer rediscount = redisCache.getCacheObject(key);
            if (rediscount != null) {
                count = rediscount;
            }
            // A missing key counts from 0, so the first failure stores 1 and the third stores 3.
            count++;      
            // 60*60 is 3600 seconds, and this expiry is passed again on every write.
            redisCache.setCacheObject(key, count, 60*60, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 账号或者密码错误次数太多，锁定
     */
    public synchronized void lock(String type,String username) {
        try {
            String key = keys(type,username);
            // With auto unlock the -1 marker expires after LOGIN_DISABLED_TIME seconds; otherwise
            // it is stored with no timeout and stays until delete.
            if (loginPolicyCache.IS_AUTO_UNLOCK()) {
                redisCache.setCacheObject(key, -1, loginPolicyCache.LOGIN_DISABLED_TIME(),TimeUnit.SECONDS);
            } else {
                redisCache.setCacheObject(key, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 判断是否被锁定
     */
    public boolean isLock(String type,String username) {
        Integer rediscount;
        int count = 0;
        try {
            String key = keys(type,username);
            rediscount = redisCache.getCacheObject(key);
            if (rediscount != null) {
                count = rediscount;
            }
        } catch (Exception e) {
            // A cache error reports the user as unlocked instead of throwing.
            return false;
        }
        return count == -1;
    }
    /**
     * 获取连续登陆错误次数
     */
    public int getLockCount(String type,String username) {
        Integer rediscount;
        int count=0;
        try {
            String key = keys(type,username);
            rediscount = redisCache.getCacheObject(key);
            if (rediscount != null) {
                count = rediscount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * 设置登录成功后，清楚密码错误次数存在
     */
    public void delete(String type,String username) {
        String key = keys(type,username);
        redisCache.deleteObject(key);
    }

}
