package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.XmlUtil;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that query the statistics web service at count_soapUrl and reshape its items into
 * maps for tables and charts. Every method returns a map with errCode and errMsg, plus data on
 * success. "0" means success, a service error code is passed through, and "999" means an exception
 * was caught here.
 */
public class WSUtil {
    private final static Logger logger = LoggerFactory.getLogger(WSUtil.class);

    /**
     * Shared by every method in this class, so it must be set before the first call. Every request
     * goes to the same endpoint, and only lb varies.
     */
    public static String count_soapUrl;

/****************************************数据统计Webservice接口*********************************************************/
    public static HashMap<Object, Object> getClinicData(String startTime,String endTime,String lb) {
        //结果集
        HashMap<Object, Object> resMap = new HashMap<>();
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
            // The service's error code is compared as the string "0". If errCode is absent, get
            // returns null and equals throws, which the catch below turns into "999".
            if (resultMap.get("errCode").equals("0")) {
                //取 Body 元素
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                // Only the Body element of the response envelope is bound to ItemsData, so the
                // envelope header plays no part in the result.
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
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                //转换成里边为key的 集合
                aaa.forEach((k,v) -> {
                    if(!k.equals("合计")){
                        // The TreeMap iterates dept_order in ascending order, so header and legend
                        // columns follow that order. Each group's display name is read from its
                        // first item.
                        tableHeader.add(v.get(0).getDept());
                        legend.add(v.get(0).getDept());
                    }


                });

                // Rows are keyed by the raw rq value, so "日期" holds values like "202403", not the
                // dotted date set above. There is one row per month, with each department's rc
                // under its own name. A department with no item for a month gets no key in that
                // row.
                collect.forEach((k,v) -> {
                    Map<String, Object> tableDataMap = new HashMap<>();
                    tableDataMap.put("日期",k);
                    v.forEach(i -> {
                        tableDataMap.put(i.getDept(),i.getRc());
                    });
                    tableData.add(tableDataMap);
                });
                //按日期升序排列
                tableData.sort(Comparator.comparing(m -> m.get("日期")));

                // lineX is read after the ascending sort, so the x axis runs oldest to newest. The
                // table is then re-sorted newest first. Plain string order on equal-length yyyymm
                // strings is chronological: "202312" comes before "202401".
                for (Map<String, Object> tableDatum : tableData) {
                    lineX.add(tableDatum.get("日期").toString());
                }
                //按日期倒序排列
                tableData.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("日期")).reversed());

                //取图形数据信息
                Map<String, List<Item>> collect2 = item.stream().collect(Collectors.groupingBy(Item::getDept));
                HashMap<String, Object> serisData = new HashMap<>();
                collect2.forEach((k,v) -> {
                    // Each department's rc values are put in rq order so they line up with lineX.
                    // This only holds when every department has an item for every month, because a
                    // gap shortens its list and shifts the later values left.
                    v.sort(Comparator.comparing(Item::getRq));
                    ArrayList<String> tempList = new ArrayList<>();
                    v.forEach(i -> {
                        tempList.add(i.getRc());
                    });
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
            // Every failure, including malformed XML, a missing element or a short date string,
            // ends here. Callers never see the exception, only errCode "999" and its message.
            logger.error("至今临床科室门诊人次对比：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;
    }

    /**
     * Builds the line chart, x axis, legend and table for the work-count report. Departments are
     * ordered by ksmc_order, and month values come from the service's date field as returned.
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
                LinkedHashMap<String, Object> tempMap = new LinkedHashMap<>();
                //折线图内容,X坐标轴内容
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getKsmc_order, TreeMap::new, Collectors.toList()));
                aaa.forEach((k,v) -> {
                    ArrayList<String> tempList = new ArrayList<>();
                    // Values are ordered by date so that index n of every list refers to the same
                    // month as lineX after its sort.
                    Stream<Item> sorted = v.stream().sorted(Comparator.comparing(Item::getDate));
                    sorted.forEach(item1 -> {
                        tempList.add(item1.getSl());
                    });
                    // LinkedHashMap keeps the ksmc_order iteration order. Two orders with the same
                    // ksmc name write to one key, and the later list replaces the earlier one.
                    tempMap.put(v.get(0).getKsmc(), tempList);
                });
                //根据 时间形成X坐标轴内容
                Map<String, List<Item>> collect3 = item.stream().collect(Collectors.groupingBy(Item::getDate));
                // HashMap keys have no defined order, hence the explicit sort that follows.
                collect3.forEach((k,v) -> {
                    lineX.add(k);
                });
                //对 X坐标轴内容进行排序
                CollUtil.sort(lineX, Collator.getInstance(java.util.Locale.CHINA));
                //表格表头
                ArrayList<String> tableHeader = new ArrayList<>();
                aaa.forEach((k,v) -> {
                    tableHeader.add(v.get(0).getKsmc());
                    lineLegend.add(v.get(0).getKsmc());
                });


                //表格内容
                Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getDate));
                ArrayList<HashMap<String,Object>> resList = new ArrayList<>();
                collect1.forEach((k,v) -> {
                    HashMap<String,Object> tableDataMap = new HashMap<>();
                    // Converts the date to dotted form, e.g. "202403" becomes "2024.03". lineX
                    // keeps the raw form. A date shorter than four characters throws here.
                    tableDataMap.put("日期",k.substring(0,4) + "."+k.substring(4));
                    v.forEach(i -> {
                        tableDataMap.put(i.getKsmc(),i.getSl());
                    });
                    resList.add(tableDataMap);

                });
                // Newest month first. Dotted "yyyy.mm" strings still compare chronologically, so
                // "2024.01" sorts above "2023.12".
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
     * Returns one flat item list, grouped by ascending ks_order, with each group's items ordered
     * by year.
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
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getKs_order, TreeMap::new, Collectors.toList()));

                aaa.forEach((k,v) -> {
                    // Years are compared as strings, newest first, e.g. "2024" before "2023". This
                    // matches numeric order while all years have four digits.
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if(k.equals("合计")){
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
     * Builds a twelve-month series per year for the single department whose ks equals dept. If
     * nothing matches, the result is an empty legend and an empty map with errCode "0".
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
                            // seriesDatas is a HashMap, so its key order is not defined. The
                            // legend list carries the newest-first year order. A repeated year
                            // replaces the earlier series but adds a second legend entry.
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
     * Same shape as getSpecialSingleCount, but items are selected by fl equal to dept, and month
     * values lose their percent sign.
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
                            // Strips "%" so the chart gets bare numbers, e.g. "12.5%" becomes
                            // "12.5". A month value that is null throws, and the whole call then
                            // reports "999".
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
     * Same ordering as getClinicNumData: groups in ascending ks_order, with each group's years
     * newest first.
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
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getKs_order, TreeMap::new, Collectors.toList()));

                aaa.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    if(k.equals("合计")){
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
     * Returns the items as delivered, except that the two known lb codes are replaced by display
     * labels. Any other lb passes through unchanged. A null lb throws and yields "999".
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
     * Converts each ny to dotted form and lists items newest first.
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
                    // For example, "202312" becomes "2023.12". An ny shorter than four characters
                    // throws and yields "999".
                    i.setNy(i.getNy().substring(0,4) + "." + i.getNy().substring(4));
                });
                // Descending string order on the dotted value is chronological, newest first, so
                // "2024.01" is listed before "2023.12".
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
}
