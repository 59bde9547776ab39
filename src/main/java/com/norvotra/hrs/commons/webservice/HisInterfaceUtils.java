/*
 * Calls the HIS SOAP service and turns its answers into maps. webserviceRequest wraps an inner XML
 * request as escaped text inside a WebBusiness envelope, posts it, and returns the unescaped
 * OutXml text. getDoctors and getDoctorScheduling build that inner request from escaped parameters
 * and send it with transaction code "301" to prod_soapUrl. They record each exchange with
 * WSUtil.addHisLog and parse the reply's Code, Msg and Items children into a list of maps.
 * webserviceRequest reports every failure through errCode and errMsg. The query methods return
 * those entries too, but can throw while reading a reply that lacks the expected shape.
 */
package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.commons.getBean.GetBeanUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.xml.sax.SAXException;

public class HisInterfaceUtils {

	private static final Logger logger = LoggerFactory.getLogger(HisInterfaceUtils.class);
	private static String czyh = "0421";
	/*his 正式环境（生产环境，根据医院配置修改） */
	public static String prod_soapUrl = "http://203.0.113.1:10062/KWSService.asmx";

	/**
	 * 请求 Web服务
	 *
	 * @param url    web服务地址
	 * @param tranCode   交易码
	 * @param inputXml inputXml
	 * @return outXml ,errCode错误编号，errMsg错误描述
	 */
	public static HashMap<String, String> webserviceRequest(final String url,final String tranCode,
			String inputXml) {
		// Logs the inner request before it is escaped.
		logger.info("请求参数----------"+inputXml);
		// On success the map holds outXml, errCode "0" and an empty errMsg. On any failure it
		// holds only errCode "999" and the exception message.
		HashMap<String, String> resultMap = new HashMap<String, String>();
		String errCode = "0"; // 错误编号
		String errMsg = ""; // 错误描述
		try {
			HttpHeaders headers = new HttpHeaders();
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
			// The whole inner request travels as escaped text inside InXml, not as child elements.
			// & must be escaped first so the &lt;/&gt; added next are not escaped again, e.g.
			// "<a>&</a>" becomes "&lt;a&gt;&amp;&lt;/a&gt;".
			inputXml = inputXml.replaceAll("&","&amp;");
			inputXml = inputXml.replaceAll("<","&lt;");
			inputXml = inputXml.replaceAll(">","&gt;");
			soapRequestData.append(inputXml);
			soapRequestData.append("</kws:InXml>");
			soapRequestData.append("</kws:WebBusiness>");
			soapRequestData.append("</soapenv:Body>");
			soapRequestData.append("</soapenv:Envelope>");

			// Sent with hutool's HttpUtil, the class imported here, not
			// com.norvotra.hrs.commons.HttpUtil.
			HttpResponse execute = HttpUtil.createPost(url)
					.body(soapRequestData + "")
					.header("Content-Type", "text/xml;charset=UTF-8")
					.execute();

			String str = execute.body();
			logger.info("返回结果----------"+str);
			org.dom4j.Document document = parseXml(str);
			org.dom4j.Element rootElt = document.getRootElement();
			// Walks Envelope, then Body, then WebBusinessResponse, then OutXml, taking the first
			// element of each name. A missing one makes next() throw NoSuchElementException, which
			// ends in the "999" branch.
			Iterator body = rootElt.elementIterator("Body");
			org.dom4j.Element recordEless = (org.dom4j.Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("WebBusinessResponse");
			org.dom4j.Element hisResponse = (org.dom4j.Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("OutXml");
			org.dom4j.Element hisResult = (org.dom4j.Element) callHisResult.next();
			// getText returns the unescaped content, so the caller receives the inner reply as an
			// XML string ready for parseXml.
			String text= hisResult.getText();
			resultMap.put("outXml",text);
		} catch (Exception e) {
			// Network, HTTP and XML errors all land here. The exception message becomes errMsg,
			// and that message may be null.
			logger.info("返回结果异常----------"+e.toString());
			errCode = "999";
			errMsg = e.getMessage();
		}
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}

	/**
	 * 解析 xml，不加载外部实体
	 */
	private static org.dom4j.Document parseXml(String xml) throws DocumentException {
		// External entities and external DTDs are switched off before reading, so a DOCTYPE in the
		// reply does not make the parser fetch other resources.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// A parser that rejects one of these features is reported as a DocumentException, the
			// same type callers already handle for bad XML.
			throw new DocumentException(e);
		}
		return reader.read(new StringReader(xml));
	}

	/**
	 * 转义拼入 xml 的参数值
	 */
	private static String escapeXml(String value) {
		// null stays null, which string concatenation then writes into the request as "null".
		if (value == null) {
			return null;
		}
		// & is replaced first so the entities added next are not escaped twice: "a<b&c" becomes
		// "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}


	/**
	 * 查询指定科室下的有排班的医生
	 *
	 * @param selectDate  日期
	 * @param selectKsdm 科室代码
	 * @return
	 * @throws DocumentException
	 */
	public static HashMap<Object, Object> getDoctors(String selectDate, String selectKsdm) throws DocumentException {
		// list stays null unless both the transport code and the reply's own Code are "0", so
		// callers get a null list on any failure.
		List<HashMap<Object, Object>> list = null;
		//组装要传输的 xml结构
		String inputXml = "<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>" +
				"<ksrq>" + escapeXml(selectDate) + "</ksrq>" +
				"<jsrq>" + escapeXml(selectDate) + "</jsrq>" +
				"<lb>" + 2 + "</lb>" +
				"<ksdm>" + escapeXml(selectKsdm) + "</ksdm>" +
				"</params></request>";
		/* 调用 his 返回 map  接口编号301 */
		HashMap<String, String> map = HisInterfaceUtils.webserviceRequest(prod_soapUrl, "301", inputXml);
		// The request uses the date as both ksrq and jsrq, so a single day is queried. The log
		// call runs before any check, so outXml may be null here when the call failed.
		WSUtil.addHisLog("查询指定科室下的有排班的医生", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		// This first check is the transport result from webserviceRequest. The second check,
		// below, is the business Code read from the reply.
		if ("0".equals(errCode)) { ///  如果 errCode=="0" 就代表平安了。
			String outXml = map.get("outXml");
			//XML -> Document
			org.dom4j.Document document = parseXml(outXml);
			//获取根节点
			org.dom4j.Element rootElt = document.getRootElement();
			//获取根节点中的所有子节点
			Iterator iterator = rootElt.elementIterator();
			//上面可能有两个子标签    Code   Msg  ,这里进行解析。
			org.dom4j.Element codeElm = (org.dom4j.Element) iterator.next();
			// Code and Msg are taken by position as the first two children of the root, and Items
			// as the third, not by name. Fewer children make next() throw.
			org.dom4j.Element msgElm = (org.dom4j.Element) iterator.next();
			// errCode and errMsg are overwritten with the reply's own values, so a business error
			// reaches the caller in place of "0".
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			//后台http返回标识
			if ("0".equals(errCode)) { ///  如果 errCode=="0" 就代表平安了。 最终是要返回这里面的元素。所以放在了 if  里面
				list = new ArrayList<>();
				org.dom4j.Element Items = (org.dom4j.Element) iterator.next();//对应  返回 Items   标签。
				//获取根节点中的所有子节点   就是  Item  标签列表
				Iterator itemIterator = Items.elementIterator();
				// Each child of Items becomes one map, and any missing tag becomes an empty
				// string.
				while (itemIterator.hasNext()) {
					HashMap<Object, Object> addMap = new HashMap<>();
					org.dom4j.Element item = (org.dom4j.Element) itemIterator.next();
					//-- 医生代码
					org.dom4j.Element ysdmEl = item.element("ysdm");
					String ysdm = ysdmEl == null ? "" : ysdmEl.getText();

					/*在这里将医生照片、简介和职称补充进去*/
					HashMap<String, Object> reqMap = new HashMap<>();
					reqMap.put("doctorCode",ysdm);
					try {
						// For each doctor, a GET to the dataManagerUrl property plus this path
						// fetches extra details. Only when the reply's status is above 0 are
						// imageUrl, introduction and doctorzc added, with each "#" in doctorzc
						// turned into a space.
						String s1 = HttpUtil.get(GetBeanUtil.getBean(Environment.class).getProperty("dataManagerUrl") + "/doctorInfo/getDoctorInfoByDoctorCode?doctorCode=" + ysdm);
						JSONObject entries = JSONUtil.parseObj(s1);
						if(Convert.toInt(entries.get("status")) > 0){
							Object data = entries.get("data");
							JSONObject doctInfo = JSONUtil.parseObj(data);
							addMap.put("imageUrl","https://storage.example:8443/storage/"+doctInfo.get("image"));
							addMap.put("introduction",doctInfo.get("doctorinfo"));
							addMap.put("doctorzc",doctInfo.get("doctorzc").toString().replaceAll("#"," "));
						}
					} catch (Exception e) {
						// 医生信息取不到时只少这几项，不影响医生列表
						logger.error("获取医生信息失败" + e.toString());
					}
					//医生姓名
					org.dom4j.Element ysmcEl = item.element("ysmc");
					String ysmc = ysmcEl == null ? "" : ysmcEl.getText();
					//医生职称
					org.dom4j.Element zcMcEl = item.element("zc_mc");
					String zcMc = zcMcEl == null ? "" : zcMcEl.getText();
					//科室代码
					org.dom4j.Element ksdmEl = item.element("ksdm");
					String ksdm = ksdmEl == null ? "" : ksdmEl.getText();
					//科室名称
					org.dom4j.Element ksmcEl = item.element("ksmc");
					String ksmc = ksmcEl == null ? "" : ksmcEl.getText();
					// Keys keep the HIS tag names, except zc_mc, which is stored as zcMc.
					addMap.put("ksdm", ksdm);
					addMap.put("ksmc", ksmc);
					addMap.put("ysdm", ysdm);
					addMap.put("ysmc", ysmc);
					addMap.put("zcMc", zcMc);
					list.add(addMap);

				}
			}
		}
		HashMap<Object, Object> resultMap = new HashMap<>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}

	/**
	 * 查询指定医生下的排班情况
	 *
	 * @param selectDate 日期
	 * @param selectKmdm 查询代码（kmdm）
	 * @return
	 * @throws DocumentException
	 */
	public static HashMap<Object, Object> getDoctorScheduling(String selectDate, String selectKmdm) throws DocumentException {
		// Follows the same flow as getDoctors, with kmdm in place of ksdm in the request and
		// per-slot fields in each map. list is null unless both codes are "0".
		List<HashMap<Object, Object>> list = null;

		//组装要传输的 xml结构
		String inputXml = "<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>" +
				"<ksrq>" + escapeXml(selectDate) + "</ksrq>" +
				"<jsrq>" + escapeXml(selectDate) + "</jsrq>" +
				"<lb>" + 2 + "</lb>" +
				"<kmdm>" + escapeXml(selectKmdm) + "</kmdm>" +
				"</params></request>";
		/* 调用 his 返回 map  接口编号301 */
		HashMap<String, String> map = HisInterfaceUtils.webserviceRequest(prod_soapUrl, "301", inputXml);
		WSUtil.addHisLog("查询指定科室下的有排班的医生", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if ("0".equals(errCode)) { ///  如果 errCode=="0" 就代表平安了。
			String outXml = map.get("outXml");
			//XML -> Document
			org.dom4j.Document document = parseXml(outXml);
			//获取根节点
			org.dom4j.Element rootElt = document.getRootElement();
			//获取根节点中的所有子节点
			Iterator iterator = rootElt.elementIterator();
			//上面可能有两个子标签    Code   Msg  ,这里进行解析。
			org.dom4j.Element codeElm = (org.dom4j.Element) iterator.next();
			// Code, Msg and Items are again read by position.
			org.dom4j.Element msgElm = (org.dom4j.Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			//后台http返回标识
			if ("0".equals(errCode)) { ///  如果 errCode=="0" 就代表平安了。 最终是要返回这里面的元素。所以放在了 if  里面
				list = new ArrayList<>();
				org.dom4j.Element Items = (org.dom4j.Element) iterator.next();//对应  返回 Items   标签。
				//获取根节点中的所有子节点   就是  Item  标签列表
				Iterator itemIterator = Items.elementIterator();
				while (itemIterator.hasNext()) {
					HashMap<Object, Object> addMap = new HashMap<>();
					org.dom4j.Element item = (org.dom4j.Element) itemIterator.next();
					org.dom4j.Element kyysEl = item.element("kyys");
					String kyys = kyysEl == null ? "" : kyysEl.getText();
					org.dom4j.Element yyzsEl = item.element("yyzs");
					String yyzs = yyzsEl == null ? "" : yyzsEl.getText();
					//排班明细id
					org.dom4j.Element pbmxidEl = item.element("pbmxid");
					String pbmxid = pbmxidEl == null ? "" : pbmxidEl.getText();
					//执行日期
					org.dom4j.Element zxrqEl = item.element("zxrq");
					String zxrq = zxrqEl == null ? "" : zxrqEl.getText();
					//开始时间
					org.dom4j.Element kssjEl = item.element("kssj");
					String kssj = kssjEl == null ? "" : kssjEl.getText();
					//结束时间
					org.dom4j.Element jssjEl = item.element("jssj");
					String jssj = jssjEl == null ? "" : jssjEl.getText();
					//星期
					org.dom4j.Element weekdayEl = item.element("weekday");
					String weekday = weekdayEl == null ? "" : weekdayEl.getText();
					//挂号费
					org.dom4j.Element ghfEl = item.element("ghf");
					String ghf = ghfEl == null ? "" : ghfEl.getText();

					// Every field defaults to an empty string, so no value in these maps is null.
					addMap.put("kyys", kyys);
					addMap.put("yyzs", yyzs);
					addMap.put("pbmxid", pbmxid);
					addMap.put("zxrq", zxrq);
					addMap.put("kssj", kssj);
					addMap.put("jssj", jssj);
					addMap.put("weekday", weekday);
					addMap.put("ghf", ghf);
					list.add(addMap);

				}
			}
		}

		// CollUtil.isNotEmpty skips the sort when list is null or empty. kssj values are compared
		// as text, so "08:00" comes before "14:30", and "9:00" comes after "10:00".
		if(CollUtil.isNotEmpty(list)){
			// 按开始时间由小到大排列
			list.sort(Comparator.comparing(row -> row.get("kssj").toString()));
		}

		HashMap<Object, Object> resultMap = new HashMap<>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}


}
