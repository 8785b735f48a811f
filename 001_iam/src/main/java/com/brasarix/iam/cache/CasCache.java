package com.brasarix.iam.cache;

import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.model.sso.Cas;
import com.brasarix.iam.service.SsoCasService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.text.StringEscapeUtils;
import org.springframework.stereotype.Component;

/**
 * CAS缓存
 */
@Component("casCache")
public class CasCache extends BaseCache {
	/**
	 * 缓存服务信息列表
	 */
    private static Map<String, Cas> cache = new ConcurrentHashMap<String, Cas>();
    
    @Resource
    private SsoCasService ssoCasService;
    
    @Override
    public void loadAll() {
        log.info("重载CAS服务Service");
        // Services are put over the old entries and only the patterns no longer stored are dropped
        // afterwards, so getCas keeps matching while the reload is in progress.
        List<Cas> list = ssoCasService.findAll();
        Set<String> patterns = new HashSet<String>();
        if (list != null) {
            for (Cas model : list) {
                load(model);
                patterns.add(model.getRegularReg());
            }
        }
        cache.keySet().retainAll(patterns);
    }

    public void load(Cas model) {
        try {
        	 // A service with an empty pattern is skipped, so it can never match.
        	 if(!StringUtils.isEmpty(model.getRegularReg())) {
	             log.info("重载CAS:"+model.getRegularReg()+",应用编码："+model.getAppSn());
	             // A pattern that does not compile is logged here and left out, so getCas never meets it.
	             Pattern.compile(model.getRegularReg());
	             cache.put(model.getRegularReg(), model);
        	 }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * 获取CAS服务配置信息
     */
    public Cas getCas(String service) {
    	if(StringUtils.isEmpty(service)) {
    		return null;
    	}
        // The loop goes over a hash map, so when several patterns match the same service, which one
        // wins is not defined.
        if(cache != null && cache.keySet().size()==0) {
            return  null;
        }
        for(String key : cache.keySet()) {
    		// Each key is compiled as a full regular expression on every call, and matches() has
    		// to cover the whole service string.
    		Pattern pattern = Pattern.compile(key);  
            Matcher m = pattern.matcher(service);  
        	if(m.matches()) {
        		return cache.get(key);
        	}
        }
        return null;
    }
    
    public static void main(String[] args) {
    	String service = "http://baidu.com/?rto=111";
    	service = (StringEscapeUtils.unescapeHtml4(service));//转换URL
    	System.out.println(service);
    	cache.put("^(http|https)://.*", new Cas());
    	cache.put("^(http|https)://sddbaidu22.com.*", new Cas());
    	cache.put("^(http|https)://sddbaidu33.com.*", new Cas());
    	cache.put("^(http|https)://sddbaidudd.com.*", new Cas());
    	cache.put("^(http|https)://baidu.com.*", new Cas());
        if(cache != null && cache.keySet().size()==0){
            return;
        }
        for(String key : cache.keySet()){
    		Pattern pattern = Pattern.compile(key);  
            Matcher m = pattern.matcher(service);  
        	if(m.matches()) {
        		System.out.println(key+"：匹配");
        	}else {
        		System.out.println(key+"：不匹配");
        	}
        }
	}
}
