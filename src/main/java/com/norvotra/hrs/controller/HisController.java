/*
 * Exposes HTTP endpoints for looking up patients by card, listing schedules, booking and
 * cancelling appointments, and querying reports, payments and recharges, plus statistics queries
 * selected by a category code. Most endpoints delegate to static WSUtil methods and return the
 * HashMap they produce. Results carry an errCode: "0" marks success, and this controller uses
 * "999" with an errMsg for its own rejections. Booking first asks a blacklist service at
 * orderDataManagerUrl; after a successful WSUtil call, booking and cancellation post a record to
 * StatusDefine.IP_PORT and, if that succeeds, post a message to a local notification endpoint.
 * Failures in those follow-up steps are only logged, so the WSUtil result is returned either way.
 */
package com.norvotra.hrs.controller;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.norvotra.hrs.WebLog;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.commons.string.StringDUtil;
import com.norvotra.hrs.commons.webservice.WSUtil;
import com.norvotra.hrs.model.MessageVo;
import com.norvotra.hrs.model.OrderNameVo;
import com.norvotra.hrs.model.StatusDefine;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class HisController {
    private static final Logger log = LoggerFactory.getLogger(HisController.class);
    public static RestTemplate restTemplate =new RestTemplate();
    /**
     * Logs under the java.lang.Object category rather than this class, so logging configuration
     * aimed at HisController does not reach lines written through this field.
     */
    private final static Logger logger = LoggerFactory.getLogger(Object.class);
    /**
     * Base address taken from the orderDataManagerUrl property; order() calls its
     * /order/getInBlackList path and cancelOrder() calls its /order/getOrderByXH path.
     */
    @Value("${orderDataManagerUrl}")
    private String orderDataManagerUrl;
    @RequestMapping("/his/getPatient")
    public HashMap<Object, Object> getPatient(String cardno, String cardtype,String hzxm) throws Exception {
        // The WSUtil result goes back unchanged unless it reports success and the name check below
        // fails.
        HashMap<Object, Object> patient = WSUtil.getPatient(cardno,cardtype);
        String errCode = StringDUtil.changeNullToEmpty(patient.get("errCode"));
        if ("0".equals(errCode)){
            // Only the first entry of the list is checked. An errCode of "0" with an empty list
            // makes get(0) throw, and the exception leaves the endpoint.
            HashMap<Object, Object> patientMap = (HashMap<Object, Object>) ((List)patient.get("list")).get(0);
            String name = StringDUtil.changeNullToEmpty(patientMap.get("hzxm"));
            // Exact, case-sensitive comparison, so a request without hzxm cannot pass. On a
            // mismatch the whole result is replaced, so the caller gets no patient data, only the
            // 999 error.
            if (!name.equals(hzxm)){
                patient= new HashMap<>();
                patient.put("errCode","999");
                patient.put("errMsg","卡号与姓名不匹配");
            }
        }
        return patient;
    }
    @RequestMapping("/his/getZyPatient")
    public HashMap<Object, Object> getZyPatient(String cardno, String cardtype,String hzxm) throws Exception {
        // Same name check as getPatient, applied to the WSUtil.getZYPatient lookup.
        HashMap<Object, Object> patient = WSUtil.getZYPatient(cardno,cardtype);
        String errCode = StringDUtil.changeNullToEmpty(patient.get("errCode"));
        if ("0".equals(errCode)){
            HashMap<Object, Object> patientMap = (HashMap<Object, Object>) ((List)patient.get("list")).get(0);
            String name = StringDUtil.changeNullToEmpty(patientMap.get("hzxm"));
            if (!name.equals(hzxm)){
                patient= new HashMap<>();
                patient.put("errCode","999");
                patient.put("errMsg","卡号与姓名不匹配");
            }
        }
        return patient;
    }
    @RequestMapping("/his/getOffice")
    public HashMap<Object, Object> getOffice(String ksrq,String jsrq,String lb) throws DocumentException {
         // The end date sent to WSUtil is what DateDUtil.getPlusDays returns for jsrq and 6 in
         // yyyyMMdd form, not jsrq as received.
         jsrq = DateDUtil.getPlusDays("yyyyMMdd",jsrq,6);
        return  WSUtil.getOffice(ksrq,jsrq,lb);
    }

    @RequestMapping("/his/getOfficeSchedule")
    public HashMap<Object, Object> getOfficeSchedule(String ksrq,String jsrq,String lb,String kmdm) throws DocumentException {
        return WSUtil.getOfficeSchedule(ksrq, jsrq, lb, kmdm);
    }

    /**
     * Runs in this order: a same-day time check, the blacklist check, the booking through WSUtil,
     * then, only on booking success, the record insert and the notification. Each rejection
     * returns early with errCode 999.
     */
    @RequestMapping("/his/order")
    public HashMap<Object, Object> order(String patid,String pbmxid,String yyhx,String sjdjl,String ksmc,String ksdm,String jssj,String zxrq,String cardNo,String patientName) throws DocumentException {
        logger.info("zxrq----------"+zxrq);
        logger.info("cardNo----------"+cardNo);
        String hour = DateDUtil.getCurrentDate("HH:mm");
        String date = DateDUtil.getCurrentDate("yyyyMMdd");
        // Both sides are zero-padded HH:mm strings, so string order matches time order. Example:
        // with zxrq equal to today, jssj "09:30" and a current time of "10:15", compareTo is
        // negative and the slot is refused. For other dates the time is not checked, and jssj is
        // not read at all.
        if (date.equals(zxrq)&&jssj.compareTo(hour)<0){
            HashMap<Object, Object> resultMap = new HashMap<>();
            resultMap.put("errCode","999");
            resultMap.put("errMsg","不在可预约时间内！");
            return resultMap;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("patientId",patid);
        // 获取黑名单
        log.info("开始调用黑名单接口，获取黑名单");
        // Sends patientId as a query parameter; the service is expected to answer with JSON
        // carrying status and data fields.
        String result = HttpUtil.get(orderDataManagerUrl + "/order/getInBlackList", paramMap);
        // 把返回的结果解析成java可操作的json对象
        JSONObject resultJson = JSONUtil.parseObj(result);
        log.info("黑名单的result is :"+result);
        // The block applies only when status is above 0 and data converts to a count above 0. A
        // status of 0 or below skips the check, and booking goes ahead.
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object resData = resultJson.get("data");
            Integer anInt = Convert.toInt(resData);
            if (anInt > 0) {
                HashMap<Object, Object> resultMap1 = new HashMap<>();
                resultMap1.put("errCode","999");
                resultMap1.put("errMsg","预约功能已受限，请联系医院工作人员");
                return resultMap1;
            }
        }


        // The WSUtil response map is what this method finally returns, whatever happens in the
        // follow-up steps.
        HashMap<Object, Object> map = WSUtil.order(patid, pbmxid, yyhx, sjdjl);
        // Matches only when errCode is the String "0"; any other value, including a non-string
        // zero, skips recording and notification.
        if ("0".equals(map.get("errCode"))){
            try {
                // The entry is taken by reference, so the keys added below (ksmc, ksdm,
                // patient_id, create_time, create_date) also appear in the map returned to the
                // caller.
                HashMap<Object, Object> requestMap = (HashMap<Object, Object>) ((List) map.get("list")).get(0);
                requestMap.put("ksmc",ksmc);
                requestMap.put("ksdm",ksdm);
                requestMap.put("patient_id",patid);
                requestMap.put("create_time",DateDUtil.getTheCurrentTime());
                requestMap.put("create_date",DateDUtil.getCurrentDate("yyyy-MM-dd"));
                // Posts the enriched booking entry as a JSON body to the record service and reads
                // its reply as a HashMap.
                String url = StatusDefine.IP_PORT + "/api/insertOrder";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                String body = JSON.toJSONString(requestMap);
                HttpEntity<String> entity = new HttpEntity<>(body, headers);
                ResponseEntity<HashMap> resp = restTemplate.exchange(url, HttpMethod.POST, entity, HashMap.class);
                HashMap resultMap =  resp.getBody();
                // A non-"0" reply is only logged, and the notification is skipped.
                if (!"0".equals(resultMap.get("errCode"))){
                    logger.error("预约成功记录写入数据库失败"+resultMap.get("errMsg"));
                }else {
                  // 开始调用接口，推送消息 单条推送
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Content-Type","application/json;charset=UTF-8");
                    MessageVo messageVo = new MessageVo();
                    messageVo.setIdentity(cardNo);
                    messageVo.setType("yygh");
                    messageVo.setDepartmentName(ksmc);
                    messageVo.setPatientName(patientName);
                    // The operate time is the yyrq value from the booking entry. If yyrq is
                    // missing, toString throws inside the try, and the catch logs it with the
                    // record-failure text even though the record was already written.
                    messageVo.setOperateTime(requestMap.get("yyrq").toString());
                    // 开始调用接口，推送消息
                    log.info("开始调用接口，推送消息！");
                    log.info("messageVo is :"+messageVo);
                    // Sends a "yygh" message identified by cardNo. The reply body is only logged
                    // and does not affect the result.
                    String responseBody = HttpRequest.post("http://localhost:18095/notify/messageNotify")
                            .body(JSONUtil.toJsonStr(messageVo))
                            .addHeaders(header)
                            .execute().body();
                    log.info("responseBody is :"+responseBody);
                }
            } catch (Exception e) {
                // Any failure in recording or notifying ends here, so a booking already made
                // through WSUtil still reports success to the caller.
                logger.error("预约成功记录写入数据库失败"+e.toString());
            }
        }
        return map;
    }

    /**
     * Mirrors order(): cancel through WSUtil, record the cancellation, then notify. The
     * notification data is fetched by yylsh because this request carries no patient details.
     */
    @RequestMapping("/his/cancelOrder")
    public HashMap<Object, Object> cancelOrder(String yylsh) throws DocumentException {
        HashMap<Object, Object> map = WSUtil.cancelOrder(yylsh);
        // As in order(), only a String "0" errCode starts the follow-up steps.
        if ("0".equals(map.get("errCode"))){
            try {
                HashMap<Object, Object> requestMap = new HashMap<>();
                requestMap.put("yylsh",yylsh);
                String url = StatusDefine.IP_PORT + "/api/cancelOrder";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                String body = JSON.toJSONString(requestMap);
                HttpEntity<String> entity = new HttpEntity<>(body, headers);
                // Posts yylsh as JSON to the record service; the reply must be non-null with
                // errCode "0" for the notification to be sent.
                ResponseEntity<HashMap> resp = restTemplate.exchange(url, HttpMethod.POST, entity, HashMap.class);
                HashMap resultMap =  resp.getBody();
                if (!"0".equals(resultMap.get("errCode"))){
                    logger.error("取消预约功记录写入数据库失败"+resultMap.get("errMsg"));
                }else {
                    HashMap<String,Object> paramMap = new HashMap<>();
                    paramMap.put("xh",yylsh);
                    // 1.首先需要根据交易流水号获取预约的消息（患者姓名、身份证号、开通日期、科室名称）
                    log.info("开始获取订单信息");
                    // Looks up the stored booking by yylsh, passed as xh, to get the card number,
                    // department, patient name and booking date for the message.
                    String result = HttpUtil.get(orderDataManagerUrl + "/order/getOrderByXH", paramMap);
                    log.info("datamanager get data is :"+result);
                    // 把返回的结果解析成java可操作的json对象
                    JSONObject resultJson = JSONUtil.parseObj(result);
                    // A status of 0 or below skips the notification silently; nothing is logged
                    // beyond the raw result above.
                    if (Convert.toInt(resultJson.get("status")) > 0) {
                        Object resData = resultJson.get("data");
                        JSONObject entries = JSONUtil.parseObj(resData);
                        // Maps the data object onto OrderNameVo by field name; fields the JSON
                        // lacks stay unset and go into the message as such.
                        OrderNameVo orderNameVo = JSONUtil.toBean(entries, OrderNameVo.class);
                        MessageVo messageVo = new MessageVo();
                        messageVo.setType("qxyy");
                        messageVo.setIdentity(orderNameVo.getCardNo());
                        messageVo.setDepartmentName(orderNameVo.getKsmc());
                        messageVo.setPatientName(orderNameVo.getTrueName());
                        messageVo.setOperateTime(orderNameVo.getYyrq());
                        HashMap<String, String> header = new HashMap<>();
                        header.put("Content-Type","application/json;charset=UTF-8");
                        log.info("开始发送取消预约通知");
                        // Sends a "qxyy" message. As in order(), the reply is only logged.
                        String responseBody = HttpRequest.post("http://localhost:18095/notify/messageNotify")
                                .body(JSONUtil.toJsonStr(messageVo))
                                .addHeaders(header)
                                .execute().body();
                        log.info("responseBody is :"+responseBody);
                    }
               }
            } catch (Exception e) {
                // Any failure in recording, lookup or notifying is logged here, and the WSUtil
                // cancel result is still returned.
                logger.error("取消预约功记录写入数据库失败"+e.toString());
            }
        }
        return map;
    }

    @RequestMapping("/his/getOrder")
    public HashMap<Object, Object> getOrder(String patid) throws Exception {
        return WSUtil.getOrder(patid);
    }
    @RequestMapping("/his/getInspectReport")
    public HashMap<Object, Object> getInspectReport(String cardno,String ksrq,String jsrq,String repno,String lb,String brlx,String bglx) throws Exception {
        Date date = new Date();
        // Treats the literal strings "null" and "undefined", as well as null and empty, as absent.
        // The start date then comes from DateDUtil.getForthDays with the current date and 7.
        if (ksrq == null || "null".equals(ksrq) || "undefined".equals(ksrq) || "".equals(ksrq)){
            ksrq= DateDUtil.getForthDays("yyyyMMdd",date,7);
        }
        if (jsrq == null || "null".equals(jsrq) || "undefined".equals(jsrq) || "".equals(jsrq)){
            // An absent end date becomes today's date in yyyyMMdd form.
            jsrq = DateDUtil.DateToStr("yyyyMMdd",new Date());
        }

        return WSUtil.getInspectReport(cardno,ksrq,jsrq,repno,lb,brlx,bglx);
    }
    /**
     *  描述:预缴卡缴费记录查询
     */
    @RequestMapping("/his/getRecharge")
    public HashMap<Object, Object> getRecharge(String cardno,String cardtype,String kssj,String jssj) throws Exception {
        Date date = new Date();
        // Applies the same defaulting rules to kssj and jssj as getInspectReport does to its
        // dates.
        if (kssj == null || "null".equals(kssj) || "undefined".equals(kssj) || "".equals(kssj)){
            kssj= DateDUtil.getForthDays("yyyyMMdd",date,7);
        }
        if (jssj == null || "null".equals(jssj) || "undefined".equals(jssj) || "".equals(jssj)){
            jssj = DateDUtil.DateToStr("yyyyMMdd",new Date());
        }
        return WSUtil.getRecharge(cardno,cardtype,kssj,jssj);
    }
    @RequestMapping("/his/getPayList")
    public HashMap<Object, Object> getPayList(String patid,String ksrq,String jsrq) throws Exception {
        Date date = new Date();
        // Same date defaults again, applied to the payment-list range.
        if (ksrq == null || "null".equals(ksrq) || "undefined".equals(ksrq) || "".equals(ksrq)){
            ksrq= DateDUtil.getForthDays("yyyyMMdd",date,7);
        }
        if (jsrq == null || "null".equals(jsrq) || "undefined".equals(jsrq) || "".equals(jsrq)){
            jsrq = DateDUtil.DateToStr("yyyyMMdd",new Date());
        }
        return WSUtil.getPayList(patid,ksrq,jsrq);
    }
    @RequestMapping("/his/getPayDetailList")
    public HashMap<Object, Object> getPayDetailList(String cxlb,String sjh) throws Exception {
        return WSUtil.getPayDetailList(cxlb,sjh);
    }

    @RequestMapping("/his/mzRecharge")
    public HashMap<Object, Object> mzRecharge(String patid,String czje,String czlx,String cardno,String cardtype,String zzjjylsh,String czlsh,String tradeNo, String outerOrderNo, String innerOrderNo, String paytype) throws Exception {
        // Forwards all eleven arguments to WSUtil in the order received, with no checks.
        return WSUtil.mzRecharge(patid,czje,czlx,cardno,cardtype,zzjjylsh,czlsh,tradeNo,outerOrderNo,innerOrderNo,paytype);
    }

    @RequestMapping("/his/zyRecharge")
    public HashMap<Object, Object> zyRecharge(String cardno,String cardtype,String patid,String czje,String czlx,String zzjjylsh,String czlsh,String tradeNo, String outerOrderNo, String innerOrderNo, String paytype) throws Exception {
        // The inpatient record is fetched again from the card so that syxh and jsxh come from
        // WSUtil rather than from the client. Neither patid nor cardno is forwarded to the
        // recharge call.
        HashMap<Object, Object> map = WSUtil.getZYPatient(cardno,cardtype);
        if ("0".equals(map.get("errCode"))){
            // The cast assumes WSUtil stores a List of HashMaps under "list"; syxh and jsxh must
            // be Strings or the casts below throw.
            List<HashMap<Object, Object>> list = (List<HashMap<Object, Object>>) map.get("list");
            if (!list.isEmpty()){
                HashMap<Object, Object> resultMap = list.get(0);
                String syxh = (String) resultMap.get("syxh");
                String jsxh = (String) resultMap.get("jsxh");
                // Only the first inpatient entry is used, and the recharge result replaces the
                // lookup result entirely.
                return WSUtil.zyRecharge(czlx,syxh,jsxh,czje,zzjjylsh,czlsh,tradeNo,outerOrderNo,innerOrderNo,paytype);
            }else {
                // The 999 error is written into the lookup map itself, so the caller also receives
                // its other entries. A non-"0" lookup is returned as it stands.
                map.put("errCode","999");
                map.put("errMsg","获取患者信息异常！");
            }
        }
         return map;
    }
    @RequestMapping("/his/getOneInHosMoney")
    public HashMap<Object, Object> getOneInHosMoney(String selectDate,String patient){
        try {
            return WSUtil.getOneInHosMoney(selectDate,patient);
        } catch (DocumentException e) {
            // Wraps the checked DocumentException so the method needs no throws clause; the
            // failure still reaches the framework as an exception.
            throw new RuntimeException(e);
        }
    }
    @RequestMapping("/his/addUser")
    public HashMap<Object, Object> addUser(String hzxm,String sfzh,String lxdh) throws Exception {
        // Returns the same fixed 999 result for every input; the arguments are never read and
        // WSUtil is not called.
        HashMap<Object, Object> resultMap = new HashMap<>();
        resultMap.put("errCode","999");
        resultMap.put("errMsg","建档功能暂时关闭！");
        return resultMap;
    }

    @RequestMapping("/his/countData")
    public  HashMap<Object, Object> countData(String lb,String startTime,String endTime){

        HashMap<Object, Object> resMap = new HashMap<>();
        // A null, empty or whitespace-only lb gets the parameter-error result without reaching the
        // switch.
        if (StrUtil.isNotBlank(lb)){
            // Matching is exact string equality, so "01" or " 1" fall to the default branch. Each
            // case passes lb on to WSUtil unchanged, so the called method also sees the code.
            switch (lb){
                case "1":
                    resMap = WSUtil.getCompleteness(startTime,endTime,lb);
                    break;
                case "2":
                    resMap = WSUtil.getIntegrativeData(startTime,endTime,lb);
                    break;
                case "3":
                    resMap = WSUtil.getThreeYearsData(startTime,endTime,lb);
                    break;
                case "4": //门诊人次
                    resMap = WSUtil.getMZRC(startTime,endTime,lb);
                    break;
                case "5": //门特总费用
                    resMap = WSUtil.getMTData(startTime,endTime,lb);
                    break;
                case "6": // 门诊费用
                    resMap = WSUtil.getClinicData(startTime,endTime,lb);
                    break;
                case "7": // 各科门特总费用
                    resMap = WSUtil.getMTWorkCount(startTime,endTime,lb);
                    break;
                case "8": // 各科门诊总费用
                    resMap = WSUtil.getClinicNumData(startTime,endTime,lb);
                    break;
                case "9": // 门特各科月均费用
                    resMap = WSUtil.getMTEachMonthWorkCount(startTime,endTime,lb);
                    break;
                case "10": // 各科超支情况
                    resMap = WSUtil.getEachDeptBudget(startTime,endTime,lb);
                    break;
                case "11": // 超过预算科室月均（所有科室月均）
                    resMap = WSUtil.getTeMonthEachDeptBudgetData(startTime,endTime,lb);
                    break;
                case  "12": // 各科月均费用
                    resMap = WSUtil.getTeEachMonthBudget(startTime,endTime,lb);
                    break;
                case "13": // 各科儿保保健工作量
                    resMap = WSUtil.getChildrenHealthWorkDetails(startTime,endTime,lb);
                    break;
                case "14": // 儿保各科月均工作量
                    resMap = WSUtil.getTeMonthChildrenHealthWorkDetails(startTime,endTime,lb);
                    break;
                case  "15":
                    resMap = WSUtil.getDaysAvg(startTime,endTime,lb);
                    break;
                case "16":
                    resMap = WSUtil.getCwsyl(startTime,endTime,lb);
                    break;
                case "17":
                    resMap = WSUtil.getChildDeptBudegt(startTime,endTime,lb);
                    break;
                case "18":
                    resMap = WSUtil.getInHospital(startTime, endTime, lb);
                    break;
                case "19":
                    resMap = WSUtil.getBadpatients(startTime, endTime, lb);
                    break;
                case  "20":
                    resMap = WSUtil.getLast3All(startTime, endTime, lb);
                    break;
                case  "21":
                    resMap = WSUtil.getLast3fck(startTime, endTime, lb);
                    break;
                case  "22":
                    resMap = WSUtil.getLast3ek(startTime, endTime, lb);
                    break;
                case "23":
                    resMap = WSUtil.getLB23Data(startTime, endTime, lb);
                    break;
                case "24":
                    resMap = WSUtil.getLB24Data(startTime, endTime, lb);
                    break;
                case "25":
                    resMap = WSUtil.getLB25Data(startTime, endTime, lb);
                    break;
                default:
                    // Unknown codes fill the initially empty map with the same 999 parameter error
                    // as a blank lb.
                    resMap.put("errCode","999");
                    resMap.put("errMsg","参数错误！");
                    break;
            }


        }else {
            resMap.put("errCode","999");
            resMap.put("errMsg","参数错误！");
        }

         return resMap;
    }
    @RequestMapping("/his/getUniqueLb25Data")
    @WebLog(description = "getUnPayInfo")
    public HashMap<Object, Object> getUniqueLb25Data(String openid, String Dept, String startTime, String endTime, String lb) {
        // The handlers from here to the end of the class forward their arguments unchanged to the
        // WSUtil method of the same name and return its map as is.
        return WSUtil.getUniqueLb25Data(openid,Dept, startTime, endTime, lb);
    }
    /**
     * 获取单病种总费用及总人次
     */
    @RequestMapping("/his/specialSingleCount")
    public HashMap<Object, Object> getSpecialSingleCount(String Dept, String startTime, String endTime, String lb) {
        // Dept, startTime, endTime and lb reach WSUtil as received; blank or malformed dates are
        // not defaulted here, unlike the report and payment queries.
        return WSUtil.getSpecialSingleCount(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB21Options")
    public HashMap<Object, Object> getLB21Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB21Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB22Options")
    public HashMap<Object, Object> getLB22Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB22Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB24Options")
    public HashMap<Object, Object> getLB24Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB24Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB23Options")
    public HashMap<Object, Object> getLB23Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB23Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB20Options")
    public HashMap<Object, Object> getLB20Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB20Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getLB19Options")
    public HashMap<Object, Object> getLB19Options(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getLB19Options(Dept,startTime, endTime, lb);
    }
    @RequestMapping("/his/getSingleDeptCount")
    public HashMap<Object, Object> getSingleDeptCount(String Dept, String startTime, String endTime, String lb) {
        // No errCode is checked or added at this layer; whatever WSUtil reports is what the caller
        // sees.
        return WSUtil.getSingleDeptCount(Dept,startTime, endTime, lb);
    }
    /**
     * 获取儿科单病种清单 以及每个病种的总人次（儿科）
     */
    @RequestMapping("/his/getChildSpecialSingleCount")
    public HashMap<Object, Object> getChildSpecialSingleCount(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getChildSpecialSingleCount(Dept,startTime, endTime, lb);
    }
    /**
     * 获取儿科被超过几次预算的科室信息
     */
    @RequestMapping("/his/getChildSingleBudget")
    public HashMap<Object, Object> getChildSingleBudget(String Dept, String startTime, String endTime, String lb) {
        // Like its neighbours, this handler adds no validation of Dept or lb before delegating.
        return WSUtil.getChildSingleBudget(Dept,startTime, endTime, lb);
    }
    /**
     * 获取 门特月均统计模块
     */
    @RequestMapping("/his/getTMB")
    public HashMap<Object, Object> getTMB(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getTMB(Dept,startTime, endTime, lb);
    }
    /**
     * 获取儿科各科月均工作量
     */
    @RequestMapping("/his/getCDB")
    public HashMap<Object, Object> getCDB(String Dept, String startTime, String endTime, String lb) {
        return WSUtil.getCDB(Dept,startTime, endTime, lb);
    }
    /**
     * 获取儿科各科月均工作量 儿科绩效汇总
     */
    @RequestMapping("/his/getEMDB")
    public HashMap<Object, Object> getEMDB(String Dept, String startTime, String endTime, String lb) {
        // Argument order matches the other statistics handlers: Dept first, then the date range,
        // then lb.
        return WSUtil.getEMDB(Dept,startTime, endTime, lb);
    }

}
