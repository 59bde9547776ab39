/*
 * Wraps a SOAP charging service and a JSON order service in static methods that fetch unpaid fees,
 * pre-settle, settle and cancel outpatient charges. Each SOAP method builds its envelope by
 * joining strings around escaped values and posts it with the shared RestTemplate to the
 * configured endpoint. It then walks Envelope, Body, the operation's response element and its
 * result element, and parses that text as JSON; a Code of 0 means success. PreSettlement records
 * an order and cancels the pre-settlement if saving fails. getUnPayInfo cancels each pending
 * order's pre-settlement and then marks the order ended. Any exception inside a method becomes
 * error code 999 instead of being thrown.
 */
package com.norvotra.hrs.commons.webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.norvotra.hrs.commons.getBean.GetBeanUtil;
import com.norvotra.hrs.commons.string.StringDUtil;
import com.norvotra.hrs.dto.CancelPreSettlementDTO;
import com.norvotra.hrs.dto.PatientFeeQuery;
import com.norvotra.hrs.dto.PreSettlementQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.dto.SettlementDTO;
import com.norvotra.hrs.model.StatusDefine;
import com.norvotra.hrs.vo.FeeInfoDetailVO;
import com.norvotra.hrs.vo.FeeInfoVO;
import com.norvotra.hrs.vo.MZJSPreDetailVO;
import com.norvotra.hrs.vo.MZJSPreVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class OtherWSUtil {
    private static final Logger logger = LoggerFactory.getLogger(OtherWSUtil.class);
    /**
     * One shared client is used for every SOAP call and every order-service call in this class.
     */
    public static RestTemplate restTemplate = new RestTemplate();
    static HttpHeaders headers = new HttpHeaders();

    static {
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
    }
    /**
     * SOAP endpoint for all four charging operations, read from the "other_soapUrl" property once
     * when the class is first loaded, so that lookup must work at that moment or the class fails
     * to initialise.
     */
    private static final String url = GetBeanUtil.getBean(Environment.class).getProperty("other_soapUrl");

    // 转义拼入SOAP报文的值，null 仍按 "null" 拼接
    private static String escapeXml(Object value) {
        // String.valueOf turns null into the text "null", so a missing value is sent as that
        // literal word rather than as an empty element.
        String text = String.valueOf(value);
        // The ampersand is replaced first, so the ampersands added by later replacements are not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c", whereas escaping "<" first would give
        // "a&amp;lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * webservice 获取患者未支付流水
     *
     * @param reqDTO
     * @return
     */
    public static Result<List<FeeInfoVO>> getPatientFeeInfo(PatientFeeQuery reqDTO) {
        String patid = reqDTO.getPatid();
        logger.info("请求参数----------patid:" + patid);
        String errCode = "0";
        String errMsg = "";
        Result<List<FeeInfoVO>> resultObj = null;
        try {
            // This local header set uses text/xml in UTF-8 for the SOAP post and hides the static
            // JSON headers of the same name.
            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
            headers.setContentType(type);
            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">" +
                    "<soapenv:Header/><soapenv:Body><tem:GetFeeInfo><tem:patid>" + escapeXml(patid) + "</tem:patid></tem:GetFeeInfo></soapenv:Body></soapenv:Envelope>";
            HttpEntity<String> request = new HttpEntity<String>((soapRequestData + ""), headers);
            String str = restTemplate.postForObject(url, request, String.class);
            logger.info("返回结果----------" + str);

            // Any failure in parsing or walking the reply, such as a missing Body, response or
            // result element, makes next() or parseText throw, and the catch below reports it as
            // code 999.
            Document document = DocumentHelper.parseText(str);
            Element rootElt = document.getRootElement();
            Iterator body = rootElt.elementIterator("Body");
            Element recordEless = (Element) body.next();

            Iterator callHisResponse = recordEless.elementIterator("GetFeeInfoResponse");
            Element response = (Element) callHisResponse.next();

            Iterator callHisResult = response.elementIterator("GetFeeInfoResult");
            Element result = (Element) callHisResult.next();

            String text = result.getText();
            JSONObject jsonObject = JSONObject.parseObject(text);
            // Code is unboxed in the comparison below, so a reply without Code throws and becomes
            // error 999.
            Integer code = jsonObject.getInteger("Code");
            if (code == 0) {
                JSONArray item = jsonObject.getJSONArray("Item");
                // Rows are split two ways: every row whose memo is "体检开单写入" is folded into the
                // single xytj entry, and every other row is passed through after its lrrq is
                // reformatted.
                List<FeeInfoVO> javaList = item.toJavaList(FeeInfoVO.class);

                // 处理"体检开单写入"的明细   需要放到一个List中
                List<FeeInfoVO> javaListNew = new ArrayList<>();

                List<FeeInfoDetailVO> detailNew = new ArrayList<>();
                // The merged entry starts with a null patid, and the check after the loop uses
                // that to tell whether any row matched.
                FeeInfoVO xytj = new FeeInfoVO();
                BigDecimal xytjValue = new BigDecimal("0.000000");  //计算体检开单单项的总金额，并保留两位小数
                // 保留2位小数的格式
                DecimalFormat df = new DecimalFormat("0.00");
                String xytjCfxh = "";    //体检开单单项处方号（多个）
                String xytjOrderid = "";    //体检开单单项订单号（多个）
                // A null memo or lrrq on any row throws here and turns the whole call into error
                // 999.
                for (int i = 0; i < javaList.size(); i++) {
                    if (javaList.get(i).getMemo().equals("体检开单写入")) {
                        // Header fields are overwritten by each matching row, so the merged entry
                        // keeps the values of the last matching row. Only cfje, cfxh and the
                        // detail list build up across rows.
                        xytj.setPatid(javaList.get(i).getPatid());
                        xytj.setHzxm(javaList.get(i).getHzxm());
                        xytj.setYfdm(javaList.get(i).getYfdm());
                        xytj.setZhye(javaList.get(i).getZhye());
                        // 体检开单xml中cfje金额有多项，计算体检开单的总金额
                        xytjValue = xytjValue.add(new BigDecimal(javaList.get(i).getCfje()));
                        xytjValue = xytjValue.setScale(2, RoundingMode.HALF_UP);
                        xytj.setCfje(df.format(xytjValue));
                        xytj.setCfmxsl(javaList.get(i).getCfmxsl());
                        xytj.setCflx(javaList.get(i).getCflx());
                        xytj.setYfmc(javaList.get(i).getYfmc());
                        // A comma goes in only between numbers. Rows with cfxh "A1" and then "A2"
                        // give "A1,A2", with no leading comma.
                        if (!xytjCfxh.isEmpty()) {
                            xytjCfxh = xytjCfxh.concat(",");
                        }
                        xytjCfxh = xytjCfxh.concat(javaList.get(i).getCfxh());
                        xytj.setCfxh(xytjCfxh);
                        xytj.setCardno(javaList.get(i).getCardno());
                        xytj.setOut_ksmc(javaList.get(i).getOut_ksmc());
                        xytj.setGhxh(javaList.get(i).getGhxh());
                        // A non-empty lrrq is rebuilt as characters 0–3, "/", 4–5, "/", 6–7, a
                        // space, then 8–15. It must have at least 16 characters or substring
                        // throws and the call fails with 999. An empty value is left as is.
                        if (!javaList.get(i).getLrrq().equals("")) {
                            String lrrq = javaList.get(i).getLrrq().substring(0, 4) + "/" +
                                    javaList.get(i).getLrrq().substring(4, 6) + "/" +
                                    javaList.get(i).getLrrq().substring(6, 8) + " " +
                                    javaList.get(i).getLrrq().substring(8, 16);
                            javaList.get(i).setLrrq(lrrq);
                        }
                        xytj.setLrrq(javaList.get(i).getLrrq());
                        xytj.setOrderId(javaList.get(i).getOrderId());
                        // detail明细
                        FeeInfoDetailVO detailTmp = javaList.get(i).getDetail().get(0);
                        Double number = Double.parseDouble(javaList.get(i).getDetail().get(0).getXmje());
                        detailTmp.setXmje(df.format(number));
                        detailNew.add(detailTmp);

                        xytj.setMemo("体检开单写入");
                    } else {
                        FeeInfoVO newItem = new FeeInfoVO();
                        // The new object is discarded at once, so the original row itself is
                        // changed in place and added to the output list.
                        newItem = javaList.get(i);

                        if (!newItem.getLrrq().equals("")) {
                            String lrrq = newItem.getLrrq().substring(0, 4) + "/" +
                                    newItem.getLrrq().substring(4, 6) + "/" +
                                    newItem.getLrrq().substring(6, 8) + " " +
                                    newItem.getLrrq().substring(8, 16);
                            newItem.setLrrq(lrrq);
                        }
                        javaListNew.add(newItem);
                    }
                }
                // The merged entry is added only if at least one row matched, and always after all
                // passed-through rows.
                if (xytj.getPatid() != null) {
                    xytj.setDetail(detailNew);
                    javaListNew.add(xytj);
                }


                resultObj = Result.returnSuccess(javaListNew);
            } else {
                errCode = String.valueOf(code);
                errMsg = jsonObject.getString("Message");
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
     * 预结算
     *
     * @param reqDTO
     * @return
     */
    public static Result<MZJSPreVO> PreSettlement(PreSettlementQuery reqDTO, String yyjzhye) {
        String errCode = "0";
        String errMsg = "";
        // Circular-reference detection is turned off so that the logged JSON shows repeated
        // objects in full instead of as reference markers.
        String jsonString = JSON.toJSONString(reqDTO, SerializerFeature.DisableCircularReferenceDetect);
        logger.info("请求参数----------" + jsonString);
        Result<MZJSPreVO> resultObj = null;
        try {
            String patid = reqDTO.getPatid();
            String cfxh = reqDTO.getCfxh();
            String ghxh = reqDTO.getGhxh();
            String zfjsbz = reqDTO.getZfjsbz();
            String ybrc = reqDTO.getYbrc();
            String inpayAuthNo = reqDTO.getInpayAuthNo();
            String uldLatlnt = reqDTO.getUldLatlnt();
            // ybrc and inpayAuthNo default to empty strings, so a missing value is sent as an
            // empty element and not as the word "null" that escapeXml would produce.
            if (ybrc == null) {
                ybrc = "";
            }
            if (inpayAuthNo == null) {
                inpayAuthNo = "";
            }
            // uldLatlnt为空时给个默认值
            if (uldLatlnt == null || "".equals(uldLatlnt)) {
                uldLatlnt = "0,0";
            }

            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
            headers.setContentType(type);
            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">" +
                    "   <soapenv:Header/>" +
                    "   <soapenv:Body>" +
                    "      <tem:MZJSPre>" +
                    "         <tem:patid>" + escapeXml(patid) + "</tem:patid>" +
                    "         <tem:cfxh>" + escapeXml(cfxh) + "</tem:cfxh>" +
                    "         <tem:ghxh>" + escapeXml(ghxh) + "</tem:ghxh>" +
                    "         <tem:zfjsbz>" + escapeXml(zfjsbz) + "</tem:zfjsbz>" +
                    "         <tem:ybrc>" + escapeXml(ybrc) + "</tem:ybrc>" +
                    "         <tem:Blance>" + escapeXml(yyjzhye) + "</tem:Blance>" +
                    "         <tem:InpayAuthNo>" + escapeXml(inpayAuthNo) + "</tem:InpayAuthNo>" +
                    "         <tem:uldLatlnt>" + escapeXml(uldLatlnt) + "</tem:uldLatlnt>" +
                    "      </tem:MZJSPre>" +
                    "   </soapenv:Body>" +
                    "</soapenv:Envelope>";
            HttpEntity<String> request = new HttpEntity<String>((soapRequestData + ""), headers);
            String str = restTemplate.postForObject(url, request, String.class);
            logger.info("返回结果----------" + str);

            Document document = DocumentHelper.parseText(str);
            Element rootElt = document.getRootElement();
            Iterator body = rootElt.elementIterator("Body");
            Element recordEless = (Element) body.next();

            Iterator callHisResponse = recordEless.elementIterator("MZJSPreResponse");
            Element response = (Element) callHisResponse.next();

            Iterator callHisResult = response.elementIterator("MZJSPreResult");
            Element result = (Element) callHisResult.next();

            String text = result.getText();
            JSONObject jsonObject = JSONObject.parseObject(text);
            Integer code = jsonObject.getInteger("Code");
            if (code == 0) {
                JSONObject detail = jsonObject.getJSONObject("detail");
                String payOrdId = jsonObject.getString("payOrdId");
                String payToken = jsonObject.getString("payToken");
                String gmt_out_create = jsonObject.getString("gmt_out_create");
                String hosp_out_trade_no = jsonObject.getString("hosp_out_trade_no");

                // The detail object becomes the pre-settlement detail; its sjh is later used as
                // the settlement number when cancelling.
                MZJSPreDetailVO javaObject = detail.toJavaObject(MZJSPreDetailVO.class);
                MZJSPreVO mzjsPreVO = new MZJSPreVO();
                mzjsPreVO.setDetail(javaObject);
                mzjsPreVO.setPayOrdId(payOrdId);
                mzjsPreVO.setPayToken(payToken);
                mzjsPreVO.setGmt_out_create(gmt_out_create);
                mzjsPreVO.setHosp_out_trade_no(hosp_out_trade_no);

                //********* 在后台创建订单信息 ***********
                // 先把VO的内容写入订单里 再存
                String jsonString1 = JSON.toJSONString(mzjsPreVO);
                String jsonString2 = JSON.toJSONString(javaObject);
                // The VO is serialised and read back as a map so the extra order fields can be
                // added next to its payOrdId, payToken, gmt_out_create and hosp_out_trade_no.
                HashMap<Object, Object> hashMap = JSON.parseObject(jsonString1, HashMap.class);
                hashMap.put("patid", patid);
                hashMap.put("zfjsbz", zfjsbz);
                hashMap.put("status", "1");
                // detail is stored as a JSON string rather than a nested object. getUnPayInfo
                // parses this string back to read sjh.
                hashMap.put("detail", jsonString2);
                hashMap.put("out_ksmc", reqDTO.getOut_ksmc());

                //请求URL
                String url2 = StatusDefine.IP_PORT + "/api/addOrderInfo";
                HttpHeaders headers2 = new HttpHeaders();
                headers2.setContentType(MediaType.APPLICATION_JSON);
                String body2 = JSON.toJSONString(hashMap);
                HttpEntity<String> entity = new HttpEntity<>(body2, headers2);
                // A null response body makes the next line throw, which is reported as 999 and
                // skips the cancel below.
                ResponseEntity<HashMap> resp = restTemplate.exchange(url2, HttpMethod.POST, entity, HashMap.class);
                HashMap resultMap = resp.getBody();
                errCode = StringDUtil.changeNullToEmpty(resultMap.get("errCode"));
                // Any errCode other than "0" from the order service counts as failure. The
                // pre-settlement is then cancelled so it is not left without an order.
                if (!"0".equals(errCode)) {
                    // 新增订单失败时撤销预结算
                    CancelPreSettlementDTO cancelPreSettlementDTO = new CancelPreSettlementDTO();
                    cancelPreSettlementDTO.setPayOrdId(payOrdId);
                    cancelPreSettlementDTO.setJssjh(javaObject.getSjh());
                    cancelPreSettlementDTO.setPayToken(payToken);
                    cancelPreSettlementDTO.setZfjsbz(zfjsbz);
                    // The cancel call's result is not checked; the caller gets the order-save
                    // error whatever the cancel returns.
                    CancelPreSettlement(cancelPreSettlementDTO);
                    errMsg = "保存订单信息失败，请联系管理员。";
                    resultObj = Result.returnError(errCode, errMsg);
                } else {
                    resultObj = Result.returnSuccess(mzjsPreVO);
                }
            } else {
                errCode = String.valueOf(code);
                errMsg = jsonObject.getString("Message");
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
     * 确认结算
     *
     * @param reqDTO
     * @return
     */
    public static HashMap<Object, Object> Settlement(SettlementDTO reqDTO) {
        // The result carries only errCode and errMsg: "0" and "" on success, the service's Code
        // and Message on a business failure, and "999" with the exception message on any
        // exception.
        HashMap<Object, Object> resultMap = new HashMap<>();
        String errCode = "0";
        String errMsg = "";
        String jsonString = JSON.toJSONString(reqDTO, SerializerFeature.DisableCircularReferenceDetect);
        logger.info("请求参数----------" + jsonString);

        try {
            String patid = reqDTO.getPatid();
            String sjh = reqDTO.getSjh();
            String zje = reqDTO.getZje();
            String ysje = reqDTO.getYsje();
            String paytype = reqDTO.getPaytype();
            String paymoney = reqDTO.getPaymoney();
            String paylsh = reqDTO.getPaylsh();
            String zfjsbz = reqDTO.getZfjsbz();

            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
            headers.setContentType(type);

            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">" +
                    "   <soapenv:Header/>" +
                    "   <soapenv:Body>" +
                    "      <tem:MZJS>" +
                    "         <tem:patid>" + escapeXml(patid) + "</tem:patid>" +
                    "         <tem:sjh>" + escapeXml(sjh) + "</tem:sjh>" +
                    "         <tem:zje>" + escapeXml(zje) + "</tem:zje>" +
                    "         <tem:ysje>" + escapeXml(ysje) + "</tem:ysje>" +
                    "         <tem:paytype>" + escapeXml(paytype) + "</tem:paytype>" +
                    "         <tem:paymoney>" + escapeXml(paymoney) + "</tem:paymoney>" +
                    "         <tem:paylsh>" + escapeXml(paylsh) + "</tem:paylsh>" +
                    "         <tem:zfjsbz>" + escapeXml(zfjsbz) + "</tem:zfjsbz>" +
                    "      </tem:MZJS>" +
                    "   </soapenv:Body>" +
                    "</soapenv:Envelope>";

            HttpEntity<String> request = new HttpEntity<String>((soapRequestData + ""), headers);
            String str = restTemplate.postForObject(url, request, String.class);
            logger.info("返回结果----------" + str);

            Document document = DocumentHelper.parseText(str);
            Element rootElt = document.getRootElement();
            Iterator body = rootElt.elementIterator("Body");
            Element recordEless = (Element) body.next();

            Iterator callHisResponse = recordEless.elementIterator("MZJSResponse");
            Element response = (Element) callHisResponse.next();

            Iterator callHisResult = response.elementIterator("MZJSResult");
            Element result = (Element) callHisResult.next();

            String text = result.getText();
            JSONObject jsonObject = JSONObject.parseObject(text);
            // Apart from Code and Message, nothing in the settlement reply is read.
            Integer code = jsonObject.getInteger("Code");
            if (code != 0) {
                errCode = String.valueOf(code);
                errMsg = jsonObject.getString("Message");
            }
        } catch (Exception e) {
            logger.error("返回结果异常----------" + e.toString());
            errCode = "999";
            errMsg = e.getMessage();
        }
        resultMap.put("errCode", errCode);
        resultMap.put("errMsg", errMsg);
        return resultMap;
    }

    /**
     * 预结算退单
     *
     * @param reqDTO
     * @return
     */
    public static HashMap<Object, Object> CancelPreSettlement(CancelPreSettlementDTO reqDTO) {
        // On success the map also holds the sjh returned by the service. Callers tell an exception
        // apart from a business error by the errCode value "999".
        HashMap<Object, Object> resultMap = new HashMap<>();
        String errCode = "0";
        String errMsg = "";
        String jsonString = JSON.toJSONString(reqDTO, SerializerFeature.DisableCircularReferenceDetect);
        logger.info("请求参数----------" + jsonString);

        try {
            // jssjh is the pre-settlement's sjh, which PreSettlement takes from its detail and
            // getUnPayInfo reads from the stored order detail.
            String jssjh = reqDTO.getJssjh();
            String zfjsbz = reqDTO.getZfjsbz();
            String payToken = reqDTO.getPayToken();
            String payOrdId = reqDTO.getPayOrdId();

            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("text/xml;charset=UTF-8");
            headers.setContentType(type);

            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">" +
                    "   <soapenv:Header/>" +
                    "   <soapenv:Body>" +
                    "      <tem:MZJSCancel>" +
                    "         <tem:jssjh>" + escapeXml(jssjh) + "</tem:jssjh>" +
                    "         <tem:zfjsbz>" + escapeXml(zfjsbz) + "</tem:zfjsbz>" +
                    "         <tem:payOrdId>" + escapeXml(payOrdId) + "</tem:payOrdId>" +
                    "         <tem:payToken>" + escapeXml(payToken) + "</tem:payToken>" +
                    "      </tem:MZJSCancel>" +
                    "   </soapenv:Body>" +
                    "</soapenv:Envelope>";

            HttpEntity<String> request = new HttpEntity<String>((soapRequestData + ""), headers);
            String str = restTemplate.postForObject(url, request, String.class);
            logger.info("返回结果----------" + str);


            Document document = DocumentHelper.parseText(str);
            Element rootElt = document.getRootElement();
            Iterator body = rootElt.elementIterator("Body");
            Element recordEless = (Element) body.next();

            Iterator callHisResponse = recordEless.elementIterator("MZJSCancelResponse");
            Element response = (Element) callHisResponse.next();

            Iterator callHisResult = response.elementIterator("MZJSCancelResult");
            Element result = (Element) callHisResult.next();

            String text = result.getText();
            JSONObject jsonObject = JSONObject.parseObject(text);
            Integer code = jsonObject.getInteger("Code");
            if (code == 0) {
                String sjh = jsonObject.getString("sjh");
                resultMap.put("sjh", sjh);
            } else {
                errCode = String.valueOf(code);
                errMsg = jsonObject.getString("Message");
            }
        } catch (Exception e) {
            logger.error("返回结果异常----------" + e.toString());
            errCode = "999";
            errMsg = e.getMessage();
        }
        resultMap.put("errCode", errCode);
        resultMap.put("errMsg", errMsg);
        return resultMap;
    }


    /**
     * 获取患者等待支付流水，并逐条撤销预结算、结束订单
     *
     * @param reqDTO
     * @return
     */
    public static Result<List<HashMap<Object, Object>>> getUnPayInfo(PatientFeeQuery reqDTO) {
        String errCode = "0";
        String errMsg = "";
        Result<List<HashMap<Object, Object>>> resultObj = null;
        try {
            HashMap<Object, Object> hashMap = new HashMap<>();
            hashMap.put("patid", reqDTO.getPatid());
            //请求URL
            String url2 = StatusDefine.IP_PORT + "/api/findOrderInfo";
            HttpHeaders headers2 = new HttpHeaders();
            headers2.setContentType(MediaType.APPLICATION_JSON);
            String body2 = JSON.toJSONString(hashMap);
            HttpEntity<String> entity = new HttpEntity<>(body2, headers2);
            ResponseEntity<HashMap> resp = restTemplate.exchange(url2, HttpMethod.POST, entity, HashMap.class);
            HashMap resultMap = resp.getBody();
            String errCode1 = StringDUtil.changeNullToEmpty(resultMap.get("errCode"));
            if ("0".equals(errCode1)) {
                List<HashMap<Object, Object>> list = (List<HashMap<Object, Object>>) resultMap.get("list");
                // The success result holds the order list before any cancellation runs. A cancel
                // that fails with 999 replaces it with an error, while an exception anywhere else
                // replaces it in the catch.
                resultObj = Result.returnSuccess(list);
                for (HashMap<Object, Object> map : list) {
                    String zfjsbz = StringDUtil.changeNullToEmpty(map.get("zfjsbz"));
                    String payToken = StringDUtil.changeNullToEmpty(map.get("payToken"));
                    String payOrdId = StringDUtil.changeNullToEmpty(map.get("payOrdId"));
                    String hosp_out_trade_no = StringDUtil.changeNullToEmpty(map.get("hosp_out_trade_no"));
                    String detail = StringDUtil.changeNullToEmpty(map.get("detail"));
                    // The stored detail string, written by PreSettlement as the JSON of the
                    // pre-settlement detail, is parsed again here to get sjh for the cancel
                    // request.
                    HashMap hashMap1 = JSON.parseObject(detail, HashMap.class);
                    String sjh = StringDUtil.changeNullToEmpty(hashMap1.get("sjh"));

                    CancelPreSettlementDTO cancelPreSettlementDTO = new CancelPreSettlementDTO();
                    cancelPreSettlementDTO.setPayOrdId(payOrdId);
                    cancelPreSettlementDTO.setJssjh(sjh);
                    cancelPreSettlementDTO.setPayToken(payToken);
                    cancelPreSettlementDTO.setZfjsbz(zfjsbz);
                    HashMap<Object, Object> cancelMap = CancelPreSettlement(cancelPreSettlementDTO);
                    // 收费服务未能撤销（调用异常）时订单保持待支付，下次再撤销
                    if ("999".equals(cancelMap.get("errCode"))) {
                        resultObj = Result.returnError("999", StringDUtil.changeNullToEmpty(cancelMap.get("errMsg")));
                        continue;
                    }
                    //更新订单状态
                    HashMap<Object, Object> updateEnd = new HashMap<>();
                    // The order to close is chosen by hosp_out_trade_no. The update's response is
                    // ignored, so a failed update leaves the order in the list returned to the
                    // caller.
                    updateEnd.put("hosp_out_trade_no", hosp_out_trade_no);
                    //请求URL
                    String url3 = StatusDefine.IP_PORT + "/api/updateOrderInfoEnd";
                    HttpHeaders headers3 = new HttpHeaders();
                    headers3.setContentType(MediaType.APPLICATION_JSON);
                    String body3 = JSON.toJSONString(updateEnd);
                    HttpEntity<String> entity3 = new HttpEntity<>(body3, headers3);
                    restTemplate.exchange(url3, HttpMethod.POST, entity3, HashMap.class);
                }
            } else {
                errCode = errCode1;
                errMsg = StringDUtil.changeNullToEmpty(resultMap.get("errMsg"));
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


}
