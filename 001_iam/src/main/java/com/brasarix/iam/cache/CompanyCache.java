/*
 * Maps company host names to company serial numbers through Redis. loadAll writes one key per
 * SYS_COMPANY row with a time-to-live of the reload time plus five minutes, so keys outlive the
 * gap to the next reload. getCompanySn reads the key and, on a miss, queries that host and stores
 * what it finds.
 */
package com.brasarix.iam.cache;

import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.service.JdbcService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公司缓存
 */
@Component("companyCache")
public class CompanyCache extends BaseCache {

	@Resource
	private JdbcService jdbcService;
	@Autowired
	private RedisCache redisCache;

	@Override
	public void loadAll() {
		List<Map<String, String>> companyList = jdbcService.findList("select SN,COMPANY_HOST from SYS_COMPANY");
		if (companyList != null && companyList.size() > 0) {
			for (Map<String, String> map : companyList) {
				redisCache.setCacheObject("company:cache:" + map.get("COMPANY_HOST"), map.get("SN"), getCacheReloadTime(), TimeUnit.MILLISECONDS);
			}
		}
	}

	public String getCompanySn(String host) {
		String result = redisCache.getCacheObject("company:cache:" + host);
		// If several rows share the host, the last row's SN is returned; with no row the empty or
		// null result is returned as is.
		if(StringUtils.isEmpty(result)){
			List<Map<String, String>> companyList = jdbcService.findList("select SN,COMPANY_HOST from SYS_COMPANY where COMPANY_HOST=?", host);
			for (Map<String, String> map : companyList) {
				redisCache.setCacheObject("company:cache:" + map.get("COMPANY_HOST"), map.get("SN"), getCacheReloadTime(), TimeUnit.MILLISECONDS);
				result = map.get("SN");
			}
		}
		return result;
	}
	
}
