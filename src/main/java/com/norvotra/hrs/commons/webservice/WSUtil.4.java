package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.XmlUtil;
import cn.hutool.http.HttpUtil;
import com.norvotra.hrs.dto.PatientFeeSettledQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.vo.FeeSettledInfoVO;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * @ClassName WSUtil
 * @Descriprion post提交soap接口工具类
 */
public class WSUtil {
	private static final Logger logger = LoggerFactory.getLogger(WSUtil.class);
	static HttpHeaders headers = new HttpHeaders();

	/**
	 * These must be assigned before any call; each method reads them when it runs.
	 */
	private static String czyh;
	public static String prod_soapUrl;
	public static String count_soapUrl;

	/**
	 * Escapes XML special characters. A null value is sent as the text "null", not as an empty
	 * element.
	 */
	private static String xmlText(Object value) {
		return XmlUtil.escape(String.valueOf(value));
	}

	public static HashMap<Object, Object> addUser(String hzxm, String sfzh, String lxdh) throws DocumentException {
		//根据身份证号判断性别和出生日期
		String sex = sfzh.substring(sfzh.length() - 2, sfzh.length() - 1);
		// Characters 6 to 13, eight in all; a value shorter than 14 characters throws.
		String birth = sfzh.substring(6, 14);
		//单数为男
		sex = Integer.valueOf(sex) % 2 == 0 ? "女" : "男";
		List<HashMap<Object, Object>> list = null;
		// The czyh element here is a literal, while FindPatientFeeSettled sends the static czyh
		// field.
		String inputXml = "<request><partner>YOUR_PARTNER_ID</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>" +
				"<blh></blh><hzxm>" + xmlText(hzxm) + "</hzxm><czyh>0421</czyh><cardtype>1</cardtype><cardno>" + xmlText(sfzh) + "</cardno><sex>" +sex+
				"</sex><sfzh>" + xmlText(sfzh) + "</sfzh><birth>" +xmlText(birth)+
				"</birth><ybdm>05</ybdm><grybh></grybh><dwybh></dwybh><lxdz></lxdz><lxdh>" + xmlText(lxdh) + "</lxdh><yzbm></yzbm><lxr></lxr><pzh></pzh><dwbm></dwbm><dwmc></dwmc><qxdm></qxdm><ksrq></ksrq>" +
				"<jsrq></jsrq><ylxm></ylxm><zddm></zddm><zhje></zhje><memo></memo><sbh></sbh><qtkh></qtkh><czje>0</czje></params></request>";
		HashMap<String, String> map = WSUtil.webserviceRequest(prod_soapUrl, "103", inputXml);
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		// Runs only when transport succeeded. The reply's first two children are taken as code and
		// message and replace the transport values; fewer than two children makes next() throw out
		// of this method.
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
		Result<List<FeeSettledInfoVO>> resultObj = null;
		String errCode = "0";
		String errMsg = "";
		try {
			List<FeeSettledInfoVO> list = new ArrayList<>();
			// czyh is inserted without xmlText, so it must already be XML-safe.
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

				// Reply layout: first child is the code, second the message, and the third is the
				// record list, read only when the code is "0".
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
						// A field missing from an item becomes "", so the VO never gets null from
						// here.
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

					resultObj = Result.returnSuccess(list);
				}

			} else {
				// Transport failure: this fixed message replaces the one from webserviceRequest.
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
			// inputXml goes into the envelope as is, so every value in it must already be escaped;
			// callers use xmlText for that.
			soapRequestData.append(inputXml);
			soapRequestData.append("</tem:HIPMessageServer>");
			soapRequestData.append("</soapenv:Body>");
			soapRequestData.append("</soapenv:Envelope>");
			logger.info(soapRequestData + "");
			String str = HttpUtil.createPost(url)
					.body(soapRequestData + "")//表单内容
					.header("Content-Type", "text/xml;charset=UTF-8")//头信息，多个头信息多次调用此方法即可
					.execute().body();
			logger.info("返回结果----------" + str);

			//将字符转换成XML
			Document document = DocumentHelper.parseText(str);
			//获取根节点对象 
			Element rootElt = document.getRootElement();
			// Walks Body, HIPMessageServerResponse, HIPMessageServerResult in turn; if any is
			// missing, next() throws and the map reports 999.
			Iterator body = rootElt.elementIterator("Body");
			Element recordEless = (Element) body.next();
			Iterator callHisResponse = recordEless.elementIterator("HIPMessageServerResponse");
			Element hisResponse = (Element) callHisResponse.next();
			Iterator callHisResult = hisResponse.elementIterator("HIPMessageServerResult");
			Element hisResult = (Element) callHisResult.next();
			// The result element's text is itself an XML document, which callers parse a second
			// time from outXml.
			String text = hisResult.getText();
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
				// replace works on substrings, so an lb that merely contains jrwce or dywce is
				// rewritten too. A null item list or lb ends in errCode 999.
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
				// Descending copy for the table, ascending copy for the chart; both hold the same
				// Item objects.
				List<Item> collect = item.stream().sorted(Comparator.comparing(Item::getNy).reversed()).collect(Collectors.toList());
				List<Item> collect1 = item.stream().sorted(Comparator.comparing(Item::getNy)).collect(Collectors.toList());
				//处理echarts的折线图数据
				ArrayList<String> dates = new ArrayList<>();
				ArrayList<String> zwces = new ArrayList<>();
				ArrayList<String> mzwces = new ArrayList<>();
				ArrayList<String> zywce = new ArrayList<>();
				collect1.forEach(i -> {
					// Rewrites ny in place, e.g. "202403" becomes "2024.03". ny needs at least
					// four characters or the exception ends in errCode 999. The items in collect
					// are the same objects, so the descending table list also gets the dotted
					// form; collect was sorted before this rewrite.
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
				// Years come out in HashMap order, so legend and tableHeader are not sorted by
				// year. Each series is a positional list, so a year lacking a month has a shorter
				// list than xAxis.
				collect.forEach((k,v)->{
					tableHeader.add(k);
					legend.add(k);
					// TreeMap orders months as strings, so "10" sorts before "2" unless months are
					// zero-padded. Only the first item of each month goes into the series.
					Map<String, List<Item>> aa = v.stream().collect(Collectors.groupingBy(Item::getMonth, TreeMap::new, Collectors.toList()));
					ArrayList<String> tempSeries = new ArrayList<>();
					aa.forEach((kk,vv)->{
						xAxis.add(kk);
						tempSeries.add(vv.get(0).getFee_sumamt());
					});
					seriesData.put(k,tempSeries);
				});
				//构建表格数据
				Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getMonth));
				// One row per month, keyed by year; a year without that month has no key in the
				// row.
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

				// xAxis gathers every year's months with repeats; the TreeSet drops duplicates and
				// sorts them as strings.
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
				// Both rows are always added, so a label absent from the reply leaves a row with
				// no keys at all.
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
}
