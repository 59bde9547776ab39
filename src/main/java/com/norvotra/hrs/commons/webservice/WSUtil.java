package com.norvotra.hrs.commons.webservice;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;
import org.xml.sax.InputSource;

/**
 * SOAP request helpers and the patient and department lookups that build on them.
 */
public class WSUtil {
	private static final Logger logger=LoggerFactory.getLogger(WSUtil.class);
	/**
	 * Shared by every request. RestTemplate is thread-safe once configured, so one static instance
	 * is reused.
	 */
	public static RestTemplate restTemplate =new RestTemplate();
	static  HttpHeaders  headers = new HttpHeaders();
	
	static{
		/** set exchange message headers 协议头*/
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
	}
	private static String czyh ="0421";
	public static String prod_soapUrl ="http://203.0.113.1:10062/KWSService.asmx"; // 正式服务地址
	public static  String dev_soapUrl  = "http://203.0.113.2:58080/WebService.asmx"; // 测试服务地址
	public static  String count_soapUrl  = "http://203.0.113.1:8543/WebService1.asmx";
	
	/**
	 * Ampersand is replaced first so the entities added by the later replacements are not escaped
	 * a second time. A null value comes back as null, and the string concatenation in the callers
	 * then sends the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Same envelope as webserviceRequest, but with the tempuri.org namespace, and the returned
	 * text is stripped of control characters.
	 */
	public static HashMap<String, String> webserviceRequestTest(String url,String tranCode,String inputXml){
		logger.info("请求参数----------"+inputXml);
		// 创建返回集
		HashMap<String, String> resultMap = new HashMap<>();
		String errCode ="0";
		String errMsg ="";
		try {
			// This local variable shadows the static JSON headers, so the SOAP post always goes
			// out as text/xml.
			HttpHeaders headers = new HttpHeaders();
			// MediaType获取对应的Mime数据类型。
			MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
			headers.setContentType(type);
			StringBuffer soapRequestData = new StringBuffer("");
			soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">");
			soapRequestData.append("<soapenv:Header/>");
			soapRequestData.append("<soapenv:Body>");
			soapRequestData.append("<tem:WebBusiness>");
			soapRequestData.append("<tem:TranCode>");
			soapRequestData.append(tranCode);
			soapRequestData.append("</tem:TranCode>");
			soapRequestData.append("<tem:InXml>");
			// Order matters: ampersand must go first, or each "&lt;" and "&gt;" just produced
			// would turn into "&amp;lt;" and "&amp;gt;". Quotes are left alone because the text
			// sits in element content. A null inputXml throws here and ends as errCode 999.
			inputXml=inputXml.replaceAll("&", "&amp;");
			inputXml=inputXml.replaceAll("<", "&lt;");
			inputXml=inputXml.replaceAll(">", "&gt;");
			soapRequestData.append(inputXml); //	如果参数有"<"、">"符号，需要像这样把符号替换掉再传入
			soapRequestData.append("</tem:InXml>");
			soapRequestData.append("</tem:WebBusiness>");
			soapRequestData.append("</soapenv:Body>");
			soapRequestData.append("</soapenv:Envelope>");
			// 把内容及请求头放入请求消息中
			HttpEntity<String> request = new HttpEntity<String>(soapRequestData + "", headers);
			String str = restTemplate.postForObject(url, request, String.class);
			logger.info("返回结果----------"+str);
			SAXReader reader = new SAXReader();
			// External entities resolve to empty input, so a DOCTYPE in the reply cannot make the
			// parser fetch files or URLs.
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document document = reader.read(new StringReader(str));
			Element rootElt = document.getRootElement();		// 获取根节点
			// Each step takes the first matching child. If Body, WebBusinessResponse or OutXml is
			// absent, next() throws NoSuchElementException, which the catch turns into errCode
			// 999.
			Iterator body = rootElt.elementIterator("Body");	// 拿到主体节点
			Element recordEless = (Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("WebBusinessResponse");// 获取节点的具体内容
			Element hisResponse = (Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("OutXml");
			Element hisResult = (Element) callHisResult.next();
			// 去除特殊字符
			String text = hisResult.getText().replaceAll("\\p{C}","");	// \\p{C} 代表了非打印的字符
			resultMap.put("outXml", text);
		} catch (Exception e) {
			logger.info("返回结果异常----------"+e.toString());
			errCode="999";
			errMsg =e.getMessage();
		}
		// errCode and errMsg are always present: "0" and "" on success, "999" and the exception
		// message on any failure. outXml is set only on success. errMsg can be null when the
		// exception has no message.
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * Posts tranCode and the escaped inputXml as a WebBusiness SOAP call and returns the raw
	 * OutXml text.
	 */
	public static HashMap<String, String> webserviceRequest(String url,String tranCode,String inputXml){
		logger.info("请求参数----------"+inputXml);
		// 创建返回集
		HashMap<String, String> resultMap = new HashMap<>();
		String errCode ="0";
		String errMsg ="";
		try {
			HttpHeaders headers = new HttpHeaders();
			// MediaType获取对应的Mime数据类型。
			MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
			headers.setContentType(type);
			StringBuffer soapRequestData = new StringBuffer("");
			soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:kws=\"http://www.winning.com.cn/KWS/\">");
			soapRequestData.append("<soapenv:Header/>");
			soapRequestData.append("<soapenv:Body>");
			soapRequestData.append("<kws:WebBusiness>");
			soapRequestData.append("<kws:TranCode>");
			soapRequestData.append(tranCode);
			soapRequestData.append("</kws:TranCode>");
			soapRequestData.append("<kws:InXml>");
			inputXml=inputXml.replaceAll("&", "&amp;"); // 替换一些特殊字符
			inputXml=inputXml.replaceAll("<", "&lt;");
			inputXml=inputXml.replaceAll(">", "&gt;");
			soapRequestData.append(inputXml); //	inputXml 放入请求体
			soapRequestData.append("</kws:InXml>");
			soapRequestData.append("</kws:WebBusiness>");
			soapRequestData.append("</soapenv:Body>");
			soapRequestData.append("</soapenv:Envelope>");
			// 把内容及请求头放入请求消息中
			HttpEntity<String> request = new HttpEntity<String>(soapRequestData + "", headers);
			// 第一个参数是url，也就是webservice服务地址，第二个参数是request，该参数包括请求的消息体与请求头，
			// 第三个参数要接收的响应的消息体所映射的java实体类。
			String str = restTemplate.postForObject(url, request, String.class);
			logger.info("返回结果----------"+str);
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document document = reader.read(new StringReader(str));
			Element rootElt = document.getRootElement();		// 获取根节点
			Iterator body = rootElt.elementIterator("Body");	// 拿到主体节点
			Element recordEless = (Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("WebBusinessResponse");// 获取节点的具体内容
			Element hisResponse = (Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("OutXml");
			Element hisResult = (Element) callHisResult.next();
			String text = hisResult.getText();
			resultMap.put("outXml", text);
		} catch (Exception e) {
			logger.info("返回结果异常----------"+e.toString());
			errCode="999";
			errMsg =e.getMessage();
		}
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * 根据患者卡号或病人Id获取病人详细信息
	 */
	public static HashMap<Object, Object> getPatient(String cardno,String cardtype) throws Exception{
		String errMsg = "";
		List<HashMap<Object, Object>> list = new ArrayList<>();
		// Values are escaped here for the inner request XML. webserviceRequest then escapes the
		// whole string again for the SOAP envelope, so the service must unescape twice to read the
		// values. czyh is appended without escaping.
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cardno>"+escapeXml(cardno)+"</cardno><cardtype>"+escapeXml(cardtype)+"</cardtype><czyh>"+czyh+"</czyh></params></request>";
		HashMap<String, String> map = webserviceRequest(prod_soapUrl,"101", inputXml);
		// map.get("outXml") is null here when the request failed.
		addHisLog("根据卡号获取患者", inputXml, map.get("outXml"));
	 	String errCode = map.get("errCode");
		// On a transport failure (errCode 999), errMsg stays "" because the map's errMsg is not
		// read, and the list stays empty rather than null.
		if("0".equals(errCode)){
			String outXml = map.get("outXml");
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document  document = reader.read(new StringReader(outXml));  
			Element rootElt = document.getRootElement();  
			
			// 根节点中的子节点
			Iterator iterator = rootElt.elementIterator();
			// code and msg are taken by position, not by name. The reply must list them as the
			// first two children of the root, or the wrong elements are read.
			Element codeElm = (Element) iterator.next();	// <code>0</code>
			Element msgElm = (Element) iterator.next();	// <msg></msg>
			
			String code = codeElm.getText();
			String msg = msgElm.getText();
			if(!"0".equals(code)){
				errCode = code;
				errMsg = msg;
			}
			if("0".equals(code)){
				// Items must be the third child. If it is missing, next() throws out of this
				// method.
				Element Items = (Element) iterator.next();	// <Items>
				Iterator itemIterator = Items.elementIterator();
				// <Count> <Item>
				while(itemIterator.hasNext()){
					HashMap<Object, Object> addMap = new HashMap<>();
					Element item = (Element) itemIterator.next(); // <Item>
					// <brzt>2</brzt>
					Element brztEl = item.element("brzt");
					String brzt = brztEl==null?"":brztEl.getText();
					Element patidEl = item.element("patid");
					String patid = patidEl==null?"":patidEl.getText();
					Element cardnoEl = item.element("cardno");
					String cardno1 = cardnoEl==null?"":cardnoEl.getText();
					Element cardtypeEl = item.element("cardtype");
					String cardtype1 = cardtypeEl==null?"":cardtypeEl.getText();
					Element pzlxEl = item.element("pzlx");
					String pzlx = pzlxEl==null?"":pzlxEl.getText();
					Element hzxmEl = item.element("hzxm");
					String hzxm = hzxmEl==null?"":hzxmEl.getText();
					Element ybdmEl = item.element("ybdm");
					String ybdm = ybdmEl==null?"":ybdmEl.getText();
					Element sexEl = item.element("sex");
					String sex = sexEl==null?"":sexEl.getText();
					Element sfzhEl = item.element("sfzh");
					String sfzh = sfzhEl==null?"":sfzhEl.getText();
					Element lxdzEl = item.element("lxdz");
					String lxdz = lxdzEl==null?"":lxdzEl.getText();
					Element ghbzEl = item.element("ghbz");
					String ghbz = ghbzEl==null?"":ghbzEl.getText();
					Element lxdhEl = item.element("lxdh");
					String lxdh = lxdhEl==null?"":lxdhEl.getText();
					Element zhyeEl = item.element("zhye");
					String zhye = zhyeEl==null?"":zhyeEl.getText();
					/**********start 保留两位小数（四舍五入）************/
					if(!zhye.isEmpty()){
						BigDecimal bd = new BigDecimal(zhye);
						bd = bd.setScale(2, RoundingMode.HALF_UP);
						zhye = bd.toString();
					}
					/**********end 保留两位小数************/
					Element ispwdEl = item.element("ispwd");
					String ispwd = ispwdEl==null?"":ispwdEl.getText();
					Element djrqEl = item.element("djrq");
					String djrq = djrqEl==null?"":djrqEl.getText();
					Element lrrqEl = item.element("lrrq");
					String lrrq = lrrqEl==null?"":lrrqEl.getText();
					Element gsbzEl = item.element("gsbz");
					String gsbz = gsbzEl==null?"":gsbzEl.getText();
					Element blhEl = item.element("blh");
					String blh = blhEl==null?"":blhEl.getText();
					Element birthEl = item.element("birth");
					String birth = birthEl==null?"":birthEl.getText();
					Element zhbzEl = item.element("zhbz");
					String zhbz = zhbzEl==null?"":zhbzEl.getText();
					addMap.put("brzt", brzt);
					addMap.put("patid", patid);
					addMap.put("cardno", cardno1);
					addMap.put("cardtype", cardtype1);
					addMap.put("pzlx", pzlx);
					addMap.put("hzxm", hzxm);
					addMap.put("ybdm", ybdm);
					addMap.put("sex", sex);
					addMap.put("sfzh", sfzh);
					addMap.put("lxdz", lxdz);
					addMap.put("ghbz", ghbz);
					addMap.put("lxdh", lxdh);
					addMap.put("zhye", zhye);
					addMap.put("ispwd", ispwd);
					addMap.put("djrq", djrq);
					addMap.put("lrrq", lrrq);
					addMap.put("gsbz", gsbz);
					addMap.put("blh", blh);
					addMap.put("birth", birth);
					addMap.put("zhbz", zhbz);
					list.add(addMap);
				}
			}
		}
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	// 测试服务使用
	public static HashMap<Object, Object> getPatientTest(String cardno,String cardtype) throws Exception{
		String errMsg = "";
		List<HashMap<Object, Object>> list = new ArrayList<>();
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cardno>"+escapeXml(cardno)+"</cardno><cardtype>"+escapeXml(cardtype)+"</cardtype><czyh>"+czyh+"</czyh></params></request>";
		// 去除特殊字符
		String inputXml_Final =inputXml.replaceAll("\\p{C}","");
		HashMap<String, String> map = webserviceRequestTest(dev_soapUrl,"101", inputXml_Final);
	 	String errCode = map.get("errCode");
		if("0".equals(errCode)){
			// Strips control characters again before parsing, even though webserviceRequestTest
			// already did so.
			String outXml = map.get("outXml").replaceAll("\\p{C}","");
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document  document = reader.read(new StringReader(outXml));  
			Element rootElt = document.getRootElement();  
			
			// 根节点中的子节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();	// <code>0</code>
			Element msgElm = (Element) iterator.next();	// <msg></msg>
			
			String code = codeElm.getText();
			String msg = msgElm.getText();
			if(!"0".equals(code)){
				errCode = code;
				errMsg = msg;
			}
			if("0".equals(code)){
				Element Items = (Element) iterator.next();	// <Items>
				Iterator itemIterator = Items.elementIterator();
				// <Count> <Item>
				while(itemIterator.hasNext()){
					HashMap<Object, Object> addMap = new HashMap<>();
					Element item = (Element) itemIterator.next(); // <Item>
					// <brzt>2</brzt>
					Element brztEl = item.element("brzt");
					String brzt = brztEl==null?"":brztEl.getText();
					Element patidEl = item.element("patid");
					String patid = patidEl==null?"":patidEl.getText();
					Element cardnoEl = item.element("cardno");
					String cardno1 = cardnoEl==null?"":cardnoEl.getText();
					Element cardtypeEl = item.element("cardtype");
					String cardtype1 = cardtypeEl==null?"":cardtypeEl.getText();
					Element pzlxEl = item.element("pzlx");
					String pzlx = pzlxEl==null?"":pzlxEl.getText();
					Element hzxmEl = item.element("hzxm");
					String hzxm = hzxmEl==null?"":hzxmEl.getText();
					Element ybdmEl = item.element("ybdm");
					String ybdm = ybdmEl==null?"":ybdmEl.getText();
					Element sexEl = item.element("sex");
					String sex = sexEl==null?"":sexEl.getText();
					Element sfzhEl = item.element("sfzh");
					String sfzh = sfzhEl==null?"":sfzhEl.getText();
					Element lxdzEl = item.element("lxdz");
					String lxdz = lxdzEl==null?"":lxdzEl.getText();
					Element ghbzEl = item.element("ghbz");
					String ghbz = ghbzEl==null?"":ghbzEl.getText();
					Element lxdhEl = item.element("lxdh");
					String lxdh = lxdhEl==null?"":lxdhEl.getText();
					Element zhyeEl = item.element("zhye");
					String zhye = zhyeEl==null?"":zhyeEl.getText();
					/**********start 保留两位小数（四舍五入）************/
					if(!zhye.isEmpty()){
						BigDecimal bd = new BigDecimal(zhye);
						bd = bd.setScale(2, RoundingMode.HALF_UP);
						zhye = bd.toString();
					}
					/**********end 保留两位小数************/
					Element ispwdEl = item.element("ispwd");
					String ispwd = ispwdEl==null?"":ispwdEl.getText();
					Element djrqEl = item.element("djrq");
					String djrq = djrqEl==null?"":djrqEl.getText();
					Element lrrqEl = item.element("lrrq");
					String lrrq = lrrqEl==null?"":lrrqEl.getText();
					Element gsbzEl = item.element("gsbz");
					String gsbz = gsbzEl==null?"":gsbzEl.getText();
					Element blhEl = item.element("blh");
					String blh = blhEl==null?"":blhEl.getText();
					Element birthEl = item.element("birth");
					String birth = birthEl==null?"":birthEl.getText();
					Element zhbzEl = item.element("zhbz");
					String zhbz = zhbzEl==null?"":zhbzEl.getText();
					addMap.put("brzt", brzt);
					addMap.put("patid", patid);
					addMap.put("cardno", cardno1);
					addMap.put("cardtype", cardtype1);
					addMap.put("pzlx", pzlx);
					addMap.put("hzxm", hzxm);
					addMap.put("ybdm", ybdm);
					addMap.put("sex", sex);
					addMap.put("sfzh", sfzh);
					addMap.put("lxdz", lxdz);
					addMap.put("ghbz", ghbz);
					addMap.put("lxdh", lxdh);
					addMap.put("zhye", zhye);
					addMap.put("ispwd", ispwd);
					addMap.put("djrq", djrq);
					addMap.put("lrrq", lrrq);
					addMap.put("gsbz", gsbz);
					addMap.put("blh", blh);
					addMap.put("birth", birth);
					addMap.put("zhbz", zhbz);
					list.add(addMap);
				}
			}
		}
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * 根据医院科室大类标志lb获取医院科室信息
	 */
	public static HashMap<Object, Object> getOffice(String ksrq,String jsrq,String lb) throws DocumentException{
		// Unlike getPatient, list stays null when the request or the service code fails. It is an
		// empty list only when Items has no children.
		List<HashMap<Object, Object>> list = null;
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><ksrq>"+escapeXml(ksrq)+"</ksrq><jsrq>"+escapeXml(jsrq)+"</jsrq><lb>"+escapeXml(lb)+"</lb></params></request>";
		// The request goes to the production address under transaction code "301".
		HashMap<String, String> map = webserviceRequest(prod_soapUrl,"301", inputXml);
		addHisLog("获取科室", inputXml, map.get("outXml"));
	 	String errCode = map.get("errCode");
	 	String errMsg = map.get("errMsg");
	 	
		if("0".equals(errCode)){
			String outXml = map.get("outXml");
			// 进行xml解析
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document  document = reader.read(new StringReader(outXml));
			Element rootElt = document.getRootElement();  // 获取根节点
			
			// 根节点中的子节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();			// <code>0</code>
			Element msgElm = (Element) iterator.next();			// <msg></msg>
			// The service's own code and msg overwrite the transport values, so errMsg holds msg
			// even on success.
			errCode = codeElm.getText();
			errMsg = msgElm.getText();			
			if("0".equals(errCode)){
				list = new ArrayList<>();
				// Items must follow code and msg as the third child.
				Element Items = (Element) iterator.next();	// <Items>
				Iterator itemIterator = Items.elementIterator();
				// <Count> <Item>
				while(itemIterator.hasNext()){
					HashMap<Object, Object> addMap = new HashMap<>();
					Element item = (Element) itemIterator.next(); // <Item>
					// <ksdm>0102</ksdm>
					Element ksdmEl = item.element("ksdm");
					String ksdm = ksdmEl==null?"":ksdmEl.getText();	// 获取节点中的值
					Element ksmcEl = item.element("ksmc");
					String ksmc = ksmcEl==null?"":ksmcEl.getText();
					Element ysdmEl = item.element("ysdm");
					String ysdm = ysdmEl==null?"":ysdmEl.getText();
					Element ysmcEl = item.element("ysmc");
					String ysmc = ysmcEl==null?"":ysmcEl.getText();
					addMap.put("ksdm", ksdm);
					addMap.put("ksmc", ksmc);
					addMap.put("ysdm", ysdm);
					addMap.put("ysmc", ysmc);
					list.add(addMap);
				}
			}
		}
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
}
