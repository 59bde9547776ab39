/*
 * Builds SOAP envelopes around request XML, posts them to the HIS services, and turns the parsed
 * replies into maps, lists and beans for callers. There are two posting paths.
 * webserviceRequest(url, tranCode, inputXml) and its Test twin escape a whole request document
 * into a WebBusiness call and read back OutXml. webserviceRequest(url, inputXml) places raw tem
 * fragments in an HIPMessageServer call and reads HIPMessageServerResult. The patient, schedule,
 * booking, payment and recharge lookups use the first path, parse a code, msg and Items reply, and
 * return maps keyed list, errCode and errMsg; several also send the exchange to addHisLog. The
 * statistics lookups use the second path against count_soapUrl, map the reply's Body to ItemsData
 * with hutool's XmlUtil, and regroup the items into table rows and chart series. All fields are
 * static and shared by every call: one RestTemplate, one JSON header set, the operator code and
 * three public, non-final service URLs.
 */
package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.XmlUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.dto.PatientFeeSettledQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.model.StatusDefine;
import com.norvotra.hrs.vo.FeeSettledInfoVO;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import static java.util.stream.Collectors.toList;

/**
 * SOAP request helpers and the patient and department lookups that build on them.
 */
public class WSUtil {
	private static final Logger logger=LoggerFactory.getLogger(WSUtil.class);
	/**
	 * Shared by both RestTemplate-based SOAP posts and by addHisLog. It is public and static, so a
	 * caller that replaces or reconfigures it changes every later request made from this class.
	 */
	public static RestTemplate restTemplate =new RestTemplate();
	/**
	 * Read only by addHisLog, which sends JSON. Each SOAP method declares a local HttpHeaders of
	 * the same name that hides this field, so the JSON content type set below never reaches a SOAP
	 * call.
	 */
	static  HttpHeaders  headers = new HttpHeaders();
	
	static{
		/** set exchange message headers 协议头*/
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
	}
	/**
	 * Written into the czyh element of several requests. getRecharge, getPayDetailList and
	 * zyRecharge declare a local czyh inside their item loops that hides this field there, so the
	 * maps they return carry the reply's czyh, not this value.
	 */
	private static String czyh ="0421";
	/**
	 * Target of every lookup that passes a transaction code through webserviceRequest. Like the
	 * other two URLs it is public and not final, so reassigning it redirects every later call.
	 */
	public static String prod_soapUrl ="http://203.0.113.1:10062/KWSService.asmx"; // 正式服务地址
	/**
	 * Read only by getPatientTest, which posts through webserviceRequestTest.
	 */
	public static  String dev_soapUrl  = "http://203.0.113.2:58080/WebService.asmx"; // 测试服务地址
	/**
	 * Target of the statistics methods, which call the two-argument webserviceRequest and expect a
	 * result text that is itself a document with a Body element.
	 */
	public static  String count_soapUrl  = "http://203.0.113.1:8543/WebService1.asmx";
	
