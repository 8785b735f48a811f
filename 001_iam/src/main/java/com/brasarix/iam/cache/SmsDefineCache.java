/*
 * Sends SMS messages through the Aliyun SMS API, using the credentials and template settings held
 * in SmsDefine records. loadAll fills an in-memory map keyed by the id's string form. send reads
 * that map, falls back to the service on a miss, and sends only when the record's status is 1. The
 * static sendSms builds the client and request from explicit parameters and returns true only for
 * an OK response code.
 */
package com.brasarix.iam.cache;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.brasarix.iam.model.sys.SmsDefine;
import com.brasarix.iam.service.SmsDefineService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("smsDefineCache")
public class SmsDefineCache extends BaseCache {
	private  Map<String,SmsDefine> cache=new ConcurrentHashMap<String,SmsDefine>();
	@Resource
    private SmsDefineService smsDefineService;
	
    
    /**alibaba短信发送**/
    public boolean send(Long smsId,String mobile,String content) {
    	try{
    		// A miss is not written back to the map, so the record fetched from the service serves
    		// this call only.
    		SmsDefine model = cache.get(smsId + "");
			if (model == null) {
				 model = smsDefineService.findById(smsId);
			}
			
			// A missing record, or any status other than 1, returns false without sending.
			if (model != null && model.getStatus() == 1) {
				return sendSms(mobile,model.getConnecttimeout(),model.getReadtimeout(),model.getAccesskeyid(),model.getAccesskeysecret(),model.getProduct(),model.getDomain(),model.getSignname(),model.getTemCode(),content);
			} else {
				log.info("config emailDefine error or emailDefine status not is 1:::");
			}
    	}catch (Exception e){
    		log.info("send error"+e.getMessage());
    		e.printStackTrace();
		}
    	  return  false;
    }
 
	
    /**
     * 阿里云短信发送接口
     * @param mobile  电话号码多个用英文逗号分割
     * @param defaultConnectTimeout  "10000"
     * @param defaultReadTimeout     "10000"
     * @param accessKeyId       访问密钥ID
     * @param accessKeySecret   访问密钥
     * @param product   "Dysmsapi"
     * @param domain    "dysmsapi.aliyuncs.com"
     * @param signName   短信签名
     * @param templateCode  短信模板编码
     * @return
     */
    public static boolean sendSms(String mobile,long defaultConnectTimeout,long defaultReadTimeout ,String accessKeyId,String accessKeySecret,String product,String domain,String signName,String templateCode,String content){
        SendSmsResponse sendSmsResponse=null;
        IClientProfile profile=null;
        IAcsClient acsClient=null;
        SendSmsRequest request=null;

        try {

            // These are JVM-wide system properties, so the timeouts from the latest call replace
            // any set earlier, for all code that reads them.
            System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(defaultConnectTimeout));
            System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(defaultReadTimeout));
                                                            //可自助调整超时时间

          profile =  DefaultProfile.getProfile("cn-hangzhou", accessKeyId, accessKeySecret);
             DefaultProfile.addEndpoint("cn-hangzhou", "cn-hangzhou", product, domain);

             acsClient = new DefaultAcsClient(profile);
             //组装请求对象

              request = new SendSmsRequest();

            request.setPhoneNumbers(mobile);
            request.setSignName(signName);
            request.setTemplateCode(templateCode);

            //转义内容，避免破坏模板参数JSON
            String escapedContent = content == null ? null : content.replace("\\", "\\\\").replace("\"", "\\\"");
            // Backslashes are escaped before quotes so the added backslashes are not doubled
            // again; content a"b becomes a\"b and stays one valid JSON string, while null content
            // becomes the text null inside the quotes.
            request.setTemplateParam("{\"content\":\""+ escapedContent +"\"}");

            request.setOutId("yourOutId");

            //请求失败这里会抛ClientException异常
            sendSmsResponse = acsClient.getAcsResponse(request);

            // Any other code ends in the false return below, as does any exception.
            if(sendSmsResponse.getCode().equals("OK")){
                //请求成功
                return true;
            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
        	sendSmsResponse=null;
            profile=null;
            acsClient=null;
            request=null;
        }
        return false;
    }
	
	@Override
	public void loadAll() {
		log.info("重载所有短信接口配置");
		List<SmsDefine> list=smsDefineService.findAll();
		if (list!=null) {
			for (SmsDefine model : list) {
				// Entries are put over existing keys but never removed here, so a definition
				// deleted from storage stays in the map.
				cache.put(model.getId()+"", model);
			}
		}
	}
	
}
