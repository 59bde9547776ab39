package com.norvotra.hrs.commons.webservice;
import cn.hutool.core.util.XmlUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.google.common.collect.Lists;
import com.norvotra.hrs.model.StatusDefine;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;

/**
 * Static helpers that query the statistics SOAP service and shape the items into chart or table
 * data. Every method returns a map with errCode and errMsg, plus data when the call succeeds.
 * errCode "0" means success, "999" means an exception was caught here, and any other code is the
 * service's own.
 */
public class WSUtil {

    private static final Logger logger = LoggerFactory.getLogger(WSUtil.class);
    static HttpHeaders headers = new HttpHeaders();
    /**
     * Every query method sends its request to this address, so it has to be assigned before the
     * first call.
     */
    public static String count_soapUrl;

    /**
     * Builds only the parameter elements of the SOAP call, in the order start date, end date, lb.
     * A null argument goes through String.valueOf and is sent as the text "null", not as an empty
     * element.
     */
    private static String queryXml(String startTime, String endTime, String lb) {
        return "<tem:ksrq>" + xmlText(startTime) + "</tem:ksrq><tem:jsrq>" + xmlText(endTime) + "</tem:jsrq><tem:lb>" + xmlText(lb) + "</tem:lb>";
    }

    private static String xmlText(String value) {
        // The "&" must be replaced first. Otherwise the "&" added by later replacements is escaped
        // again: "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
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
        HashMap<Object, Object> resMap = new HashMap<>();

        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            // A missing errCode entry makes this throw NullPointerException. The catch block below
            // then reports it as "999".
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                // The items are bound from the Body child of the returned envelope's root element.
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                // If the body holds no item list and this is null, the stream call below throws
                // and the result becomes "999".
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                //按fl_order升序分组 每组内按nf降序
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order, TreeMap::new, Collectors.toList()));
                aaa.forEach((k, v) -> {
                    // nf is compared as a string, so "2023","2022","2021" come out in that order.
                    // The result matches numeric order only while all values have the same number
                    // of digits.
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
            // Any failure, including parse and binding errors, is turned into errCode "999".
            // errMsg may be null when the exception has no message.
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
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    // The years are sorted newest first as strings, so legend lists years in that
                    // order.
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if (k.equals(dept)) {
                        collect1.forEach(i -> {
                            List<String> seriesData = new ArrayList<>();
                            // The twelve month columns are added in order one..twelve, so index 0
                            // is the first month. "%" is stripped so "12.5%" becomes "12.5". A
                            // null month value throws and the result becomes "999".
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
                            // Series are keyed by nf. Two rows with the same nf in this group add
                            // the year to legend twice, and the later row replaces the earlier
                            // series.
                            tempMap.put(i.getNf(), seriesData);
                        });

                    }
                });
                map.put("legend", legend);
                // tempMap is a HashMap, so its key order is not defined. legend is the list that
                // carries the year order.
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
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    // Same shaping as getLB22Options: only the dept group, years newest first,
                    // twelve month values without "%".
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
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> legend = new ArrayList<>();
        // legend and xAxis are created before the try, so they exist even when the request fails,
        // but they are only put into the result on success.
        TreeSet<String> xAxis = new TreeSet<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);

            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();

                // Grouping by fl, then by deptName, both produce HashMaps. The order of department
                // names in legend is therefore not defined.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    if (k.equals(dept)) {
                        //按deptName分组->名称是deptname,数据为按date排序的gzl

                        Map<String, List<Item>> collect1 = v.stream().collect(Collectors.groupingBy(Item::getDeptName));
                        collect1.forEach((k1, v1) -> {
                            legend.add(k1);
                            // Dates are ordered as strings, so the series follows the lexical
                            // order of getDate.
                            Stream<Item> sorted1 = v1.stream().sorted(Comparator.comparing(Item::getDate));
                            List<String> tempSeriesData = new ArrayList<>();
                            sorted1.forEach(i -> {
                                // Each value is positional. A department's list holds only its own
                                // dates, so its length can be shorter than xAxis.
                                tempSeriesData.add(i.getGzl().replace("%", ""));
                                // The same list object is stored under k1 on every iteration, so
                                // the map holds one complete list per department.
                                tempMap.put(k1, tempSeriesData);
                            });
                        });
                    }
                });
                // The axis is built from every item, not only the dept group. The TreeSet removes
                // duplicate dates and keeps them in string order, so the stream's sorting does not
                // affect the result.
                Stream<Item> sorted = item.stream().sorted(Comparator.comparing(Item::getDate));
                sorted.forEach(i -> xAxis.add(i.getDate()));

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
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    // Same shaping as getLB22Options, applied to the rows of the dept group.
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

        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                Map<String, Object> tempMap = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                //legend为年份列表，seriesDatas为年份->12个月数据
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getFl));
                collect.forEach((k, v) -> {
                    // Same shaping as getLB22Options, applied to the rows of the dept group.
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
     * Returns the service's items unchanged and in the order received, with no grouping or
     * sorting.
     */
    public static HashMap<Object, Object> getLB25Data(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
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
     * Makes two requests: first the list of names this openid may see, then the lb query. Only
     * items whose ejks_mc is in that list are returned. If the first request fails or its data
     * cannot be read as an array, the method returns "999" without querying the SOAP service.
     */
    public static HashMap<Object, Object> getUniqueLb25Data(String openid, String dept, String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, Object> reqMap = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The permission list comes from the HTTP API at StatusDefine.IP_PORT, not from
            // count_soapUrl.
            String url = StatusDefine.IP_PORT + "/api/getAuthoList";
            reqMap.put("openid", openid);
            String bodyhttp = HttpUtil.createGet(url).addHeaders(headers).form(reqMap).execute().body();
            // The whole permission response body is written to the info log.
            logger.info("获取有权限人员清单111" + bodyhttp);
            //返回的data为有权限的名称列表
            JSONObject entries = JSONUtil.parseObj(bodyhttp);
            // The name list is read from the "data" field of the JSON response.
            Object data = entries.get("data");
            JSONArray objects = JSONUtil.parseArray(data);
            List<String> list = JSONUtil.toList(objects, String.class);


            String inputXml = queryXml(startTime, endTime, lb);
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                Document document = XmlUtil.parseXml(outXml);
                Element rootElement = XmlUtil.getRootElement(document);
                Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = Lists.newArrayList();
                // An empty permission list still gives errCode "0", with an empty data list.
                item.forEach(i -> {
                    // Matching is exact string equality on ejks_mc, including case and whitespace.
                    // Items with a null ejks_mc are kept only if the list itself contains null.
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