	/**
	 * Escapes all five XML special characters, ampersand first so the entities it adds are not
	 * escaped a second time: "a&b<c" becomes "a&amp;b&lt;c". Used by getPatient, getPatientTest
	 * and getOffice. A null argument returns null, which string concatenation then writes into the
	 * element as the text null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Posts one WebBusiness call in the tempuri namespace and returns a map with errCode, errMsg
	 * and, on success, outXml. It differs from webserviceRequest in that namespace and in
	 * stripping non-printing characters from the reply text. Every failure, whether building,
	 * posting or reading the reply, is caught and reported as errCode 999 with the exception
	 * message as errMsg, which can be null; outXml is then absent from the map.
	 */
	public static HashMap<String, String> webserviceRequestTest(String url,String tranCode,String inputXml){
		logger.info("请求参数----------"+inputXml);
		// 创建返回集
		HashMap<String, String> resultMap = new HashMap<>();
		String errCode ="0";
		String errMsg ="";
		try {
			// A local header set that hides the static one, so this call goes out as text/xml in
			// UTF-8 rather than as JSON.
			HttpHeaders headers = new HttpHeaders();
			// MediaType获取对应的Mime数据类型。
			MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
			headers.setContentType(type);
			// The envelope is built by hand as text. tranCode is appended as given, while inputXml
			// is escaped below so the whole request document travels as the text content of InXml
			// rather than as nested elements.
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
			// RestTemplate throws on a 4xx or 5xx status, and the catch below turns that into
			// errCode 999. A null or non-XML body fails at the read that follows and ends the same
			// way.
			String str = restTemplate.postForObject(url, request, String.class);
			logger.info("返回结果----------"+str);
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			Document document = reader.read(new StringReader(str));
			Element rootElt = document.getRootElement();		// 获取根节点
			// Each step takes the first child with the given name. If Body, WebBusinessResponse or
			// OutXml is missing, next() throws NoSuchElementException and the call reports errCode
			// 999.
			Iterator body = rootElt.elementIterator("Body");	// 拿到主体节点
			Element recordEless = (Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("WebBusinessResponse");// 获取节点的具体内容
			Element hisResponse = (Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("OutXml");
			Element hisResult = (Element) callHisResult.next();
			// 去除特殊字符
			String text = hisResult.getText().replaceAll("\\p{C}","");	// \\p{C} 代表了非打印的字符
			// OutXml arrives escaped inside the envelope; getText returns it unescaped, so outXml
			// is a complete document that callers parse a second time for code, msg and Items.
			resultMap.put("outXml", text);
		} catch (Exception e) {
			logger.info("返回结果异常----------"+e.toString());
			errCode="999";
			errMsg =e.getMessage();
		}
		// errCode and errMsg are put on every return, success or failure, so callers can read
		// errCode without a null check.
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * Production counterpart of webserviceRequestTest, used by the lookups that pass a transaction
	 * code, all against prod_soapUrl. It wraps the escaped inputXml in a WebBusiness call with its
	 * own namespace, posts it as text/xml and returns outXml without removing any characters. Any
	 * failure becomes errCode 999 with the exception message. errCode 0 here only means the
	 * transport and envelope worked; the business code inside outXml is checked separately by each
	 * caller.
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
			// Control characters are left in here, unlike the test variant, so a reply carrying
			// them reaches the callers' parsers unchanged.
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
		// Sends transaction 101 with card number, card type and operator, logs the exchange, and
		// on a good transport reads the reply as code, msg, then Items. Each child of Items
		// becomes one map of twenty fields, with an empty string for any field the element lacks.
		// errMsg starts empty and is set only from the reply's msg, so a transport failure returns
		// errCode 999 with an empty errMsg and an empty list.
		String errMsg = "";
		List<HashMap<Object, Object>> list = new ArrayList<>();
		// partner, timestamp and operid are fixed in the template. Only cardno and cardtype come
		// from the caller, escaped by escapeXml, while czyh comes from the static field unescaped.
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cardno>"+escapeXml(cardno)+"</cardno><cardtype>"+escapeXml(cardtype)+"</cardtype><czyh>"+czyh+"</czyh></params></request>";
		HashMap<String, String> map = webserviceRequest(prod_soapUrl,"101", inputXml);
		// Logging comes before the errCode test, so an exchange that failed in transport is logged
		// as well, with a null response.
		addHisLog("根据卡号获取患者", inputXml, map.get("outXml"));
	 	String errCode = map.get("errCode");
		if("0".equals(errCode)){
			String outXml = map.get("outXml");
			SAXReader reader = new SAXReader();
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // 不解析外部实体
			// A reply that is not well-formed throws DocumentException here. It is not caught, so
			// it reaches the caller instead of becoming an errCode.
			Document  document = reader.read(new StringReader(outXml));  
			Element rootElt = document.getRootElement();  
			
			// 根节点中的子节点
			Iterator iterator = rootElt.elementIterator();
			// code and msg are taken by position, the first two children of the root, and their
			// names are not checked. A reply with fewer children makes next() throw
			// NoSuchElementException, which also propagates.
			Element codeElm = (Element) iterator.next();	// <code>0</code>
			Element msgElm = (Element) iterator.next();	// <msg></msg>
			
			String code = codeElm.getText();
			String msg = msgElm.getText();
			// The two tests on code act as if and else: a nonzero code copies the reply's code and
			// msg into the result, while code 0 goes on to read Items.
			if(!"0".equals(code)){
				errCode = code;
				errMsg = msg;
			}
			if("0".equals(code)){
				// Items is taken as the third child of the root. Every child element of Items is
				// turned into a map, whatever its name.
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
						// Rounds the balance to two places with HALF_UP: "12.345" becomes "12.35"
						// and "7" becomes "7.00". An absent zhye stays empty; text that is not a
						// number throws NumberFormatException, which propagates.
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
		// The list key is present on every return; on failure it holds an empty list.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	// 测试服务使用
	public static HashMap<Object, Object> getPatientTest(String cardno,String cardtype) throws Exception{
		// Same request and parsing as getPatient, but sent to dev_soapUrl through
		// webserviceRequestTest and not logged through addHisLog. Non-printing characters are
		// stripped from the request here and from the reply both in webserviceRequestTest and
		// again below.
		String errMsg = "";
		List<HashMap<Object, Object>> list = new ArrayList<>();
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cardno>"+escapeXml(cardno)+"</cardno><cardtype>"+escapeXml(cardtype)+"</cardtype><czyh>"+czyh+"</czyh></params></request>";
		// 去除特殊字符
		String inputXml_Final =inputXml.replaceAll("\\p{C}","");
		// \p{C} covers control, format, private-use, surrogate and unassigned code points, so tabs
		// and line breaks inside the request are removed before it is sent.
		HashMap<String, String> map = webserviceRequestTest(dev_soapUrl,"101", inputXml_Final);
	 	String errCode = map.get("errCode");
		if("0".equals(errCode)){
			// webserviceRequestTest has already removed these characters from outXml, so this pass
			// finds none left to remove.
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
		// Sends transaction 301 with the date range and lb and returns rows holding ksdm, ksmc,
		// ysdm and ysmc. The list starts null and is created only when the reply's code is 0, so
		// callers get a null list on transport or business failure. Unlike getPatient, errMsg
		// starts from the transport result, so a 999 keeps the exception message.
		List<HashMap<Object, Object>> list = null;
		String inputXml ="<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><ksrq>"+escapeXml(ksrq)+"</ksrq><jsrq>"+escapeXml(jsrq)+"</jsrq><lb>"+escapeXml(lb)+"</lb></params></request>";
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
			// The transport code is replaced by the reply's own code and msg, so a nonzero reply
			// code is what the caller receives as errCode.
			errCode = codeElm.getText();
			errMsg = msgElm.getText();			
			if("0".equals(errCode)){
				list = new ArrayList<>();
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

	/**
	 * Used by the schedule, booking, report and recharge-record requests. Unlike escapeXml it
	 * leaves quotes and apostrophes as they are, which is enough for text placed in element
	 * content.
	 */
	private static String xmlValue(String value) {
		if (value == null) {
			return null;
		}
		// Ampersand is replaced first so the entities added for < and > are not escaped a second
		// time; "a<b&c" becomes "a&lt;b&amp;c". A null value stays null, and string concatenation
		// then writes the text null into the element.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * 获取科室排班信息
	 * @param ksrq		开始日期YYYYMMDD
	 * @param jsrq		结束日期YYYYMMDD
	 * @param lb		类别
	 * @param kmdm		诊疗科目代码
	 * @return
	 * @throws DocumentException
	 */
	public static HashMap<Object,Object> getOfficeSchedule(String ksrq,String jsrq,String lb,String kmdm) throws DocumentException{
		// Sends transaction 302 for a date range, lb and kmdm, parses the reply with
		// DocumentHelper, and keeps each slot item as a map of nine fields. Slots dated today are
		// dropped once their end time has passed. The list starts empty, and errCode and errMsg
		// end as either the transport result or the reply's code and msg.
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		// The partner element here and in the following requests holds a fixed number, while
		// getPatient, getPatientTest, getOffice, addUser and FindPatientFeeSettled send a
		// different fixed value; changing one template does not change the others.
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ "<ksrq>"+xmlValue(ksrq)+"</ksrq><jsrq>"+xmlValue(jsrq)+"</jsrq><lb>"+xmlValue(lb)+"</lb><kmdm>"+xmlValue(kmdm)+"</kmdm>"
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"302",inputXml);
		addHisLog("获取科室排班", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if( "0".equals(errCode)){
			
			String outXml =map.get("outXml");
			// parseText throws DocumentException on a malformed reply. The method declares it, so
			// it propagates rather than becoming an errCode.
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if( "0".equals(errCode)){
				
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while(items.hasNext()){
					HashMap<Object, Object> addMap=new HashMap<Object, Object>();
					Element item =(Element)items.next();
					Element kyysEl=item.element("kyys");
					String kyys=kyysEl==null?"":kyysEl.getText();
					Element yyzsEl=item.element("yyzs");
					String yyzs=yyzsEl==null?"":yyzsEl.getText();
					//排班明细id
					Element pbmxidEl=item.element("pbmxid");
					String pbmxid=pbmxidEl==null?"":pbmxidEl.getText();
					Element zxrqEl=item.element("zxrq");
					String zxrq=zxrqEl==null?"":zxrqEl.getText();
					Element kssjEl=item.element("kssj");
					String kssj=kssjEl==null?"":kssjEl.getText();
					Element jssjEl=item.element("jssj");
					String jssj=jssjEl==null?"":jssjEl.getText();
					Element weekdayEl=item.element("weekday");
					String weekday=weekdayEl==null?"":weekdayEl.getText();
					//挂号费
					Element ghfEl=item.element("ghf");
					String ghf=ghfEl==null?"":ghfEl.getText();
					//诊疗费
					Element zlfEl=item.element("zlf");
					String zlf=zlfEl==null?"":zlfEl.getText();
					
					addMap.put("kyys", kyys);
					addMap.put("yyzs", yyzs);
					addMap.put("pbmxid", pbmxid);
					addMap.put("zxrq", zxrq);
					addMap.put("kssj", kssj);
					addMap.put("jssj", jssj);
					addMap.put("weekday", weekday);
					addMap.put("ghf", ghf);
					addMap.put("zlf", zlf);
					
					// The current time and date are read again for each item. HH:mm and yyyyMMdd
					// are zero-padded, so plain string comparison orders them the same way as the
					// times they show.
					String hour=DateDUtil.getCurrentDate("HH:mm");
					String date=DateDUtil.getCurrentDate("yyyyMMdd");
					//当天医生下班不再显示
					if(date.equals(zxrq)&&jssj.compareTo(hour)>0){
						list.add(addMap);
					}else if(!date.equals(zxrq)){
						//非当天均显示
						list.add(addMap);
					}
					
				}
			}
			
		}
		
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * 预约
	 * @param patid 就诊ID或就诊卡号
	 * @param pbmxid 排班明细id
	 * @param yyhx 预约核心
	 * @param sjdjl 是否已生成挂号收费记录
	 * @return
	 * @throws DocumentException
	 */
	public static HashMap<Object,Object> order(String patid,String pbmxid,String yyhx, String sjdjl) throws DocumentException{
		// Sends transaction 303 with patid, pbmxid, czyh, yyhx and sjdjl and returns each reply
		// item's yyrq, yyhx, xh and sjd. errCode and errMsg carry the transport result or, once
		// the reply is parsed, its code and msg.
		List<HashMap<Object,Object>> list=null;
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ "<patid>"+xmlValue(patid)+"</patid><pbmxid>"+xmlValue(pbmxid)+"</pbmxid><czyh>"+czyh+"</czyh><yyhx>"+xmlValue(yyhx)+"</yyhx><sjdjl>"+xmlValue(sjdjl)+"</sjdjl>"
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"303",inputXml);
		addHisLog("预约", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if("0".equals(errCode)){
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			code.getText().toString();
			msg.getText().toString();
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if("0".equals(errCode)){
				
			
				// The list exists only on success, so a caller must check list for null before
				// reading it.
				list = new ArrayList<HashMap<Object,Object>>();
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while (items.hasNext()) {
					HashMap<Object, Object> addMap = new HashMap<Object, Object>();
					Element item = (Element) items.next();
					//预约日期
					Element yyrqEl=item.element("yyrq");
					String yyrq=yyrqEl==null?"":yyrqEl.getText();
					//预约核心
					Element yyhxEl=item.element("yyhx");
					String yyhx1=yyhxEl==null?"":yyhxEl.getText();
					//号序
					Element xhEl=item.element("xh");
					String xh=xhEl==null?"":xhEl.getText();
					//时间段
					Element sjdEl=item.element("sjd");
					String sjd=sjdEl==null?"":sjdEl.getText();
					
					addMap.put("yyrq", yyrq);
					addMap.put("yyhx", yyhx1);
					addMap.put("xh", xh);
					addMap.put("sjd", sjd);
					list.add(addMap);
				}
			}
			
		}
		
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * 取消预约
	 * @param yylsh 预约流水号
	 * @return
	 * @throws DocumentException
	 */
	public static HashMap<Object,Object> cancelOrder(String yylsh) throws DocumentException{
		// Sends transaction 305 with one yylsh and returns each reply item's yylsh. As in order,
		// the list stays null unless the reply's code is 0, and errMsg starts from the transport
		// result.
		List<HashMap<Object,Object>> list=null;
		String yylshstr="<yylsh>"+xmlValue(yylsh)+"</yylsh>";
		
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ yylshstr
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"305",inputXml);
		addHisLog("取消预约", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if("0".equals(errCode)){
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if("0".equals(errCode)){
			
				list = new ArrayList<HashMap<Object,Object>>();
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while (items.hasNext()) {
					HashMap<Object, Object> addMap = new HashMap<Object, Object>();
					Element item = (Element) items.next();
					//预约流水号
					Element yylshEl=item.element("yylsh");
					String yylsh1=yylshEl==null?"":yylshEl.getText();
					addMap.put("yylsh", yylsh1);
					list.add(addMap);
				}
			}
			
		}
		
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	/**
	 * 预约记录
	 * @param patid 住院号
	 * @return
	 * @throws Exception
	 */
	public static HashMap<Object,Object> getOrder(String patid) throws Exception{
		// Sends transaction 304 with patid and czyh and returns twelve fields per reply item, each
		// an empty string when absent. The list starts empty. errMsg starts empty and is set only
		// from the reply, so a transport failure gives errCode 999 with no message.
		String errMsg = "";
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ "<patid>"+xmlValue(patid)+"</patid>"
				+ "<czyh>"+czyh+"</czyh>"
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"304",inputXml);
		addHisLog("预约记录", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		if( "0".equals(errCode)){
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if( "0".equals(errCode)){
			
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while(items.hasNext()){
					HashMap<Object, Object> addMap=new HashMap<Object, Object>();
					Element item =(Element)items.next();
					//预约日期
					Element yyrqEl=item.element("yyrq");
					String yyrq=yyrqEl==null?"":yyrqEl.getText();
					//预约序号
					Element yyxhEl=item.element("yyxh");
					String yyxh=yyxhEl==null?"":yyxhEl.getText();
					//预约核心
					Element yyhxEl=item.element("yyhx");
					String yyhx=yyhxEl==null?"":yyhxEl.getText();		
					//预约流水号
					Element yylshEl=item.element("yylsh");
					String yylsh=yylshEl==null?"":yylshEl.getText();
					//时间段
					Element sjdEl=item.element("sjd");
					String sjd=sjdEl==null?"":sjdEl.getText();
					
					//预约科室名称
					Element yyksmcEl=item.element("yyksmc");
					String yyksmc=yyksmcEl==null?"":yyksmcEl.getText();
					//预约医生名称
					Element yyysmcEl=item.element("yyysmc");
					String yyysmc=yyysmcEl==null?"":yyysmcEl.getText();
					//预约类别
					Element yylbEl=item.element("yylb");
					String yylb=yylbEl==null?"":yylbEl.getText();
					//科室代码
					Element ksdmEl=item.element("ksdm");
					String ksdm=ksdmEl==null?"":ksdmEl.getText();
					//医生代码
					Element ysdmEl=item.element("ysdm");
					String ysdm=ysdmEl==null?"":ysdmEl.getText();
					//排班明细序号
					Element pbmxxhEl=item.element("pbmxxh");
					String pbmxxh=pbmxxhEl==null?"":pbmxxhEl.getText();
					//记录状态
					Element jlztEl=item.element("jlzt");
					String jlzt=jlztEl==null?"":jlztEl.getText();

					addMap.put("yyrq", yyrq);
					addMap.put("yyxh", yyxh);
					addMap.put("yyhx", yyhx);
					addMap.put("yylsh", yylsh);
					addMap.put("sjd", sjd);
					addMap.put("yyksmc", yyksmc);
					addMap.put("yyysmc", yyysmc);
					addMap.put("yylb", yylb);
					addMap.put("ksdm", ksdm);
					addMap.put("ysdm", ysdm);
					addMap.put("pbmxxh", pbmxxh);
					addMap.put("jlzt", jlzt);
					
					list.add(addMap);
					
				}
			}
			
		}
		
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	/**
	 * 检查报告
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static HashMap<Object, Object> getInspectReport(String cardno,String ksrq,String jsrq,String repno,String lb,String brlx,String bglx) throws Exception {
		// Sends transaction 109 and reads the reply in one of two shapes chosen by lb: "0" gives
		// report headers filtered by bglx, "1" gives result lines. bglx is not sent in the
		// request; it is used only to filter headers. Any other lb returns an empty list even when
		// the reply succeeded. errMsg is set only from the reply.
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		String errMsg="";
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		
		// StrUtil.isBlank counts null, empty and whitespace-only text as blank; no request is sent
		// then, and the returned map has errCode and errMsg but no list key.
		if(StrUtil.isBlank(cardno)){
			resultMap.put("errCode", "999");
			resultMap.put("errMsg", "就诊卡号为空");
			return resultMap;
		}
		
		String inputXml="<request><partner>320582467223232</partner><sign>"+""+"</sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm>"
				+ "<params>"
				+ "<cardno>"+xmlValue(cardno)+"</cardno>"
				+ "<ksrq>"+xmlValue(ksrq)+"</ksrq>"//开始日期
				+ "<jsrq>"+xmlValue(jsrq)+"</jsrq>"//结束日期
				+ "<repno>"+xmlValue(repno)+"</repno>"//报告序号
				+ "<lb>"+xmlValue(lb)+"</lb>"//类别
				+ "<brlx>"+xmlValue(brlx)+"</brlx>"//患者类型
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"109",inputXml);
		addHisLog("检查报告", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		
		if( "0".equals(errCode)){
			
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if( "0".equals(errCode)){
				
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				// With lb "0" a header item is kept only when its bglx equals the bglx argument. A
				// null argument throws NullPointerException on the first item, and that propagates
				// to the caller.
				if("0".equals(lb)){
					while(items.hasNext()){
						HashMap<Object, Object> addMap=new HashMap<Object, Object>();
						Element item =(Element)items.next();
						//就诊卡号
						Element cardnoEl=item.element("cardno");
						String cardno1=cardnoEl==null?"":cardnoEl.getText();
						//患者姓名
						Element hzxmEl=item.element("hzxm");
						String hzxm=hzxmEl==null?"":hzxmEl.getText();
						//性别
						Element sexEl=item.element("sex");
						String sex=sexEl==null?"":sexEl.getText();
						//年龄
						Element ageEl=item.element("age");
						String age=ageEl==null?"":ageEl.getText();
						//送检科室
						Element sjksmcEl=item.element("sjksmc");
						String sjksmc=sjksmcEl==null?"":sjksmcEl.getText();
						//项目名称
						Element HisOrderNameEl=item.element("HisOrderName");
						String HisOrderName=HisOrderNameEl==null?"":HisOrderNameEl.getText();
						//检查科室
						Element jcksmcEl=item.element("jcksmc");
						String jcksmc=jcksmcEl==null?"":jcksmcEl.getText();
						//报告日期
						Element reprqEl=item.element("reprq");
						String reprq=reprqEl==null?"":reprqEl.getText();
						//报告序号
						Element repnoEl=item.element("repno");
						String repno1=repnoEl==null?"":repnoEl.getText();
						//报告类型
						Element bglxEl=item.element("bglx");
						String bglx1=bglxEl==null?"":bglxEl.getText();
						
						if(bglx.equals(bglx1)){
							addMap.put("cardno", cardno1);
							addMap.put("bglx", bglx1);
							addMap.put("hzxm", hzxm);
							addMap.put("sex", sex);
							addMap.put("age", age);
							addMap.put("sjksmc", sjksmc);
							addMap.put("HisOrderName", HisOrderName);
							addMap.put("jcksmc", jcksmc);
							addMap.put("reprq", reprq);
							addMap.put("repno", repno1);
							addMap.put("bglx", bglx1);
							list.add(addMap);
						}
						
					}
				}else if("1".equals(lb)){
					// With lb "1" every item is kept, carrying the five result fields, with no
					// filter.
					while(items.hasNext()){
						HashMap<Object, Object> addMap=new HashMap<Object, Object>();
						Element item =(Element)items.next();
						//项目名称
						Element xmmcEl=item.element("xmmc");
						String xmmc=xmmcEl==null?"":xmmcEl.getText();
						//项目代码
						Element xmdmEl=item.element("xmdm");
						String xmdm=xmdmEl==null?"":xmdmEl.getText();
						//项目结果
						Element xmjgEl=item.element("xmjg");
						String xmjg=xmjgEl==null?"":xmjgEl.getText();
						//项目单位
						Element xmdwEl=item.element("xmdw");
						String xmdw=xmdwEl==null?"":xmdwEl.getText();
						//结果参考值
						Element jgckzEl=item.element("jgckz");
						String jgckz=jgckzEl==null?"":jgckzEl.getText();
						
						addMap.put("xmmc", xmmc);
						addMap.put("xmdm", xmdm);
						addMap.put("xmjg", xmjg);
						addMap.put("xmdw", xmdw);
						addMap.put("jgckz", jgckz);
						list.add(addMap);
					}
				}
			}
			
		}
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
	/**
	 * 获取充值记录
	 * @param cardno
	 * @param cardtype
	 * @param kssj
	 * @param jssj
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static HashMap<Object, Object> getRecharge(String cardno,String cardtype,String kssj,String jssj) throws Exception {
		// Sends transaction 703 for a card and a time range and returns fourteen fields per
		// record, with jyje rounded to two places. As in getPatient, errMsg is set only from a
		// nonzero reply code, so a transport failure leaves it empty.
		String errMsg="";
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ "<cardno>"+xmlValue(cardno)+"</cardno>"
				+ "<cardtype>"+xmlValue(cardtype)+"</cardtype>"
				+ "<kssj>"+xmlValue(kssj)+"</kssj>"
				+ "<jssj>"+xmlValue(jssj)+"</jssj>"
				+ "</params></request>";
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"703",inputXml);
		addHisLog("充值记录", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		
		if( "0".equals(errCode)){
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			String code1=code.getText().toString();
			String msg1=msg.getText().toString();
			if(!"0".equals(code1)){
				errCode=code1;
				errMsg=msg1;
			}
			if("0".equals(code1)){
				
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while(items.hasNext()){
					HashMap<Object, Object> addMap=new HashMap<Object, Object>();
					Element item =(Element)items.next();
					//住院号
					Element patidEl=item.element("patid");
					String patid=patidEl==null?"":patidEl.getText();
					//就诊卡号
					Element cardnoEl=item.element("cardno");
					String cardno1=cardnoEl==null?"":cardnoEl.getText();
					//卡类别
					Element cardtypeEl=item.element("cardtype");
					String cardtype1=cardtypeEl==null?"":cardtypeEl.getText();
					//患者姓名
					Element hzxmEl=item.element("hzxm");
					String hzxm=hzxmEl==null?"":hzxmEl.getText();
					//性别
					Element sexEl=item.element("sex");
					String sex=sexEl==null?"":sexEl.getText();
					//就诊序号
					Element jzxhEl=item.element("jzxh");
					String jzxh=jzxhEl==null?"":jzxhEl.getText();
					//操作类型
					Element czlxEl=item.element("czlx");
					String czlx=czlxEl==null?"":czlxEl.getText();
					//操作员号
					Element czyhEl=item.element("czyh");
					// This local czyh hides the static field, so the map holds the operator sent
					// in the reply record.
					String czyh=czyhEl==null?"":czyhEl.getText();
					//录入日期
					Element lrrqEl=item.element("lrrq");
					String lrrq=lrrqEl==null?"":lrrqEl.getText();
					//流水号
					Element lshEl=item.element("lsh");
					String lsh=lshEl==null?"":lshEl.getText();
					//发票号
					Element fphEl=item.element("fph");
					String fph=fphEl==null?"":fphEl.getText();
					//交易金额
					Element jyjeEl=item.element("jyje");
					String jyje=jyjeEl==null?"":jyjeEl.getText();
					//格式化金额，0.00保持为0.00
					if(!jyje.isEmpty()){
						// Same HALF_UP rounding as the balance in getPatient: "0" becomes "0.00"
						// and "15.005" becomes "15.01". A non-numeric jyje throws
						// NumberFormatException out of the method. yjye below is passed through
						// unrounded.
						BigDecimal bd = new BigDecimal(jyje);
						bd= bd.setScale(2, RoundingMode.HALF_UP);//保留两位小数
						jyje = bd.toString();
					}
					
					//余额
					Element yjyeEl=item.element("yjye");
					String yjye=yjyeEl==null?"":yjyeEl.getText();
					//备注
					Element memoEl=item.element("memo");
					String memo=memoEl==null?"":memoEl.getText();

					addMap.put("patid", patid);
					addMap.put("cardno", cardno1);
					addMap.put("cardtype", cardtype1);
					addMap.put("hzxm", hzxm);
					addMap.put("sex", sex);
					addMap.put("jzxh", jzxh);
					addMap.put("czlx", czlx);
					addMap.put("czyh", czyh);
					addMap.put("lrrq", lrrq);
					addMap.put("lsh", lsh);
					addMap.put("fph", fph);
					addMap.put("jyje", jyje);
					addMap.put("yjye", yjye);
					addMap.put("memo", memo);
					list.add(addMap);
				}
			}
			
		}
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}

	/**
	 * Sends transaction 606 for a patient and a date range and returns nine fields per payment
	 * record, with fyze rounded to two places. Parsing goes through parseXmlText, so a reply
	 * carrying a DOCTYPE fails with DocumentException. errCode ends as the transport or reply
	 * code; errMsg is empty on a transport failure; the list starts empty.
	 */
	public static HashMap<Object , Object> getPayList(String patid,String ksrq,String jsrq) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		// All four values, the static operator code included, pass through xmlText, so a null
		// argument is sent as the text null.
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><patid>"+xmlText(patid)+"</patid><ksrq>"+xmlText(ksrq)+"</ksrq><jsrq>"+xmlText(jsrq)+"</jsrq><czyh>"+xmlText(czyh)+"</czyh></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "606", inputXml);
		// The call is logged before errCode is checked, so failed calls are logged too; outXml may
		// then be null.
		addHisLog("缴费主信息", inputXml, map.get("outXml"));
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			// Parse errors here are not caught; the method declares Exception, so the caller
			// receives them directly.
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					Element sjhEl = item.element("sjh");
					String sjh = sjhEl == null ? "" : sjhEl.getText();
					Element fphEl = item.element("fph");
					String fph = fphEl == null ? "" : fphEl.getText();
					Element sfczyEl = item.element("sfczy");
					String sfczy = sfczyEl == null ? "" : sfczyEl.getText();
					Element sfrqEl = item.element("sfrq");
					String sfrq = sfrqEl == null ? "" : sfrqEl.getText();
					Element ksmcEl = item.element("ksmc");
					String ksmc = ksmcEl == null ? "" : ksmcEl.getText();
					Element brlxEl = item.element("brlx");
					String brlx = brlxEl == null ? "" : brlxEl.getText();
					Element fyzeEl = item.element("fyze");
					String fyze = fyzeEl == null ? "" : fyzeEl.getText();
					// fyze is converted without an empty check, so a record lacking fyze, or
					// holding non-numeric text, throws NumberFormatException out of the method.
					// Rounding is HALF_UP to two places: "88.125" becomes "88.13".
					BigDecimal bd = new BigDecimal(fyze);
					bd = bd.setScale(2, RoundingMode.HALF_UP);
					fyze = bd.toString();
					Element jlztEl = item.element("jlzt");
					String jlzt = jlztEl == null ? "" : jlztEl.getText();
					Element sflbEl = item.element("sflb");
					String sflb = sflbEl == null ? "" : sflbEl.getText();
					addMap.put("sjh", sjh);
					addMap.put("fph", fph);
					addMap.put("sfczy", sfczy);
					addMap.put("sfrq", sfrq);
					addMap.put("ksmc", ksmc);
					addMap.put("brlx", brlx);
					addMap.put("fyze", fyze);
					addMap.put("jlzt", jlzt);
					addMap.put("sflb", sflb);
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
	 * Sends transaction 605 with cxlb and sjh and returns one map per line item, with a derived
	 * totalPrice added. Parsing, error codes and the empty errMsg on a transport failure work as
	 * in getPayList. The exchange is logged before errCode is read.
	 */
	public static HashMap<Object , Object> getPayDetailList(String cxlb,String sjh) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cxlb>"+xmlText(cxlb)+"</cxlb><sjh>"+xmlText(sjh)+"</sjh><czyh>"+xmlText(czyh)+"</czyh></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "605", inputXml);
		addHisLog("缴费明细信息", inputXml, map.get("outXml"));
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					Element cfxhEl = item.element("cfxh");
					String cfxh = cfxhEl == null ? "" : cfxhEl.getText();
					Element cfrqEl = item.element("cfrq");
					String cfrq = cfrqEl == null ? "" : cfrqEl.getText();
					Element xmmcEl = item.element("xmmc");
					String xmmc = xmmcEl == null ? "" : xmmcEl.getText();
					Element cfslEl = item.element("cfsl");
					String cfsl = cfslEl == null ? "" : cfslEl.getText();
					Element cfdjEl = item.element("cfdj");
					String cfdj = cfdjEl == null ? "" : cfdjEl.getText();
					// The total comes from the unrounded price and is rounded afterwards, so it
					// can differ from the shown price times quantity: cfdj "12.345" and cfsl "3"
					// give 37.035, shown as totalPrice "37.04", while cfdj is shown as "12.35" and
					// 12.35 × 3 is 37.05. A missing cfdj or cfsl throws NumberFormatException.
					BigDecimal bd = new BigDecimal(cfdj);
					BigDecimal total_price = bd.multiply(new BigDecimal(cfsl));
					String totalPrice = total_price.setScale(2, RoundingMode.HALF_UP).toString();
					bd = bd.setScale(2, RoundingMode.HALF_UP);
					cfdj = bd.toString();
					Element cfysEl = item.element("cfys");
					String cfys = cfysEl == null ? "" : cfysEl.getText();
					Element cfksEl = item.element("cfks");
					String cfks = cfksEl == null ? "" : cfksEl.getText();
					Element ypggEl = item.element("ypgg");
					String ypgg = ypggEl == null ? "" : ypggEl.getText();
					Element ypdwEl = item.element("ypdw");
					String ypdw = ypdwEl == null ? "" : ypdwEl.getText();
					Element czyhEl = item.element("czyh");
					// A local czyh hides the static field. The request was already built from the
					// field, so only the returned map carries the reply's value.
					String czyh = czyhEl == null ? "" : czyhEl.getText();
					addMap.put("totalPrice", totalPrice);
					addMap.put("cfxh", cfxh);
					addMap.put("cfrq", cfrq);
					addMap.put("xmmc", xmmc);
					addMap.put("cfsl", cfsl);
					addMap.put("cfdj", cfdj);
					addMap.put("cfys", cfys);
					addMap.put("cfks", cfks);
					addMap.put("ypgg", ypgg);
					addMap.put("ypdw", ypdw);
					addMap.put("czyh", czyh);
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
	 * Sends transaction 501 with the payment identifiers and returns six fields per reply item,
	 * logging the exchange. Every argument is escaped by xmlText, so a null argument reaches the
	 * service as the text null. Parsing and error codes work as in getPayList.
	 */
	public static HashMap<Object , Object> mzRecharge(String patid,String czje,String czlx,String cardno,String cardtype,String zzjjylsh,String czlsh,String tradeNo,String outerOrderNo,String innerOrderNo,String paytype) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><patid>"+xmlText(patid)+"</patid><czje>"+xmlText(czje)+"</czje><czlx>"+xmlText(czlx)+"</czlx><cardno>"+xmlText(cardno)+"</cardno><cardtype>"+xmlText(cardtype)+"</cardtype><czyh>"+xmlText(czyh)+"</czyh><zzjjylsh>"+xmlText(zzjjylsh)+"</zzjjylsh><czlsh>"+xmlText(czlsh)+"</czlsh><tradeNo>"+xmlText(tradeNo)+"</tradeNo><outerOrderNo>"+xmlText(outerOrderNo)+"</outerOrderNo><innerOrderNo>"+xmlText(innerOrderNo)+"</innerOrderNo><paytype>"+xmlText(paytype)+"</paytype></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "501", inputXml);
		addHisLog("充值", inputXml, map.get("outXml"));
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					
					Element lshEl = item.element("lsh");
					String lsh = lshEl == null ? "" : lshEl.getText();
					Element lrrqEl = item.element("lrrq");
					String lrrq = lrrqEl == null ? "" : lrrqEl.getText();
					Element yjyeEl = item.element("yjye");
					String yjye = yjyeEl == null ? "" : yjyeEl.getText();
					Element kyjlshEl = item.element("kyjlsh");
					String kyjlsh = kyjlshEl == null ? "" : kyjlshEl.getText();
					Element kyjjeEl = item.element("kyjje");
					String kyjje = kyjjeEl == null ? "" : kyjjeEl.getText();
					Element kyjzffsEl = item.element("kyjzffs");
					String kyjzffs = kyjzffsEl == null ? "" : kyjzffsEl.getText();
					
					addMap.put("lsh", lsh);
					addMap.put("lrrq", lrrq);
					addMap.put("yjye", yjye);
					addMap.put("kyjlsh", kyjlsh);
					addMap.put("kyjje", kyjje);
					addMap.put("kyjzffs", kyjzffs);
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
	 * Sends transaction 804 for a card and returns six fields per reply item, including syxh and
	 * jsxh, the same names zyRecharge takes as parameters. This exchange is not logged through
	 * addHisLog; parsing and error codes follow getPayList.
	 */
	public static HashMap<Object , Object> getZYPatient(String cardno,String cardtype) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><cardno>"+xmlText(cardno)+"</cardno><cardtype>"+xmlText(cardtype)+"</cardtype><czyh>"+xmlText(czyh)+"</czyh></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "804", inputXml);
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					
					Element patidEl = item.element("patid");
					String patid = patidEl == null ? "" : patidEl.getText();
					Element syxhEl = item.element("syxh");
					String syxh = syxhEl == null ? "" : syxhEl.getText();
					Element jsxhEl = item.element("jsxh");
					String jsxh = jsxhEl == null ? "" : jsxhEl.getText();
					Element hzxmEl = item.element("hzxm");
					String hzxm = hzxmEl == null ? "" : hzxmEl.getText();
					Element sfzhEl = item.element("sfzh");
					String sfzh = sfzhEl == null ? "" : sfzhEl.getText();
					Element lxdhEl = item.element("lxdh");
					String lxdh = lxdhEl == null ? "" : lxdhEl.getText();
					
					addMap.put("patid", patid);
					addMap.put("jsxh", jsxh);
					addMap.put("syxh", syxh);
					addMap.put("hzxm", hzxm);
					addMap.put("sfzh", sfzh);
					addMap.put("lxdh", lxdh);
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
	 * Sends transaction 803 with czlx, syxh, jsxh, the amount and the payment identifiers, and
	 * returns five fields per reply item. It is not logged through addHisLog, and the loop's local
	 * czyh holds the operator from the reply.
	 */
	public static HashMap<Object , Object> zyRecharge(String czlx,String syxh,String jsxh,String czje,String zzjjylsh,String czlsh,String tradeNo,String outerOrderNo,String innerOrderNo,String paytype) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><czlx>"+xmlText(czlx)+"</czlx><syxh>"+xmlText(syxh)+"</syxh><jsxh>"+xmlText(jsxh)+"</jsxh><czje>"+xmlText(czje)+"</czje><czyh>"+xmlText(czyh)+"</czyh><zzjjylsh>"+xmlText(zzjjylsh)+"</zzjjylsh><czlsh>"+xmlText(czlsh)+"</czlsh><tradeNo>"+xmlText(tradeNo)+"</tradeNo><outerOrderNo>"+xmlText(outerOrderNo)+"</outerOrderNo><innerOrderNo>"+xmlText(innerOrderNo)+"</innerOrderNo><paytype>"+xmlText(paytype)+"</paytype></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "803", inputXml);
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					
					Element lshEl = item.element("lsh");
					String lsh = lshEl == null ? "" : lshEl.getText();
					Element lrrqEl = item.element("lrrq");
					String lrrq = lrrqEl == null ? "" : lrrqEl.getText();
					Element yjyeEl = item.element("yjye");
					String yjye = yjyeEl == null ? "" : yjyeEl.getText();
					Element czyhEl = item.element("czyh");
					String czyh = czyhEl == null ? "" : czyhEl.getText();
					Element zffsEl = item.element("zffs");
					String zffs = zffsEl == null ? "" : zffsEl.getText();
					
					addMap.put("lsh", lsh);
					addMap.put("lrrq", lrrq);
					addMap.put("yjye", yjye);
					addMap.put("czyh", czyh);
					addMap.put("zffs", zffs);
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
	 * 添加接口的调用日志
	 */
	public static void addHisLog(String title, String requestContent, String responseContent) {
		// Only RestClientException is caught; any other runtime exception from serialization or
		// the call reaches the caller. The log service's reply is not read.
		HashMap<Object,Object> map = new HashMap<Object,Object>();
		map.put("title", title);
		map.put("requestContent", requestContent);
		map.put("responseContent", responseContent);
		// Sends the title, request and response as JSON to StatusDefine.IP_PORT +
		// "/api/addHisLog", using the shared headers. A failed log call is only logged, so the
		// HIS answer is still read by the caller.
		String url = StatusDefine.IP_PORT+"/api/addHisLog";
		// fastjson leaves out map entries whose value is null unless told otherwise, so when the
		// SOAP call failed the posted JSON has no responseContent key.
		HttpEntity<String> entity = new HttpEntity<String>(JSON.toJSONString(map), headers);
		try {
			restTemplate.exchange(url,HttpMethod.POST,entity,String.class);
		} catch (RestClientException e) {
			logger.error("接口调用日志写入失败：" + e.toString());
		}
	}
	
	/**
	 * 获取住院病人某日的计费明细
	 */
	public static HashMap<Object, Object> getOneInHosMoney(String selectDate,
			String patient) throws DocumentException {
		// Sends transaction 806 with selectDate as both ksrq and jsrq, so the range covers that
		// one date, and patient as syxh. It returns seventeen fields per charge item as text, with
		// no rounding. Not logged; parsing and error codes follow getPayList.
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><ksrq>"+xmlText(selectDate)+"</ksrq><jsrq>"+xmlText(selectDate)+"</jsrq><syxh>"+xmlText(patient)+"</syxh><czyh>"+xmlText(czyh)+"</czyh></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "806", inputXml);
		errCode = map.get("errCode");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					
					Element syxhEl = item.element("syxh");
					String syxh = syxhEl == null ? "" : syxhEl.getText();
					Element hzxmEl = item.element("hzxm");
					String hzxm = hzxmEl == null ? "" : hzxmEl.getText();
					Element cwdmEl = item.element("cwdm");
					String cwdm = cwdmEl == null ? "" : cwdmEl.getText();
					Element blhEl = item.element("blh");
					String blh = blhEl == null ? "" : blhEl.getText();
					Element bqmcEl = item.element("bqmc");
					String bqmc = bqmcEl == null ? "" : bqmcEl.getText();
					Element mxxhEl = item.element("mxxh");
					String mxxh = mxxhEl == null ? "" : mxxhEl.getText();
					Element zxrqEl = item.element("zxrq");
					String zxrq = zxrqEl == null ? "" : zxrqEl.getText();
					Element dxmmcEl = item.element("dxmmc");
					String dxmmc = dxmmcEl == null ? "" : dxmmcEl.getText();
					Element ypdmEl = item.element("ypdm");
					String ypdm = ypdmEl == null ? "" : ypdmEl.getText();
					Element ypmcEl = item.element("ypmc");
					String ypmc = ypmcEl == null ? "" : ypmcEl.getText();
					Element zxksmcEl = item.element("zxksmc");
					String zxksmc = zxksmcEl == null ? "" : zxksmcEl.getText();
					Element ypdjEl = item.element("ypdj");
					String ypdj = ypdjEl == null ? "" : ypdjEl.getText();
					Element ypslEl = item.element("ypsl");
					String ypsl = ypslEl == null ? "" : ypslEl.getText();
					Element yhdjEl = item.element("yhdj");
					String yhdj = yhdjEl == null ? "" : yhdjEl.getText();
					Element zjeEl = item.element("zje");
					String zje = zjeEl == null ? "" : zjeEl.getText();
					Element ypggEl = item.element("ypgg");
					String ypgg = ypggEl == null ? "" : ypggEl.getText();
					Element ypdwEl = item.element("ypdw");
					String ypdw = ypdwEl == null ? "" : ypdwEl.getText();
					
					addMap.put("syxh", syxh);
					addMap.put("hzxm", hzxm);
					addMap.put("cwdm", cwdm);
					addMap.put("blh", blh);
					addMap.put("bqmc", bqmc);
					addMap.put("mxxh", mxxh);
					addMap.put("zxrq", zxrq);
					addMap.put("dxmmc", dxmmc);
					addMap.put("ypdm", ypdm);
					addMap.put("ypmc", ypmc);
					addMap.put("zxksmc", zxksmc);
					addMap.put("ypdj", ypdj);
					addMap.put("ypsl", ypsl);
					addMap.put("yhdj", yhdj);
					addMap.put("zje", zje);
					addMap.put("ypgg", ypgg);
					addMap.put("ypdw", ypdw);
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
	 * 解析XML字符串，禁止DOCTYPE声明以防外部实体注入
	 */
	private static Document parseXmlText(String text) throws DocumentException {
		// Parses reply text with DOCTYPE declarations rejected, so a document that has one fails
		// with DocumentException. If the parser does not know the feature, setFeature throws
		// SAXException, rethrown as DocumentException before any parsing. Used by getPayList,
		// getPayDetailList, mzRecharge, getZYPatient, zyRecharge and getOneInHosMoney.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(text));
	}

/*
 * @ClassName WSUtil
 * @Descriprion post提交soap接口工具类
 */
	private static String xmlText(Object value) {
		// Unlike escapeXml and xmlValue, null is not kept: String.valueOf turns it into the text
		// null, which is then escaped by hutool's XmlUtil.escape. The payment and recharge
		// requests, addUser, FindPatientFeeSettled, queryXml and several statistics methods build
		// their values with it.
		return XmlUtil.escape(String.valueOf(value));
	}

	/**
	 * Registers a patient by identity number through transaction 103, deriving sex and birth from
	 * sfzh, and returns only errCode and errMsg. sfzh is sent as both cardno and sfzh with
	 * cardtype 1. czyh is written as the literal 0421 rather than read from the static field, so
	 * changing the field does not affect this request.
	 */
	public static HashMap<Object, Object> addUser(String hzxm, String sfzh, String lxdh) throws DocumentException {
		//根据身份证号判断性别和出生日期
		String sex = sfzh.substring(sfzh.length() - 2, sfzh.length() - 1);
		// sex takes the second-to-last character of sfzh, the seventeenth for an 18-character
		// number, and birth takes indexes 6 up to 14, sent as is. A null sfzh throws
		// NullPointerException and one shorter than 14 characters throws
		// StringIndexOutOfBoundsException, both out of the method.
		String birth = sfzh.substring(6, 14);
		//单数为男
		sex = Integer.valueOf(sex) % 2 == 0 ? "女" : "男";
		List<HashMap<Object, Object>> list = null;
		// The sex inserted here is 男 when that character is an odd digit and 女 when even: 3 gives
		// 男, 4 gives 女. A non-digit such as X already threw NumberFormatException above.
		String inputXml = "<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>" +
				"<blh></blh><hzxm>" + xmlText(hzxm) + "</hzxm><czyh>0421</czyh><cardtype>1</cardtype><cardno>" + xmlText(sfzh) + "</cardno><sex>" +sex+
				"</sex><sfzh>" + xmlText(sfzh) + "</sfzh><birth>" +xmlText(birth)+
				"</birth><ybdm>05</ybdm><grybh></grybh><dwybh></dwybh><lxdz></lxdz><lxdh>" + xmlText(lxdh) + "</lxdh><yzbm></yzbm><lxr></lxr><pzh></pzh><dwbm></dwbm><dwmc></dwmc><qxdm></qxdm><ksrq></ksrq>" +
				"<jsrq></jsrq><ylxm></ylxm><zddm></zddm><zhje></zhje><memo></memo><sbh></sbh><qtkh></qtkh><czje>0</czje></params></request>";
		HashMap<String, String> map = WSUtil.webserviceRequest(prod_soapUrl, "103", inputXml);
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			//将字符转换成XML
			Document document = DocumentHelper.parseText(outXml);
			//获取根节点对象 
			Element rootElt = document.getRootElement();
			//通过iterator()遍历节点  
			Iterator iterator = rootElt.elementIterator();
			Element codeElm = (Element) iterator.next();
			Element msgElm = (Element) iterator.next();
			String code = codeElm.getText().toString();
			String msg = msgElm.getText().toString();
			// The reply's code and msg replace the transport result; any Items in the reply are
			// not read.
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
		}
		HashMap<Object, Object> resultMap = new HashMap<>();
		resultMap.put("errCode",errCode);
		resultMap.put("errMsg",errMsg);
		return resultMap;
	}

	/**
	 * @Description 根据患者id获取患者结算信息
	 */
	public static Result<List<FeeSettledInfoVO>> FindPatientFeeSettled(PatientFeeSettledQuery reqDTO) throws Exception {
		// Uses the same transaction 606 as getPayList but returns a Result wrapping
		// FeeSettledInfoVO beans and leaves fyze as sent. All work is inside one try: a null
		// reqDTO, a malformed reply or any other exception becomes Result.returnError with 999 and
		// the exception message. A transport failure becomes an error with a fixed message, and a
		// nonzero reply code returns that code and msg.
		Result<List<FeeSettledInfoVO>> resultObj = null;
		String errCode = "0";
		String errMsg = "";
		try {
			List<FeeSettledInfoVO> list = new ArrayList<>();
			String inputXml = "<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm>" +
					"<params><patid>" + xmlText(reqDTO.getPatid()) + "</patid><ksrq>" + xmlText(reqDTO.getKsrq()) + "</ksrq><jsrq>" + xmlText(reqDTO.getJsrq()) + "</jsrq><czyh>" + czyh + "</czyh></params></request>";
			HashMap<String, String> map = WSUtil.webserviceRequest(prod_soapUrl, "606", inputXml);
			WSUtil.addHisLog("根据患者id获取患者结算记录",inputXml,map.get("outXml"));
			errCode = map.get("errCode");
			if ("0".equals(errCode)) {
				String outXml = map.get("outXml");
				//将字符转换成XML
				Document document = DocumentHelper.parseText(outXml);
				//获取根节点对象 
				Element rootElt = document.getRootElement();
				//通过iterator()遍历节点 
				Iterator iterator = rootElt.elementIterator();
				Element codeElm = (Element) iterator.next();
				Element msgElm = (Element) iterator.next();
				String code = codeElm.getText();
				String msg = msgElm.getText();

				if (!"0".equals(code)) {
					errCode = code;
					errMsg = msg;
					logger.error("返回结果异常----------" + map.get("errCode"));
					resultObj = Result.returnError(errCode, errMsg);
				}
				if ("0".equals(code)) {
					Element Items = (Element) iterator.next();
					Iterator itemIterator = Items.elementIterator();
					while (itemIterator.hasNext()) {
						FeeSettledInfoVO feeSettledInfoVO = new FeeSettledInfoVO();
						Element item = (Element) itemIterator.next();
						Element sjhEl = item.element("sjh");
						String sjh = sjhEl == null ? "" : sjhEl.getText();
						Element fphEl = item.element("fph");
						String fph = fphEl == null ? "" : fphEl.getText();
						Element sfczyEl = item.element("sfczy");
						String sfczy = sfczyEl == null ? "" : sfczyEl.getText();
						Element sfrqEl = item.element("sfrq");
						String sfrq = sfrqEl == null ? "" : sfrqEl.getText();
						Element ksmcEl = item.element("ksmc");
						String ksmc = ksmcEl == null ? "" : ksmcEl.getText();
						Element brlxEl = item.element("brlx");
						String brlx = brlxEl == null ? "" : brlxEl.getText();
						Element fyzeEl = item.element("fyze");
						String fyze = fyzeEl == null ? "" : fyzeEl.getText();
						Element jlztEl = item.element("jlzt");
						String jlzt = jlztEl == null ? "" : jlztEl.getText();
						Element sflbEl = item.element("sflb");
						String sflb = sflbEl == null ? "" : sflbEl.getText();

						feeSettledInfoVO.setSjh(sjh);
						feeSettledInfoVO.setFph(fph);
						feeSettledInfoVO.setSfczy(sfczy);
						feeSettledInfoVO.setSfrq(sfrq);
						feeSettledInfoVO.setKsmc(ksmc);
						feeSettledInfoVO.setJlzt(jlzt);
						feeSettledInfoVO.setFyze(fyze);
						feeSettledInfoVO.setBrlx(brlx);
						feeSettledInfoVO.setSflb(sflb);
						list.add(feeSettledInfoVO);
					}

					// Success wraps the list, which is empty when Items has no children.
					resultObj = Result.returnSuccess(list);
				}

			} else {
				logger.error("返回结果异常----------" + map.get("errCode"));
				errMsg="获取已结算信息失败";
				resultObj = Result.returnError(errCode, errMsg);
			}

		} catch (Exception e) {
			logger.error("返回结果异常----------" + e.toString());
			errCode = "999";
			errMsg = e.getMessage();
			resultObj = Result.returnError(errCode, errMsg);
		}
		return resultObj;
	}


	/**
	 * Posts an HIPMessageServer call and returns outXml from its HIPMessageServerResult, with the
	 * same errCode and errMsg keys as the transaction-code variant. inputXml is appended without
	 * escaping, so callers pass tem element fragments, which become children of the call. This
	 * post uses hutool's HttpUtil instead of the shared RestTemplate, and the reply is parsed with
	 * DocumentHelper.
	 */
	public static HashMap<String, String> webserviceRequest(String url, String inputXml) {
		logger.info("请求参数----------" + inputXml);
		HashMap<String, String> resultMap = new HashMap<String, String>();
		String errCode = "0";
		String errMsg = "";
		try {
			HttpHeaders headers = new HttpHeaders();
			MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
			headers.setContentType(type);

			StringBuffer soapRequestData = new StringBuffer("");
			soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">");
			soapRequestData.append("<soapenv:Header/>");
			soapRequestData.append("<soapenv:Body>");
			soapRequestData.append("<tem:HIPMessageServer>");
			soapRequestData.append(inputXml);
			soapRequestData.append("</tem:HIPMessageServer>");
			soapRequestData.append("</soapenv:Body>");
			soapRequestData.append("</soapenv:Envelope>");
			// Logs the whole envelope, request values included, at info level.
			logger.info(soapRequestData + "");
			// hutool returns the body whatever the HTTP status, so an error page reaches the
			// parser below and fails there, ending as errCode 999.
			String str = HttpUtil.createPost(url)
					.body(soapRequestData + "")//表单内容
					.header("Content-Type", "text/xml;charset=UTF-8")//头信息，多个头信息多次调用此方法即可
					.execute().body();
			logger.info("返回结果----------" + str);

			//将字符转换成XML
			Document document = DocumentHelper.parseText(str);
			//获取根节点对象 
			Element rootElt = document.getRootElement();
			// As in the other variant, a missing Body, response or result element makes next()
			// throw, and the catch below reports 999.
			Iterator body = rootElt.elementIterator("Body");
			Element recordEless = (Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("HIPMessageServerResponse");
			Element hisResponse = (Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("HIPMessageServerResult");
			Element hisResult = (Element) callHisResult.next();
			String text = hisResult.getText();
			// The result text is itself an XML document; the statistics methods parse it again and
			// look for its Body element.
			resultMap.put("outXml",text);

		} catch (Exception e) {
			logger.info("返回结果异常----------" + e.toString());
			errCode = "999";
			errMsg = e.getMessage();
		}
		resultMap.put("errCode",errCode);
		resultMap.put("errMsg",errMsg);
		return resultMap;
	}



	/**
	 * 今日及月初至今总预算完成额
	 */
	public static HashMap<Object, Object> getCompleteness(String startTime, String endTime, String lb){

		// Sends the date range and lb to the statistics service, maps the reply's Body to
		// ItemsData, and returns its items under completeness after turning the lb codes into
		// display labels. A transport failure passes the service's errCode and errMsg through; any
		// exception in parsing or mapping becomes errCode 999.
		HashMap<Object, Object> resMap = new HashMap<>();
		try {

 			// The fragment is three tem elements with xmlText-escaped values; a null argument is
 			// sent as the text null.
 			String inputXml = "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq>" +
					"<tem:jsrq>" + xmlText(endTime) + "</tem:jsrq>"+
					"<tem:lb>" +xmlText(lb)+
					"</tem:lb>";
			HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
			if("0".equals(resultMap.get("errCode"))){
				String outXml = resultMap.get("outXml");
				//解析WS返回的xml
				org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
				org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
				org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
				ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
				List<Item> item = itemsData.getItem();
				// Both replacements run on every item and match substrings, so an lb of jrwce
				// becomes the first label and dywce the second, and other text is left as is. An
				// item with a null lb throws NullPointerException, caught as 999.
				item.forEach(i -> {
					i.setLb(i.getLb().replace("jrwce","今日总预算完成额"));
					i.setLb(i.getLb().replace("dywce","月初至今总预算完成额"));
				});
				resMap.put("completeness", item);
				resMap.put("errCode", "0");
				resMap.put("errMsg", "");
			} else {
				resMap.put("errCode", resultMap.get("errCode"));
				resMap.put("errMsg", resultMap.get("errMsg"));
			}
		} catch (Exception e) {
			logger.error("vvv："+e.getMessage());
			resMap.put("errCode", "999");
			resMap.put("errMsg", e.getMessage());
		}
		return resMap;
	}
	/**
	 * 按年月的预算完成额数据及折线图数据
	 */
	public static HashMap<Object, Object> getIntegrativeData(String startTime, String endTime, String lb) {

		// Returns the items twice in two orders: integrative sorted by ny descending for a table,
		// and four parallel chart arrays built from the items sorted by ny ascending. dates,
		// zwces, mzwces and zywce share one index per item, so position n in each array describes
		// the same item.
		HashMap<Object, Object> resMap = new HashMap<>();
		try {
			String inputXml = "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq>" +
					"<tem:jsrq>" + xmlText(endTime) + "</tem:jsrq>"+
					"<tem:lb>" +xmlText(lb)+
					"</tem:lb>";
			HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
			if("0".equals(resultMap.get("errCode"))){
				String outXml = resultMap.get("outXml");
				//解析WS返回的xml
				org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
				org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
				org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
				ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
				List<Item> item = itemsData.getItem();
				// Both sorts compare ny as text in its original yyyyMM form. The two lists hold
				// the same Item objects, not copies.
				List<Item> collect = item.stream().sorted(Comparator.comparing(Item::getNy).reversed()).collect(Collectors.toList());
				List<Item> collect1 = item.stream().sorted(Comparator.comparing(Item::getNy)).collect(Collectors.toList());
				//处理echarts的折线图数据
				ArrayList<String> dates = new ArrayList<>();
				ArrayList<String> zwces = new ArrayList<>();
				ArrayList<String> mzwces = new ArrayList<>();
				ArrayList<String> zywce = new ArrayList<>();
				collect1.forEach(i -> {
					// This rewrites ny on the shared objects, so the integrative list also shows
					// the dotted form: "202305" becomes "2023.05". A ny shorter than four
					// characters throws StringIndexOutOfBoundsException, caught as 999.
					i.setNy(i.getNy().substring(0,4)+"."+i.getNy().substring(4));
					dates.add(i.getNy());
					zwces.add(i.getZwce());
					mzwces.add(i.getMzwce());
					zywce.add(i.getZywce());
				});
				HashMap<String, Object> map = new HashMap<>();
				map.put("dates", dates);
				map.put("zwces", zwces);
				map.put("mzwces", mzwces);
				map.put("zywce", zywce);
				map.put("integrative", collect);
				resMap.put("data", map);
				resMap.put("errCode", "0");
				resMap.put("errMsg", "");
			} else {
				resMap.put("errCode", resultMap.get("errCode"));
				resMap.put("errMsg", resultMap.get("errMsg"));
			}
			} catch (Exception e) {
			logger.error("aaa："+e.getMessage());
			resMap.put("errCode", "999");
			resMap.put("errMsg", e.getMessage());
		}
		return resMap;
	}

	/**
	 * @Description 至今预算完成额对比
	 */
	public static HashMap<Object, Object> getThreeYearsData(String startTime, String endTime, String lb) {
		// Groups the items by year for a chart and by month for a table. seriesData maps each year
		// to its fees in month order, legend and tableHeader list the years, xAxis lists every
		// month once in order, and tableData has one row per month with a column per year, newest
		// month first.
		HashMap<Object, Object> resMap = new HashMap<>();
		HashMap<String, Object> map = new HashMap<>();
		HashMap<String, Object> seriesData = new HashMap<>();
		ArrayList<String> tableHeader = new ArrayList<>();
		ArrayList<String> legend = new ArrayList<>();
		ArrayList<String> xAxis = new ArrayList<>();
		ArrayList<HashMap<String, Object>> tableData = new ArrayList<>();
		try {
			String inputXml = "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq>"+
					"<tem:jsrq>" + xmlText(endTime) + "</tem:jsrq>"+
					"<tem:lb>" +xmlText(lb)+
					"</tem:lb>";
			HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
			if("0".equals(resultMap.get("errCode"))){
				String outXml = resultMap.get("outXml");
				//解析WS返回的xml
				org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
				org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
				org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
				ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
				List<Item> item = itemsData.getItem();
				//根据年份分组
				Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getYear));
				// collect is a HashMap from groupingBy, so the order of years in tableHeader and
				// legend follows hashing, not the year values.
				collect.forEach((k,v)->{
					tableHeader.add(k);
					legend.add(k);
					// The TreeMap keeps months in ascending text order, so each year's series runs
					// from the lowest month key upward. When a year has several items in one
					// month, only the first is used.
					Map<String, List<Item>> byMonth = v.stream().collect(Collectors.groupingBy(Item::getMonth, TreeMap::new, Collectors.toList()));
					ArrayList<String> tempSeries = new ArrayList<>();
					byMonth.forEach((kk,vv)->{
						// xAxis collects the months of every year, repeats included; the TreeSet
						// further down removes the repeats and sorts the rest.
						xAxis.add(kk);
						tempSeries.add(vv.get(0).getFee_sumamt());
					});
					seriesData.put(k,tempSeries);
				});
				//构建表格数据
				Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getMonth));
				// One table row per month: the 月 key holds the month and each item adds a column
				// named by its year holding its fee_sumamt; a repeated year in one month keeps the
				// last value.
				collect1.forEach((k,v)->{
					HashMap<String, Object> tempTable = new HashMap<>();
					tempTable.put("月",k);
					for (Item i : v) {
						tempTable.put(i.getYear(),i.getFee_sumamt());
					}
					tableData.add(tempTable);
				});
				//倒序排序
			  	tableData.sort(Comparator.comparing((HashMap<String, Object> m)-> {
					return (String) m.get("月");
				}).reversed());

				// At this point tableData has been sorted by its 月 text in descending order; the
				// TreeSet copy turns xAxis into distinct months in ascending text order.
				List<String> deduplicationSet = new ArrayList<>(new TreeSet<String>(xAxis));
				map.put("seriesData",seriesData);
				map.put("legend",legend);
				map.put("xAxis",deduplicationSet);
				map.put("tableHeader",tableHeader);
				map.put("tableData",tableData);
				resMap.put("data", map);
				resMap.put("errCode", "0");
				resMap.put("errMsg", "");
			} else {
				resMap.put("errCode", resultMap.get("errCode"));
				resMap.put("errMsg", resultMap.get("errMsg"));
			}
		} catch (Exception e) {
			logger.error("至今预算完成额对比："+e.getMessage());
			resMap.put("errCode", "999");
			resMap.put("errMsg", e.getMessage());
		}
		return resMap;
	}

	/**
	 * @Description 月初至今门诊人次对比
	 */
	public static HashMap<Object, Object> getMZRC(String startTime, String  endTime, String lb){
		// Builds a two-row table from items grouped by lb: one row for 今日门诊总人次 and one for
		// 月初至今门诊总人次, each mapping dept to rc under a 分类 label. Groups with any other lb are
		// ignored. tableHeader is filled only from the 今日门诊总人次 group, after sorting it by
		// dept_order.
		HashMap<Object, Object> resMap = new HashMap<>();
		HashMap<String, Object> map = new HashMap<>();
		ArrayList<Map<String, Object>> tableData = new ArrayList<>();
		ArrayList<String> tableHeader = new ArrayList<>();
		Map<String, Object> tempMap = new HashMap<>();
		Map<String, Object> tableDataMap = new HashMap<>();

		try {
			String inputXml = "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq>"+
					"<tem:jsrq>" + xmlText(endTime) + "</tem:jsrq>"+
					"<tem:lb>" +xmlText(lb)+
					"</tem:lb>";
			HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
			if("0".equals(resultMap.get("errCode"))){
				String outXml = resultMap.get("outXml");
				//解析WS返回的xml
				org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
				org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
				org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
				ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
				List<Item> item = itemsData.getItem();
				//根据分类分组
				Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getLb));
				//构造table所需的二维表格
				collect.forEach((k, v) -> {
					// The switch matches the lb text exactly; HashMap iteration decides which
					// group is seen first, but each case writes to its own row, so the result does
					// not depend on that order.
					switch (k){
						case "今日门诊总人次":
							tempMap.put("分类","今日门诊总人次");
							//根据表格排序字段排序
							v.sort(Comparator.comparing(Item::getDept_order));
							v.forEach(i -> {
								tableHeader.add(i.getDept());
								tempMap.put(i.getDept(),i.getRc());
							});
							break;
						case "月初至今门诊总人次":
							tableDataMap.put("分类","月初至今门诊总人次");
							v.forEach(i -> tableDataMap.put(i.getDept(),i.getRc()));
							break;
					}
				});
				// Both rows are added even when their group was missing from the reply; such a row
				// is an empty map.
				tableData.add(tempMap);
				tableData.add(tableDataMap);
				map.put("tableData", tableData);
				map.put("tableHeader", tableHeader);
				resMap.put("data", map);
				resMap.put("errCode", "0");
				resMap.put("errMsg", "");
			} else {
				resMap.put("errCode", resultMap.get("errCode"));
				resMap.put("errMsg", resultMap.get("errMsg"));
			}
		} catch (Exception e) {
			logger.error("每月总预算完成度近三年对比："+e.getMessage());
			resMap.put("errCode", "999");
			resMap.put("errMsg", e.getMessage());
		}
		return resMap;
	}

	/**
	 * @Description 临床科室门诊人次排序数据
	 */
	public static HashMap<Object, Object> getMTData(String startTime, String endTime, String lb){
		// Returns the reply's items sorted by dept_order under data.tableData, with no other
		// reshaping; the TreeSet declared above is not put into the result.
		HashMap<Object, Object> resMap = new HashMap<>();
		HashMap<String, Object> map = new HashMap<>();
		List<Item> tableData = new ArrayList<>();
		TreeSet<String> tableHeader = new TreeSet<>();

		try {
			String inputXml = "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq>"+
					"<tem:jsrq>" + xmlText(endTime) + "</tem:jsrq>"+
					"<tem:lb>" +xmlText(lb)+
					"</tem:lb>";
			HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
			if("0".equals(resultMap.get("errCode"))){
				String outXml = resultMap.get("outXml");
				//解析WS返回的xml
				org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
				org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
				org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
				ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
				List<Item> item = itemsData.getItem();
				tableData = CollUtil.sort(item, Comparator.comparing(Item::getDept_order));
				map.put("tableData", tableData);
				resMap.put("data", map);
				resMap.put("errCode", "0");
				resMap.put("errMsg", "");
			} else {
				resMap.put("errCode", resultMap.get("errCode"));
				resMap.put("errMsg", resultMap.get("errMsg"));
			}
		} catch (Exception e) {
			logger.error("临床科室门诊人次："+e.getMessage());
			resMap.put("errCode", "999");
			resMap.put("errMsg", e.getMessage());
		}
		return resMap;
	}

/****************************************数据统计Webservice接口*********************************************************/
    public static HashMap<Object, Object> getClinicData(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        // Turns per-month, per-dept rc counts into a table and chart series. tableHeader and
        // legend list depts in dept_order order without 合计; tableData has one row per rq with a
        // column per dept, newest first; lineX lists the rq values oldest first; serisData maps
        // each dept, 合计 included, to counts aligned with lineX.
        HashMap<String, Object> map = new HashMap<>();
        //表头集合
        ArrayList<String> tableHeader = new ArrayList<>();
        //表格数据集合
        ArrayList<Map<String,Object>> tableData = new ArrayList<>();
        //表格坐标集合
        ArrayList<String> legend = new ArrayList<>();
        ArrayList<String> lineX = new ArrayList<>();
        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";

            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            // webserviceRequest puts errCode on every return, so this equals call never meets a
            // null.
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                //为Item实体类的日期属性赋值(yyyymm转成yyyy.mm)
                item.forEach(i -> {i.setDate(i.getRq().substring(0, 4) + "." + i.getRq().substring(4));});
                //取表格数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getRq));
                //取科室信息
                Map<Integer, List<Item>> byDeptOrder = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                //转换成里边为key的 集合
                byDeptOrder.forEach((k,v) -> {
                    // Only the first item of each dept_order group names the column, so a group
                    // whose first dept is 合计 adds no header or legend entry.
                    if(!"合计".equals(v.get(0).getDept())){
                        tableHeader.add(v.get(0).getDept());
                        legend.add(v.get(0).getDept());
                    }


                });

                // Rows are keyed by the raw rq value, not the dotted date set on the items above,
                // so 日期 holds text such as 202305.
                collect.forEach((k,v) -> {
                    Map<String, Object> tableDataMap = new HashMap<>();
                    tableDataMap.put("日期",k);
                    v.forEach(i -> {
                        tableDataMap.put(i.getDept(),i.getRc());
                    });
                    tableData.add(tableDataMap);
                });
                //按日期升序排列
                tableData.sort(Comparator.comparing(m -> (String) m.get("日期")));

                // lineX is read while the rows are in ascending order; the rows are then re-sorted
                // newest first, and lineX keeps its ascending order.
                for (Map<String, Object> tableDatum : tableData) {
                    lineX.add(tableDatum.get("日期").toString());
                }
                //按日期倒序排列
                tableData.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("日期")).reversed());

                //取图形数据信息
                Map<String, List<Item>> collect2 = item.stream().collect(Collectors.groupingBy(Item::getDept));
                HashMap<String, Object> serisData = new HashMap<>();
                collect2.forEach((k,v) -> {
                    // One rc value per lineX month, null where the department has no item for
                    // that month, so every series lines up with lineX.
                    ArrayList<String> tempList = new ArrayList<>();
                    lineX.forEach(d -> tempList.add(v.stream().filter(i -> d.equals(i.getRq())).map(Item::getRc).findFirst().orElse(null)));
                    serisData.put(k,tempList);
                });
                map.put("tableData",tableData);
                map.put("tableHeader",tableHeader);
                map.put("legend",legend);
                map.put("lineX",lineX);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("至今临床科室门诊人次对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Builds a line chart and a table of sl values per ksmc and date. lineData maps each ksmc, in
     * ksmc_order order, to its values sorted by date; lineX lists the distinct dates; tableData
     * has one row per date, labelled yyyy.MM, newest first, with a column per ksmc.
     */
    public static HashMap<Object, Object> getMTWorkCount(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            //传递的参数
            String inputXml =  "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";
            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                //折线图内容集合
                ArrayList<String> lineLegend = new ArrayList<>();
                ArrayList<String> lineX = new ArrayList<>();
                // A LinkedHashMap keeps the ksmc_order sequence of its keys in the output, which a
                // HashMap would lose.
                LinkedHashMap<String, Object> tempMap = new LinkedHashMap<>();
                //折线图内容,X坐标轴内容
                Map<Integer, List<Item>> byKsmcOrder = item.stream().collect(Collectors.groupingBy(Item::getKsmc_order, TreeMap::new, Collectors.toList()));
                byKsmcOrder.forEach((k,v) -> {
                    ArrayList<String> tempList = new ArrayList<>();
                    Stream<Item> sorted = v.stream().sorted(Comparator.comparing(Item::getDate));
                    sorted.forEach(item1 -> {
                        tempList.add(item1.getSl());
                    });
                    tempMap.put(v.get(0).getKsmc(), tempList);
                });
                //根据 时间形成X坐标轴内容
                Map<String, List<Item>> collect3 = item.stream().collect(Collectors.groupingBy(Item::getDate));
                // lineX collects the keys of a HashMap, so it has no useful order until the
                // collator sort that follows.
                collect3.forEach((k,v) -> {
                    lineX.add(k);
                });
                //对 X坐标轴内容进行排序
                CollUtil.sort(lineX, Collator.getInstance(java.util.Locale.CHINA));
                //表格表头
                ArrayList<String> tableHeader = new ArrayList<>();
                byKsmcOrder.forEach((k,v) -> {
                    tableHeader.add(v.get(0).getKsmc());
                    lineLegend.add(v.get(0).getKsmc());
                });


                //表格内容
                Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getDate));
                ArrayList<HashMap<String,Object>> resList = new ArrayList<>();
                collect1.forEach((k,v) -> {
                    HashMap<String,Object> tableDataMap = new HashMap<>();
                    // The raw date key is reformatted for display: "202305" becomes "2023.05"; the
                    // descending sort below compares these dotted strings.
                    tableDataMap.put("日期",k.substring(0,4) + "."+k.substring(4));
                    v.forEach(i -> {
                        tableDataMap.put(i.getKsmc(),i.getSl());
                    });
                    resList.add(tableDataMap);

                });
                // Descending text order on yyyy.MM puts the newest month first as long as every
                // key has the same width.
                resList.sort(Comparator.comparing((HashMap<String, Object> m) -> (String) m.get("日期")).reversed());
                HashMap<String, Object> map = new HashMap<>();
                map.put("tableHeader", tableHeader);
                map.put("tableData",resList);
                map.put("lineData",tempMap);
                map.put("lineX",lineX);
                map.put("legendList",lineLegend);

                resMap.put("data", map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("至今医技科室工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Orders the items for a table: groups by ks_order ascending, each group sorted by nf
     * descending, with any group whose first ks is 合计 moved to the end. For ks_order groups 1 (A),
     * 2 (合计) and 3 (B), the result is A's rows, B's rows, then 合计's rows.
     */
    public static HashMap<Object, Object> getClinicNumData(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();

        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";


            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                ArrayList<Item> tempList = new ArrayList<>();
                Map<Integer, List<Item>> byKsOrder = item.stream().collect(Collectors.groupingBy(Item::getKs_order, TreeMap::new, Collectors.toList()));

                byKsOrder.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    // Only the first item of a group decides whether the whole group counts as the
                    // 合计 group.
                    if("合计".equals(v.get(0).getKs())){
                        tempList.addAll(collect1);
                    }else{
                        items.addAll(collect1);
                    }
                });
                // The 合计 rows are appended last, after all other groups, keeping their own nf
                // order.
                items.addAll(tempList);



                resMap.put("data", items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("临床科室每月门诊总人次近三年对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Returns, for the items whose ks equals dept, one twelve-value series per item keyed by nf,
     * with legend listing nf in descending order. A dept that matches no ks gives an empty legend
     * and series. An item with a null ks makes groupingBy throw NullPointerException, and the call
     * reports 999.
     */
    public static HashMap<Object, Object> getSpecialSingleCount(String dept,String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";

            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);

            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getKs));
                collect.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if(k.equals(dept)){
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            seriesData.add(i.getOne());
                            seriesData.add(i.getTwo());
                            seriesData.add(i.getThree());
                            seriesData.add(i.getFour());
                            seriesData.add(i.getFive());
                            seriesData.add(i.getSix());
                            seriesData.add(i.getSeven());
                            seriesData.add(i.getEight());
                            seriesData.add(i.getNine());
                            seriesData.add(i.getTen());
                            seriesData.add(i.getEleven());
                            seriesData.add(i.getTwelve());
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(),seriesData);
                        });
                    }
                });
                map.put("legend",legend);
                map.put("seriesDatas",tempMap);
                resMap.put("data", map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("临床折线单科室查询：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Same shape as getSpecialSingleCount, but groups by fl and strips percent signs from each
     * month value: "85.3%" becomes "85.3". A null month value throws NullPointerException, caught
     * as 999.
     */
    public static HashMap<Object, Object> getLB21Options(String dept,String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";
            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if(k.equals(dept)){
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            seriesData.add(i.getOne().replace("%",""));
                            seriesData.add(i.getTwo().replace("%",""));
                            seriesData.add(i.getThree().replace("%",""));
                            seriesData.add(i.getFour().replace("%",""));
                            seriesData.add(i.getFive().replace("%",""));
                            seriesData.add(i.getSix().replace("%",""));
                            seriesData.add(i.getSeven().replace("%",""));
                            seriesData.add(i.getEight().replace("%",""));
                            seriesData.add(i.getNine().replace("%",""));
                            seriesData.add(i.getTen().replace("%",""));
                            seriesData.add(i.getEleven().replace("%",""));
                            seriesData.add(i.getTwelve().replace("%",""));
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(),seriesData);
                        });
                    }
                });
                map.put("legend",legend);
                map.put("seriesDatas",tempMap);
                resMap.put("data", map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("临床折线单科室查询：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Same ordering as getClinicNumData: ks_order groups ascending, nf descending inside each, and
     * the 合计 group last; here 合计 is recognised through getDept rather than getKs.
     */
    public static HashMap<Object, Object> getMTEachMonthWorkCount(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            //传递的参数
            String inputXml =  "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";
            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                ArrayList<Item> tempList = new ArrayList<>();
                Map<Integer, List<Item>> byKsOrder = item.stream().collect(Collectors.groupingBy(Item::getKs_order, TreeMap::new, Collectors.toList()));

                byKsOrder.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if("合计".equals(v.get(0).getDept())){
                        tempList.addAll(collect1);
                    }else{
                        items.addAll(collect1);
                    }
                });
                items.addAll(tempList);



                resMap.put("data", items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("临床科室每月门诊总人次近三年对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Returns the items with their lb codes replaced by display labels, jryswce by 今日各科室门诊预算完成额
     * and yczjyswce by 月初至今各科室门诊预算完成额. The replacements match substrings and leave other text
     * alone; a null lb throws, caught as 999.
     */
    public static HashMap<Object, Object> getEachDeptBudget(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();

        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";
            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                item.forEach(i -> {
                    i.setLb(i.getLb()
                            .replace("jryswce","今日各科室门诊预算完成额")
                            .replace("yczjyswce","月初至今各科室门诊预算完成额")
                    );
                });
                resMap.put("data", item);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("临床科室每月门诊总人次近三年对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Reformats ny from yyyyMM to yyyy.MM and returns the items newest first; sorting the dotted
     * text still gives date order while every ny has the yyyyMM shape.
     */
    public static HashMap<Object, Object> getTeMonthEachDeptBudgetData(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();

        try {
            //传递的参数
            String inputXml = "<tem:ksrq>" + startTime + "</tem:ksrq>"
                    + "<tem:jsrq>" + endTime + "</tem:jsrq>"
                    + "<tem:lb>" + lb + "</tem:lb>";
            //获取webservice返回数据
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(WSUtil.count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                //将Body元素转成Bean
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                //转换成Item集合
                List<Item> item = itemsData.getItem();
                item.forEach(i -> {
                    i.setNy(i.getNy().substring(0,4) + "." + i.getNy().substring(4));
                });
                CollUtil.sort(item,Comparator.comparing(Item::getNy).reversed());
                resMap.put("data", item);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * 近12月各科室月门诊预算完成额对比
     */
    public static HashMap<Object, Object> getSingleDeptCount(String dept, String startTime, String endTime, String lb) {
        // Builds one series from the property named by dept: the items are sorted by ny, each is
        // turned into a hutool JSONObject, and the value under the key dept is read. xAxis and
        // seriesData share one index per item.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                CollUtil.sort(item,Comparator.comparing(Item::getNy));
                ArrayList<String> xAxis = new ArrayList<>();
                ArrayList<String> seriesDAta = new ArrayList<>();
                item.forEach(i -> {
                    xAxis.add(i.getNy());
                    JSONObject entries = cn.hutool.json.JSONUtil.parseObj(i);
                    // dept has to match an Item property; if get returns null, toString throws
                    // NullPointerException and the call reports 999.
                    seriesDAta.add(entries.get(dept).toString());
                });
                map.put("xAxis",xAxis);
                map.put("seriesData",seriesDAta);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 近3年各科室每月门诊预算总完成额对比
     */
    public static HashMap<Object, Object> getTeEachMonthBudget(String startTime, String endTime, String lb) {
        // Groups the items by xh through a TreeMap, so groups come out in ascending xh order,
        // sorts each group by nf descending, and appends them to one flat list.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Item> items = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<Integer, List<Item>> byXh = item.stream().collect(Collectors.groupingBy(Item::getXh, TreeMap::new,
                        Collectors.toList()));
                byXh.forEach((k,v) -> {
                    CollUtil.sort(v,Comparator.comparing(Item::getNf).reversed());
                    items.addAll(v);
                });
                map.put("items",items);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近三年各科室每月门诊预算总完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按类别、类型汇总各科室数据，返回表头与表格数据
     */
    public static HashMap<Object, Object> getChildrenHealthWorkDetails(String startTime, String endTime, String lb) {
        // Builds a table with one row per lb and type pair and one column per dept, holding
        // getData values. The header lists one dept per remainder of dept_order divided by 10,
        // taken from the first item with that remainder.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        ArrayList<HashMap<String, Object>> tableData = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Replaces each dept_order by its remainder after division by 10, on the returned
                // objects too: 23 becomes 3 and 17 becomes 7, so 23 now sorts before 17, and 13
                // and 23 share one header entry.
                item.forEach(i -> i.setDept_order( i.getDept_order() % 10));
                Map<Integer, List<Item>> byDeptOrder = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                byDeptOrder.forEach((k,v) -> tableHeader.add(v.get(0).getDept()));
                // lb and type groups come from HashMaps, so the row order follows hashing rather
                // than any field.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getLb));
                collect.forEach((k,v) -> {
                    Map<String, List<Item>> collect1 = v.stream().collect(Collectors.groupingBy(Item::getType));
                    collect1.forEach((k1,v1) -> {
                        HashMap<String, Object> tempMap = new HashMap<>();
                        tempMap.put("lb",k);
                        tempMap.put("type",k1);
                        for (Item item1 : v1) {
                            tempMap.put(item1.getDept(),item1.getData());
                        }
                        tableData.add(tempMap);
                    });
                });
                map.put("tableHeader",tableHeader);
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 月份格式化为 yyyy.MM 后按月份倒序返回
     */
    public static HashMap<Object, Object> getTeMonthChildrenHealthWorkDetails(String startTime, String endTime, String lb) {
        // Reformats yf from yyyyMM to yyyy.MM, for example 202305 to 2023.05, and returns the
        // items newest first. A yf shorter than four characters throws
        // StringIndexOutOfBoundsException, caught as 999.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                item.forEach(i -> i.setYf(i.getYf().substring(0,4) + "." + i.getYf().substring(4)));
                CollUtil.sort(item, Comparator.comparing(Item::getYf).reversed());
                resMap.put("data",item);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按月份统计指定科室的数据
     */
    public static HashMap<Object, Object> getChildSpecialSingleCount(String dept, String startTime, String endTime, String lb) {
        // Reformats yf, groups the items by it in ascending order through a TreeMap, and for each
        // item reads the property named by dept from its JSON form. xAxis gets one entry per yf;
        // seriesData gets one value per item, in the same yf order.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                item.forEach(i -> i.setYf(i.getYf().substring(0,4) + "." + i.getYf().substring(4)));
                ArrayList<String> xAxis = new ArrayList<>();
                ArrayList<String> seriesDAta = new ArrayList<>();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getYf, TreeMap::new, Collectors.toList()));
                collect.forEach((k,v) -> {
                    xAxis.add(k);
                    for (Item item1 : v) {
                        JSONObject entries = cn.hutool.json.JSONUtil.parseObj(item1);
                        seriesDAta.add(entries.get(dept).toString());
                    }
                });
                map.put("xAxis",xAxis);
                map.put("seriesData",seriesDAta);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("VVVVVVVV：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按科室顺序分组，组内按年份倒序
     */
    public static HashMap<Object, Object> getCwsyl(String startTime, String endTime, String lb) {
        // Flattens the items in ks_order order, each group sorted by nf descending, with no
        // special place for 合计.
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer,List<Item>> byKsOrder = item.stream().collect(Collectors.groupingBy(Item::getKs_order,TreeMap::new,Collectors.toList()));
                byKsOrder.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("FFFFFFFF：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 指定科室各年份 1-12 月的数据
     */
    public static HashMap<Object, Object> getChildSingleBudget(String dept, String startTime, String endTime, String lb) {
        // For the items whose ks equals dept, maps each nf to its twelve monthly values. serisData
        // is a HashMap, so legend, read from its keys, follows hashing rather than the nf sort; a
        // repeated nf keeps the last item's values.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getKs));
                HashMap<String, Object> serisData = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                collect.forEach((k,v) -> {
                    if (k.equals(dept)){
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i -> {
                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.add(i.getOne());
                            tempList.add(i.getTwo());
                            tempList.add(i.getThree());
                            tempList.add(i.getFour());
                            tempList.add(i.getFive());
                            tempList.add(i.getSix());
                            tempList.add(i.getSeven());
                            tempList.add(i.getEight());
                            tempList.add(i.getNine());
                            tempList.add(i.getTen());
                            tempList.add(i.getEleven());
                            tempList.add(i.getTwelve());
                            serisData.put(i.getNf(),tempList);
                        });
                    }
                });
                serisData.forEach((k,v) -> legend.add(k));
                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("gggggg：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 各月各科室费用合计表格数据，按日期倒序
     */
    public static HashMap<Object, Object> getChildDeptBudegt(String startTime, String endTime, String lb) {
        // Builds a table with one row per month, labelled yyyy.MM, mapping each dept to its
        // fee_sumamt, newest month first. tableHeader lists the depts in dept_order order and
        // skips a group whose first dept is 合计, while the 合计 values stay in the rows.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<HashMap<String,Object>> tableData = new ArrayList<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                item.forEach(i -> i.setMonth(i.getMonth().substring(0,4) + "." + i.getMonth().substring(4)));
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getMonth));
                collect.forEach((k,v) -> {
                    HashMap<String,Object> tempMap = new HashMap<>();
                    tempMap.put("日期",k);
                    v.forEach(i -> tempMap.put(i.getDept(),i.getFee_sumamt()));
                    tableData.add(tempMap);
                });
                Map<Integer, List<Item>> byDeptOrder = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                byDeptOrder.forEach((k,v) -> {
                    if (!"合计".equals(v.get(0).getDept())) {
                        tableHeader.add(v.get(0).getDept());
                    }
                });
                tableData.sort(Comparator.comparing((HashMap<String,Object> m) -> (String) m.get("日期")).reversed());
                map.put("tableHeader",tableHeader);
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("gggggg：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按科室顺序分组，组内按年份倒序
     */
    public static HashMap<Object, Object> getDaysAvg(String startTime, String endTime, String lb) {
        // Sorts each ks_order group in place by nf descending and appends the groups in ascending
        // ks_order order; only tableData is returned inside data.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        ArrayList<Item> tableData = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<Integer,List<Item>> byKsOrder = item.stream().collect(Collectors.groupingBy(Item::getKs_order,TreeMap::new,Collectors.toList()));
                byKsOrder.forEach((k,v) -> {
                    v.sort(Comparator.comparing(Item::getNf).reversed());
                    tableData.addAll(v);
                });
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("ttttt：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

/*
 * Static methods that call the statistics web service with a date range and a category,
 * then reshape the returned items into report data for charts and tables.
 */
    /**
     * 当日住院部工作量
     */
    public static  HashMap<Object, Object> getInHospital(String startTime,String endTime,String ysParam) {

        // Groups by fl_order ascending and, inside each group, relabels datetype: jrjzrc becomes
        // 今日 and any other value 月初至今. The relabelling changes the returned Item objects. A null
        // datetype throws NullPointerException, caught as 999.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Item> tableData = new ArrayList<>();
        try {
            // Values are escaped with XmlUtil.escape directly; ysParam is what the service
            // receives as lb.
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                byFlOrder.forEach((k,v)->{

                    // "today" rows first, then "month to date" rows
                    ArrayList<Item> tempItems = new ArrayList<>();
                    ArrayList<Item> temp2Items = new ArrayList<>();
                    v.forEach(i -> {
                        if(i.getDatetype().equals("jrjzrc")){
                            i.setDatetype("今日");
                            tempItems.add(i);
                        }else {
                            i.setDatetype("月初至今");
                            temp2Items.add(i);
                        }

                    });
                    tempItems.addAll(temp2Items);
                    tableData.addAll(tempItems);
                });
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("当日住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近12个月住院部工作量
     */
    public static  HashMap<Object, Object> getBadpatients(String startTime,String endTime,String ysParam) {

        // Builds a table with one row per fl_order and deptName_order pair, holding fl, deptName
        // and one gzl column per date. tableHeader is a TreeSet of every date in the reply, so it
        // is distinct, in ascending text order, and gives the column order for the rows.
        HashMap<Object, Object> resMap = new HashMap<>();
        Set<String> tableHeader = new TreeSet<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<HashMap<String, Object>> tableData = new ArrayList<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                List<Item> sortedByDate = item.stream().sorted(Comparator.comparing(Item::getDate)).collect(Collectors.toList());
                Set<String> dateList = new HashSet<String>();
                ArrayList<Double> tempList = new ArrayList<>();

                sortedByDate.forEach(i->tableHeader.add(i.getDate()));

                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));

                byFlOrder.forEach((k,v)->{
                                // Nested TreeMaps put the rows in fl_order order first, then
                                // deptName_order, both ascending; fl and deptName come from the
                                // first item of each pair.
                                TreeMap<Integer, List<Item>> byDeptNameOrder = v.stream()
                                        .collect(Collectors.groupingBy(Item::getDeptName_order,TreeMap::new, toList()));

                                byDeptNameOrder.forEach((k1,v1)->{
                                    HashMap<String, Object> tempTableData = new HashMap<>();
                                    tempTableData.put("fl",v1.get(0).getFl());
                                    tempTableData.put("deptName",v1.get(0).getDeptName());
                                    v1.sort(Comparator.comparing(Item::getDate));
                                    // Each row is a HashMap keyed by date, so the date sort only
                                    // decides which gzl wins for a repeated date: the last one.
                                    v1.forEach(i->{tempTableData.put(i.getDate(),i.getGzl());});
                                    tableData.add(tempTableData);
                                });

                });

                map.put("tableData",tableData);
                map.put("tableHeader",tableHeader);

                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12个月住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年每月全院住院工作量
     */
    public static  HashMap<Object, Object> getLast3All(String startTime,String endTime,String ysParam) {

        // Flattens the items by fl_order ascending, each group sorted by nf descending.
        // getLast3fck, getLast3ek, getLB23Data and getLB24Data apply the same ordering.
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                byFlOrder.forEach((k,v)->{
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年每月全院住院工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年产科住院部工作量
     */
    public static  HashMap<Object, Object> getLast3fck(String startTime,String endTime,String ysParam) {

        // Same request and ordering as getLast3All; errCode is read into a local and compared with
        // equals, which webserviceRequest makes non-null on every return.
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                byFlOrder.forEach((k,v)->{
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年产科住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年儿科住院部工作量
     */
    public static  HashMap<Object, Object> getLast3ek(String startTime,String endTime,String ysParam) {

        // Same request and ordering as getLast3All, differing only in the text it logs when an
        // exception is caught.
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                byFlOrder.forEach((k,v)->{
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年儿科住院部工作量表格："+ e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly values per year for the given department, as chart series keyed by year.
     */
    public static  HashMap<Object, Object> getTMB(String ysfs,String startTime,String endTime,String ysParam) {

        // For the items whose dept equals ysfs, maps each nf to its twelve monthly values in
        // ascending nf order; legend is read from the HashMap keys afterwards, so it follows
        // hashing. ysParam is sent as lb.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getDept));
                HashMap<String, Object> serisData= new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                collect.forEach((k,v)->{

                    if(k.equals(ysfs)){
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i->{
                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.add(i.getOne());
                            tempList.add(i.getTwo());
                            tempList.add(i.getThree());
                            tempList.add(i.getFour());
                            tempList.add(i.getFive());
                            tempList.add(i.getSix());
                            tempList.add(i.getSeven());
                            tempList.add(i.getEight());
                            tempList.add(i.getNine());
                            tempList.add(i.getTen());
                            tempList.add(i.getEleven());
                            tempList.add(i.getTwelve());

                            serisData.put(i.getNf(),tempList);
                        });
                    }

                });

                serisData.forEach((k,v)->{legend.add(k);});

                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("ttttyyy："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly fee totals per department, with legend and month axis for a chart.
     */
    public static  HashMap<Object, Object> getCDB(String ysfs,String startTime,String endTime,String ysParam) {

        // Builds a chart of fee_sumamt per dept across months: legend lists depts in dept_order
        // order without 合计, xAxis lists the distinct months, and serisData holds one series per
        // dept, 合计 included.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> serisData = new HashMap<>();
        ArrayList<String> legend = new ArrayList<>();
        ArrayList<String> xAxis = new ArrayList<>();

        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // yyyyMM -> yyyy.MM
                item.forEach(i->{i.setMonth(i.getMonth().substring(0,4)+"."+i.getMonth().substring(4));});
                Map<Integer, List<Item>> byDeptOrder = item.stream().collect(Collectors.groupingBy(Item::getDept_order,TreeMap::new,toList()));
                byDeptOrder.forEach((k,v)->{
                    if(!"合计".equals(v.get(0).getDept())){
                        legend.add(v.get(0).getDept());
                    }
                });

                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getDept));

                Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getMonth));
                collect1.forEach((k,v)->xAxis.add(k));
                // xAxis holds each distinct month once, in ascending string order. Sorting the
                // "yyyy.MM" text is chronological only while every month string has the same shape.
                CollUtil.sort(xAxis, Comparator.comparing(String::toString));

                collect.forEach((k,v)->{

                    // One value per xAxis month, null where the department has no item for that
                    // month, so every series lines up with xAxis.
                    ArrayList<String> tempSerisData = new ArrayList<>();
                    xAxis.forEach(m -> tempSerisData.add(v.stream().filter(i -> m.equals(i.getMonth())).map(Item::getFee_sumamt).findFirst().orElse(null)));
                    serisData.put(k,tempSerisData);

                });

                map.put("legend",legend);
                map.put("serisData",serisData);
                map.put("xAxis",xAxis);

                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("kkkkkk："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly values per year for the given ks, as chart series keyed by year.
     */
    public static  HashMap<Object, Object> getEMDB(String ysfs,String startTime,String endTime,String ysParam) {

        // Same as getTMB, but matches ysfs against ks instead of dept.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getKs));
                HashMap<String, Object> serisData= new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                collect.forEach((k,v)->{

                    if(k.equals(ysfs)){
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i->{
                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.add(i.getOne());
                            tempList.add(i.getTwo());
                            tempList.add(i.getThree());
                            tempList.add(i.getFour());
                            tempList.add(i.getFive());
                            tempList.add(i.getSix());
                            tempList.add(i.getSeven());
                            tempList.add(i.getEight());
                            tempList.add(i.getNine());
                            tempList.add(i.getTen());
                            tempList.add(i.getEleven());
                            tempList.add(i.getTwelve());

                            serisData.put(i.getNf(),tempList);
                        });
                    }

                });

                serisData.forEach((k,v)->{legend.add(k);});

                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("mmmmm："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年妇科住院部工作量
     */
    public static  HashMap<Object, Object> getLB23Data(String startTime,String endTime,String ysParam) {

        // Flattens the items by fl_order ascending and nf descending, as getLast3All does.
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                byFlOrder.forEach((k,v)->{
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年妇科住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Builds the three-element tem fragment for the later statistics calls, escaping each value
     * with xmlText, so a null argument arrives as the text null.
     */
    private static String queryXml(String startTime, String endTime, String lb) {
        return "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq><tem:jsrq>" + xmlText(endTime) + "</tem:jsrq><tem:lb>" + xmlText(lb) + "</tem:lb>";
    }


    /**
     * 查询lb对应的明细数据
     *
     * @param startTime
     * @param endTime
     * @param lb
     * @return
     */
    public static HashMap<Object, Object> getLB24Data(String startTime, String endTime, String lb) {
        // Returns the items flattened by fl_order ascending and nf descending, as in getLast3All,
        // under data.
        HashMap<Object, Object> resMap = new HashMap<>();

        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                //按fl_order升序分组 每组内按nf降序
                Map<Integer, List<Item>> byFlOrder = item.stream().collect(Collectors.groupingBy(Item::getFl_order, TreeMap::new, Collectors.toList()));
                byFlOrder.forEach((k, v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data", items);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("近3年新生儿科住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }
        return resMap;
    }

    /**
     * lb22_儿科住院部工作量(折线图)
     * @param dept
     * @param startTime
     * @param endTime
     * @param lb
     * @return
     */
    public static HashMap<Object, Object> getLB22Options(String dept, String startTime, String endTime, String lb) {
        // Same as getLB21Options: fl groups matched against dept, percent signs stripped, one
        // twelve-value series per item keyed by nf, and legend in nf descending order.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if (k.equals(dept)) {
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            seriesData.add(i.getOne().replace("%", ""));
                            seriesData.add(i.getTwo().replace("%", ""));
                            seriesData.add(i.getThree().replace("%", ""));
                            seriesData.add(i.getFour().replace("%", ""));
                            seriesData.add(i.getFive().replace("%", ""));
                            seriesData.add(i.getSix().replace("%", ""));
                            seriesData.add(i.getSeven().replace("%", ""));
                            seriesData.add(i.getEight().replace("%", ""));
                            seriesData.add(i.getNine().replace("%", ""));
                            seriesData.add(i.getTen().replace("%", ""));
                            seriesData.add(i.getEleven().replace("%", ""));
                            seriesData.add(i.getTwelve().replace("%", ""));
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(), seriesData);
                        });

                    }
                });
                map.put("legend", legend);
                map.put("seriesDatas", tempMap);
                resMap.put("data", map);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("近3年儿科住院部工作量折线图：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }

        return resMap;
    }

    /**
     * @return legend为年份, seriesDatas为各年份12个月的数据
     */
    public static HashMap<Object, Object> getLB20Options(String dept, String startTime, String endTime, String lb) {
        // Same flow as getLB22Options: only the fl group equal to dept is read, each item gives
        // twelve values without percent signs, and nf keys the series.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if (k.equals(dept)) {
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            //忽略掉原数据中的%号
                            seriesData.add(i.getOne().replace("%", ""));
                            seriesData.add(i.getTwo().replace("%", ""));
                            seriesData.add(i.getThree().replace("%", ""));
                            seriesData.add(i.getFour().replace("%", ""));
                            seriesData.add(i.getFive().replace("%", ""));
                            seriesData.add(i.getSix().replace("%", ""));
                            seriesData.add(i.getSeven().replace("%", ""));
                            seriesData.add(i.getEight().replace("%", ""));
                            seriesData.add(i.getNine().replace("%", ""));
                            seriesData.add(i.getTen().replace("%", ""));
                            seriesData.add(i.getEleven().replace("%", ""));
                            seriesData.add(i.getTwelve().replace("%", ""));
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(), seriesData);
                        });

                    }
                });
                map.put("legend", legend);
                map.put("seriesDatas", tempMap);
                resMap.put("data", map);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("近3年每月全院住院工作量折线图：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }

        return resMap;
    }

    /**
     * @return legend为科室名称, seriesDatas为各科室按日期排序的工作量, xAxis为日期
     */
    public static HashMap<Object, Object> getLB19Options(String dept, String startTime, String endTime, String lb) {
        // Builds a chart for the fl group equal to dept: xAxis holds that group's dates, legend
        // its deptName values in HashMap order, and seriesDatas one gzl series per deptName
        // aligned with xAxis.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> legend = new ArrayList<>();
        TreeSet<String> xAxis = new TreeSet<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);

            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();

                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    if (k.equals(dept)) {
                        // The axis holds the dates of the dept group only. The TreeSet removes
                        // duplicate dates and keeps them in string order.
                        v.forEach(i -> xAxis.add(i.getDate()));
                        //按deptName分组->名称是deptname,数据为按date排序的gzl

                        Map<String, List<Item>> collect1 = v.stream().collect(Collectors.groupingBy(Item::getDeptName));
                        collect1.forEach((k1, v1) -> {
                            legend.add(k1);
                            // One value per xAxis date, null where the department has no item
                            // for that date, so every series lines up with the axis.
                            List<String> tempSeriesData = new ArrayList<>();
                            xAxis.forEach(d -> tempSeriesData.add(v1.stream().filter(i -> d.equals(i.getDate()))
                                    .map(i -> i.getGzl().replace("%", "")).findFirst().orElse(null)));
                            tempMap.put(k1, tempSeriesData);
                        });
                    }
                });

                map.put("legend", legend);
                map.put("seriesDatas", tempMap);
                map.put("xAxis", xAxis);
                resMap.put("data", map);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("近3年每月全院住院工作量折线图：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }

        return resMap;
    }

    /**
     * @return legend为年份, seriesDatas为各年份12个月的数据
     */
    public static HashMap<Object, Object> getLB24Options(String dept, String startTime, String endTime, String lb) {
        // Same shape as getLB20Options: fl group equal to dept, twelve percent-free values per
        // item, series keyed by nf, legend in nf descending order.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if (k.equals(dept)) {
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            //忽略掉原数据中的%号
                            seriesData.add(i.getOne().replace("%", ""));
                            seriesData.add(i.getTwo().replace("%", ""));
                            seriesData.add(i.getThree().replace("%", ""));
                            seriesData.add(i.getFour().replace("%", ""));
                            seriesData.add(i.getFive().replace("%", ""));
                            seriesData.add(i.getSix().replace("%", ""));
                            seriesData.add(i.getSeven().replace("%", ""));
                            seriesData.add(i.getEight().replace("%", ""));
                            seriesData.add(i.getNine().replace("%", ""));
                            seriesData.add(i.getTen().replace("%", ""));
                            seriesData.add(i.getEleven().replace("%", ""));
                            seriesData.add(i.getTwelve().replace("%", ""));
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(), seriesData);
                        });

                    }
                });
                map.put("legend", legend);
                map.put("seriesDatas", tempMap);
                resMap.put("data", map);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("lb24折线图：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }

        return resMap;
    }

    /**
     * @return legend为年份, seriesDatas为各年份12个月的数据
     */
    public static HashMap<Object, Object> getLB23Options(String dept, String startTime, String endTime, String lb) {

        // Same shape as getLB24Options, differing only in the text logged on an exception.
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if (k.equals(dept)) {
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            //忽略掉原数据中的%号
                            seriesData.add(i.getOne().replace("%", ""));
                            seriesData.add(i.getTwo().replace("%", ""));
                            seriesData.add(i.getThree().replace("%", ""));
                            seriesData.add(i.getFour().replace("%", ""));
                            seriesData.add(i.getFive().replace("%", ""));
                            seriesData.add(i.getSix().replace("%", ""));
                            seriesData.add(i.getSeven().replace("%", ""));
                            seriesData.add(i.getEight().replace("%", ""));
                            seriesData.add(i.getNine().replace("%", ""));
                            seriesData.add(i.getTen().replace("%", ""));
                            seriesData.add(i.getEleven().replace("%", ""));
                            seriesData.add(i.getTwelve().replace("%", ""));
                            legend.add(i.getNf());
                            tempMap.put(i.getNf(), seriesData);
                        });

                    }
                });
                map.put("legend", legend);
                map.put("seriesDatas", tempMap);
                resMap.put("data", map);

                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("lb23折线图：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }

        return resMap;
    }

    /**
     * Returns the reply's items unchanged under data, with the same errCode handling as the other
     * statistics methods.
     */
    public static HashMap<Object, Object> getLB25Data(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                resMap.put("data", item);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("lb25：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }
        return resMap;
    }

    /**
     * Fetches the names the openid may see, then queries the statistics service and keeps only the
     * items whose ejks_mc is in that list, in reply order. A failure of either call, or a reply
     * from the name service that is not JSON, ends as errCode 999.
     */
    public static HashMap<Object, Object> getUniqueLb25Data(String openid, String dept, String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            // A local header map that hides the static HttpHeaders field; it only sets the JSON
            // content type for this GET.
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, Object> reqMap = new HashMap<>();
            headers.put("Content-Type", "application/json");
            String url = StatusDefine.IP_PORT + "/api/getAuthoList";
            reqMap.put("openid", openid);
            // hutool appends form parameters to the URL for a GET, so openid travels in the query
            // string.
            String bodyhttp = HttpUtil.createGet(url).addHeaders(headers).form(reqMap).execute().body();
            logger.info("获取有权限人员清单111" + bodyhttp);
            //返回的data为有权限的名称列表
            JSONObject entries = JSONUtil.parseObj(bodyhttp);
            Object data = entries.get("data");
            // data has to be a JSON array; each element becomes one allowed name string.
            JSONArray objects = JSONUtil.parseArray(data);
            List<String> list = JSONUtil.toList(objects, String.class);


            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = Lists.newArrayList();
                item.forEach(i -> {
                    // contains on a List scans the whole name list for each item, and the match is
                    // exact text equality.
                    if (list.contains(i.getEjks_mc())) {
                        items.add(i);
                    }
                });
                resMap.put("data", items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }

        } catch (Exception e) {
            logger.error("lb25：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());

        }
        return resMap;
    }
}
