package com.norvotra.hrs.commons.webservice;
import cn.hutool.core.util.StrUtil;
import com.norvotra.hrs.commons.date.DateDUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class WSUtil {
	
	/**
	 * Operator number sent as czyh in the order and record requests; it is inserted without
	 * xmlValue escaping.
	 */
	private static String czyh;//webService调用操作员
	/**
	 * Endpoint used by every request in this class; it must be set before any method is called.
	 */
	public static String prod_soapUrl;// soap调用地址
	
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
		// The list starts empty, so every failure path still returns a list under "list".
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		String inputXml="<request><partner>320582467223232</partner><sign></sign>"
				+ "<timestamp>20170704000513</timestamp><operid>01</operid><password></password><kfsdm></kfsdm><params>"
				+ "<ksrq>"+xmlValue(ksrq)+"</ksrq><jsrq>"+xmlValue(jsrq)+"</jsrq><lb>"+xmlValue(lb)+"</lb><kmdm>"+xmlValue(kmdm)+"</kmdm>"
				+ "</params></request>";
		// The returned map is expected to hold errCode, errMsg and outXml; outXml is parsed only
		// when errCode is "0".
		HashMap<String, String> map=webserviceRequest(prod_soapUrl,"302",inputXml);
		addHisLog("获取科室排班", inputXml, map.get("outXml"));
		String errCode = map.get("errCode");
		String errMsg = map.get("errMsg");
		if( "0".equals(errCode)){
			
			String outXml =map.get("outXml");
			Document document = DocumentHelper.parseText(outXml);
			Element rootElt = document.getRootElement();
			//code
			Iterator iterator = rootElt.elementIterator(); 
			// Response children are read by position: code first, message second, the item
			// container third. A reply with fewer children makes next() throw
			// NoSuchElementException instead of returning an error map.
			Element code=(Element)iterator.next();
			Element msg=(Element)iterator.next();
			// The body's code and message replace the transport's values, so the caller sees the
			// service's own result once the call itself succeeded.
			errCode=code.getText().toString();
			errMsg=msg.getText().toString();
			if( "0".equals(errCode)){
				
				Element Items=(Element)iterator.next();
				Iterator items = Items.elementIterator();
				while(items.hasNext()){
					HashMap<Object, Object> addMap=new HashMap<Object, Object>();
					Element item =(Element)items.next();
					Element kyysEl=item.element("kyys");
					// A missing child element is stored as an empty string, never null, so every
					// key is present in each row map.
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
					
					// The clock is read again for every item, so items checked on either side of a
					// minute or midnight boundary can be judged against different times.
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
		
		// The result always carries the keys list, errCode and errMsg. errCode is the body's code
		// when the body was parsed, otherwise the transport's code.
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
		// The list stays null unless both the transport and the body report code "0", so callers
		// must check for null; the schedule, record, report and recharge queries return an empty
		// list instead.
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
		
		// errCode and errMsg come from the body when it was parsed, otherwise from the transport
		// map.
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
		// As in order, the list is null on any failure and holds one map per cancelled record on
		// success.
		List<HashMap<Object,Object>> list=null;
		// The serial number is escaped like every other caller-supplied value before it is placed
		// in the request.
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
		// The transport's errMsg is not read here, so a transport failure comes back with the
		// transport's errCode and an empty errMsg.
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
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		String errMsg="";
		List<HashMap<Object,Object>> list=new ArrayList<HashMap<Object,Object>>();
		
		// A blank card number returns before any call, with errCode 999 and no "list" entry in the
		// map.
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
		// The request omits bglx, so the service returns reports of every type and this method
		// narrows them.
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
				// Only lb "0" and "1" are parsed; any other value returns an empty list even when
				// the service reports success.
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
						
						// Filtering by report type happens here, because bglx is not sent in the
						// request. bglx must be non-null whenever lb is "0", or equals throws.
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
					// Result items for lb "1" are individual test results and carry none of the
					// patient fields used for lb "0".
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
			// The body's code and message are copied only on failure; on success errCode keeps the
			// transport's "0" and errMsg stays empty.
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
					// This local czyh hides the static operator field for the rest of the loop
					// body.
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
		// A transport failure leaves errCode as the transport's code and errMsg empty.
		HashMap<Object, Object> resultMap=new HashMap<Object, Object>();
		resultMap.put("list", list);
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}
	
}
