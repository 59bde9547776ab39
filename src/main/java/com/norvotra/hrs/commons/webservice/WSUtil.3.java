package com.norvotra.hrs.commons.webservice;

import com.alibaba.fastjson.JSON;
import com.norvotra.hrs.model.StatusDefine;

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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;
import org.xml.sax.SAXException;

/**
 * Static helpers that build request XML for the web service at prod_soapUrl, send it by service
 * code, and flatten the response items into maps of strings. restTemplate, headers and czyh are
 * shared by every call.
 */
public class WSUtil {

	public static RestTemplate restTemplate = new RestTemplate();
	/**
	 * 创建http的请求头对象
	 */
	static HttpHeaders headers = new HttpHeaders();
	private static String czyh;
	public static String prod_soapUrl;
	
	
	
	/**
	 * Service 606: payment records for patid between ksrq and jsrq. Each item's fyze is rounded to
	 * two decimals.
	 */
	public static HashMap<Object , Object> getPayList(String patid,String ksrq,String jsrq) throws Exception{
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		String inputXml = "<request><partner>320582467223232</partner><sign></sign><timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params><patid>"+xmlText(patid)+"</patid><ksrq>"+xmlText(ksrq)+"</ksrq><jsrq>"+xmlText(jsrq)+"</jsrq><czyh>"+xmlText(czyh)+"</czyh></params></request>";
		// 调用 web service 接口
		HashMap<String,String> map = WSUtil.webserviceRequest(prod_soapUrl, "606", inputXml);
		// The call is logged before errCode is checked, so failed calls are logged too; outXml may
		// then be null. An exception from the log POST escapes this method before the response is
		// parsed.
		addHisLog("缴费主信息", inputXml, map.get("outXml"));
		errCode = map.get("errCode");
		// The transport code "0" only means the call returned XML. It is then overwritten by the
		// code inside the response, so the caller sees the service's own errCode.
		if ("0".equals(errCode)) {
			String outXml = map.get("outXml");
			Document document = parseXmlText(outXml);// 将字符串转为XML
			Element rootElt = document.getRootElement(); // 获取根节点
			Iterator iterator = rootElt.elementIterator();
			// Children are read by position, not by name: the first is the code, the second the
			// message, and the third (read below) the items container. If the response has fewer
			// children, next() throws NoSuchElementException.
			Element codeElm = (Element) iterator.next();// 获取错误代码
			Element msgElm = (Element) iterator.next();
			errCode = codeElm.getText();
			errMsg = msgElm.getText();
			if ("0".equals(errCode)) {
				//获取items标签中的所有item
				Element Items = (Element) iterator.next();
				// Every child element of the container counts as an item, whatever its name. An
				// empty container gives an empty list.
				Iterator itemIterator = Items.elementIterator();
				while(itemIterator.hasNext()){
					HashMap<Object,Object> addMap = new HashMap<Object,Object>();
					Element item = (Element) itemIterator.next();
					Element sjhEl = item.element("sjh");
					// A missing child element is stored as "", so every map in the list has the
					// same keys.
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
					// fyze must be a number. A missing or empty value throws
					// NumberFormatException, and the whole call fails without returning a list.
					// Rounding is half-up to two places, so "12.345" becomes "12.35" and "5"
					// becomes "5.00".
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
		// The result always holds list, errCode and errMsg. When either code is not "0", list is
		// empty; errMsg stays "" when the transport call failed.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	/**
	 * Service 605: detail lines for receipt sjh, queried by cxlb. Each line gets a derived
	 * totalPrice = cfdj × cfsl, and cfdj is rounded to two decimals.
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
					BigDecimal bd = new BigDecimal(cfdj);
					// The total is computed from the unrounded unit price, before cfdj is rounded
					// on the next lines. For example, cfdj 1.005 and cfsl 3 give 3.015, which
					// rounds to 3.02; rounding the price first would give 1.01 × 3 = 3.03.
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
					// This local czyh hides the static operator field. The map gets the operator
					// from the response item, not the one sent in the request.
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
	 * Service 501: recharge request. Each response item is returned as received, with no rounding
	 * of amounts.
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
	 * Service 804: looks up patients by card number and card type. Unlike 606, 605 and 501, this
	 * call is not logged through addHisLog.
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
	 * Service 803: recharge using syxh and jsxh. Not logged through addHisLog.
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
					// This local czyh hides the static operator field, so the value stored is the
					// one from the response item.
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
		HashMap<Object,Object> map = new HashMap<Object,Object>();
		map.put("title", title);
		map.put("requestContent", requestContent);
		map.put("responseContent", responseContent);
		// Sends the title, request and response as JSON to StatusDefine.IP_PORT +
		// "/api/addHisLog", using the shared headers. Errors from RestTemplate are not caught
		// here.
		String url = StatusDefine.IP_PORT+"/api/addHisLog";
		HttpEntity<String> entity = new HttpEntity<String>(JSON.toJSONString(map), headers);
		restTemplate.exchange(url,HttpMethod.POST,entity,String.class);
	}
	
	/**
	 * 获取住院病人某日的计费明细
	 */
	public static HashMap<Object, Object> getOneInHosMoney(String selectDate,
			String patient) throws DocumentException {
		String errCode;
		String errMsg = "";
		List<HashMap<Object,Object>> list = new ArrayList<HashMap<Object,Object>>();
		// ksrq and jsrq both take selectDate, so the query covers a single day.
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
	 * 将值转义为XML元素文本
	 */
	private static String xmlText(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * 解析XML字符串，禁止DOCTYPE声明以防外部实体注入
	 */
	private static Document parseXmlText(String text) throws DocumentException {
		// A new reader is made on each call, so the feature setting never leaks between parses.
		SAXReader reader = new SAXReader();
		try {
			// With this feature set, any response that contains a DOCTYPE fails to parse. A parser
			// that does not support the feature throws SAXException, which is rethrown as
			// DocumentException so callers only handle one checked type.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(text));
	}
	
}
