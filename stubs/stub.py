#!/usr/bin/env python3
"""
外部服务替身（stand-in），只用于本机运行和测试，不是这些系统的重建。

它代替本服务调用的全部外部服务：HIS 的 SOAP 服务（WebBusiness）、统计服务（HIPMessageServer）、
门诊收费结算服务（GetFeeInfo、MZJSPre、MZJS、MZJSCancel）、数据管理 REST 服务、后台 /api 与 /showFile、
消息通知服务、微信 access_token、微信医保平台，以及 HTTPS 上的微信支付与微信医保支付。
每个应答按项目代码解析的格式组装，内容取自数据文件（默认 stubs/data.json），按请求里的值筛选；
写操作逐行打印，其中之后会被读回的（预约、后台订单、支付记录、预结算单）保存在内存中。支付替身只会回答未支付（NOTPAY），从不报告已支付。

用法：python3 stubs/stub.py [数据文件] [--settings 配置文件] [--port HTTP端口]
  HTTP 默认监听 127.0.0.1:18095；HTTPS 监听 127.0.0.1:443（需要 root），启动时用 openssl 生成自签名证书，
  并用 keytool 写出 JVM 信任库 stubs/tls/truststore.p12（口令 changeit）。
  签名密钥（wxWechartkey、wxybkey、partnerSecret、wxAppId、wxSecret）读自配置文件，
  默认 src/main/resources/application.properties。
"""
import datetime
import decimal
import hashlib
import itertools
import json
import os
import re
import ssl
import subprocess
import sys
import threading
import urllib.parse
import uuid
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
HTTP_PORT = 18095
HTTPS_PORT = 443
TLS_NAMES = ["api.mch.weixin.qq.com", "api.weixin.qq.com", "localhost"]

DATA = {}
SETTINGS = {}
LOCK = threading.RLock()
SEQ = itertools.count(1)
STATE = {"tokens": set(), "bookings": [], "orders": [], "orderInfos": {}, "wxPayInfos": {},
         "wxOrders": {}, "ybOrders": {}, "preSettlements": {}}


def log(text):
    print(text, flush=True)


# ---------------------------------------------------------------- 数据与配置

def load_settings(path):
    values = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#") and "=" in line:
                k, v = line.split("=", 1)
                values[k.strip()] = v.strip()
    for _ in range(5):
        for k, v in values.items():
            values[k] = re.sub(r"\$\{([^}]+)\}", lambda m: values.get(m.group(1), m.group(0)), v)
    return values


DATE_TOKEN = re.compile(r"\{today([+-]\d+)?(?::([^}]+))?\}")


def resolve_dates(value):
    """数据里的 {today}、{today-3}、{today+1:%Y-%m-%d} 换成相对今天的日期，默认格式 yyyyMMdd。"""
    if isinstance(value, dict):
        return {k: resolve_dates(v) for k, v in value.items()}
    if isinstance(value, list):
        return [resolve_dates(v) for v in value]
    if isinstance(value, str):
        def day(m):
            d = datetime.date.today() + datetime.timedelta(days=int(m.group(1) or 0))
            return d.strftime(m.group(2) or "%Y%m%d")
        return DATE_TOKEN.sub(day, value)
    return value


def digits(text, n=8):
    return re.sub(r"\D", "", text or "")[:n]


def in_range(value, start, end):
    """按 yyyyMMdd 比较；起止为空时不限。"""
    v = digits(value)
    return (not digits(start) or v >= digits(start)) and (not digits(end) or v <= digits(end))


def rows(table, **filters):
    """数据表中每个给出的非空条件都相等的行。"""
    out = []
    for row in DATA.get(table, []):
        if all(not v or str(row.get(k, "")) == str(v) for k, v in filters.items()):
            out.append(row)
    return out


def now(fmt="%Y-%m-%d %H:%M:%S"):
    return datetime.datetime.now().strftime(fmt)


def new_id(prefix):
    return "%s%s%04d" % (prefix, now("%Y%m%d%H%M%S"), next(SEQ))


def money(value):
    return str(decimal.Decimal(str(value or "0")).quantize(decimal.Decimal("0.00"), decimal.ROUND_HALF_UP))


# ---------------------------------------------------------------- XML 工具

def local(tag):
    return tag.split("}")[-1]


def children(elem):
    return {local(c.tag): (c.text or "") for c in elem}


def soap_operation(body):
    root = ET.fromstring(body)
    for elem in root.iter():
        if local(elem.tag) == "Body":
            return elem[0]
    raise ValueError("no SOAP Body")


def soap_answer(operation, result_tag, text):
    return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">'
            '<soap:Body><%sResponse xmlns="http://tempuri.org/"><%s>%s</%s></%sResponse></soap:Body></soap:Envelope>'
            % (operation, result_tag, escape(text), result_tag, operation))


def item_xml(tag, row):
    return "<%s>%s</%s>" % (tag, "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in row.items()
                                         if not isinstance(v, (list, dict))), tag)


def his_reply(code, msg, items=None):
    """HIS 应答：code、msg、Items 依次作为根节点的前三个子节点。"""
    xml = "<Response><code>%s</code><msg>%s</msg>" % (code, escape(msg))
    if items is not None:
        xml += "<Items>%s</Items>" % "".join(item_xml("Item", r) for r in items)
    return xml + "</Response>"


def found(items, not_found):
    return his_reply(0, "成功", items) if items else his_reply(1, not_found)


# ---------------------------------------------------------------- HIS（WebBusiness）

def pick(row, keys):
    return {k: row.get(k, "") for k in keys}


def schedules_in(p, **filters):
    return [s for s in rows("schedules", **filters) if in_range(s["zxrq"], p.get("ksrq"), p.get("jsrq"))]


def his(code, p):
    if code == "101":
        patients = [r for r in DATA["patients"] if p.get("cardno") in (r["cardno"], r["patid"])]
        return found(patients, "未找到患者信息")
    if code == "103":
        log("HIS 103 建档 %s %s" % (p.get("hzxm"), p.get("sfzh")))
        return his_reply(0, "建档成功")
    if code == "109":
        if p.get("lb") == "1":
            return found(rows("reportResults", repno=p.get("repno")), "未找到报告明细")
        reports = [r for r in rows("reports", cardno=p.get("cardno"))
                   if in_range(r["reprq"], p.get("ksrq"), p.get("jsrq"))]
        return found(reports, "未找到检查报告")
    if code == "301":
        if p.get("ksdm"):
            doctors = [d for d in rows("doctors", ksdm=p["ksdm"]) if schedules_in(p, ysdm=d["ysdm"])]
            return found(doctors, "该科室当日无排班医生")
        if p.get("kmdm"):
            return found(schedules_in(p, kmdm=p["kmdm"]), "该医生当日无排班")
        depts = [pick(d, ["ksdm", "ksmc", "ysdm", "ysmc"]) for d in rows("departments", lb=p.get("lb"))
                 if schedules_in(p, ksdm=d["ksdm"])]
        return found(depts, "无可预约科室")
    if code == "302":
        return found(schedules_in(p, kmdm=p.get("kmdm")), "无排班信息")
    if code == "303":
        with LOCK:
            slot = rows("schedules", pbmxid=p.get("pbmxid"))
            patient = [r for r in DATA["patients"] if r["patid"] == p.get("patid")]
            if not slot or not patient:
                return his_reply(1, "排班或患者不存在")
            slot = slot[0]
            if int(slot["kyys"]) <= 0:
                return his_reply(1, "号源已约满")
            slot["kyys"] = str(int(slot["kyys"]) - 1)
            yylsh = new_id("Y")
            yyxh = str(int(slot["yyzs"]) - int(slot["kyys"]))
            booking = {"yyrq": slot["zxrq"], "yyxh": yyxh, "yyhx": p.get("yyhx") or yyxh, "yylsh": yylsh, "xh": yylsh,
                       "sjd": slot["kssj"] + "-" + slot["jssj"], "yyksmc": slot["ksmc"], "yyysmc": slot["ysmc"],
                       "yylb": "1", "ksdm": slot["ksdm"], "ysdm": slot["ysdm"], "pbmxxh": slot["pbmxid"], "jlzt": "0",
                       "patid": p.get("patid")}
            STATE["bookings"].append(booking)
        log("HIS 303 预约 %s" % json.dumps(booking, ensure_ascii=False))
        return his_reply(0, "预约成功", [pick(booking, ["yyrq", "yyhx", "xh", "sjd"])])
    if code == "304":
        with LOCK:
            mine = [pick(b, ["yyrq", "yyxh", "yyhx", "yylsh", "sjd", "yyksmc", "yyysmc", "yylb", "ksdm", "ysdm",
                             "pbmxxh", "jlzt"]) for b in STATE["bookings"] if b["patid"] == p.get("patid")]
        return found(mine, "无预约记录")
    if code == "305":
        with LOCK:
            mine = [b for b in STATE["bookings"] if b["yylsh"] == p.get("yylsh")]
            if not mine:
                return his_reply(1, "预约记录不存在")
            STATE["bookings"].remove(mine[0])
            for slot in rows("schedules", pbmxid=mine[0]["pbmxxh"]):
                slot["kyys"] = str(int(slot["kyys"]) + 1)
        log("HIS 305 取消预约 %s" % p.get("yylsh"))
        return his_reply(0, "取消成功", [{"yylsh": p.get("yylsh")}])
    if code == "501":
        patient = [r for r in DATA["patients"] if r["patid"] == p.get("patid")]
        if not patient:
            return his_reply(1, "未找到患者信息")
        item = {"lsh": new_id("L"), "lrrq": now("%Y%m%d%H:%M:%S"), "kyjlsh": new_id("J"), "kyjje": money(p.get("czje")),
                "yjye": money(decimal.Decimal(patient[0]["zhye"]) + decimal.Decimal(p.get("czje") or "0")),
                "kyjzffs": p.get("paytype")}
        log("HIS 501 门诊充值 %s" % json.dumps(item, ensure_ascii=False))
        return his_reply(0, "充值成功", [item])
    if code == "605":
        return found(rows("payDetails", sjh=p.get("sjh")), "无费用明细")
    if code == "606":
        pays = [r for r in rows("payments", patid=p.get("patid")) if in_range(r["sfrq"], p.get("ksrq"), p.get("jsrq"))]
        return found(pays, "无缴费记录")
    if code == "703":
        recs = [r for r in rows("recharges", cardno=p.get("cardno"))
                if in_range(r["lrrq"], p.get("kssj"), p.get("jssj"))]
        return found(recs, "无充值记录")
    if code == "803":
        patient = rows("inpatients", syxh=p.get("syxh"))
        if not patient:
            return his_reply(1, "未找到住院患者")
        item = {"lsh": new_id("Z"), "lrrq": now("%Y%m%d%H:%M:%S"), "czyh": p.get("czyh"), "zffs": p.get("paytype"),
                "yjye": money(decimal.Decimal(patient[0]["yjye"]) + decimal.Decimal(p.get("czje") or "0"))}
        log("HIS 803 住院预交金 %s" % json.dumps(item, ensure_ascii=False))
        return his_reply(0, "缴纳成功", [item])
    if code == "804":
        return found(rows("inpatients", cardno=p.get("cardno")), "未找到住院患者")
    if code == "806":
        fees = [r for r in rows("inHosFees", syxh=p.get("syxh")) if in_range(r["zxrq"], p.get("ksrq"), p.get("jsrq"))]
        return found(fees, "当日无费用")
    return his_reply(1, "不支持的交易码 %s" % code)


# ---------------------------------------------------------------- 统计服务（HIPMessageServer）

def stats(p):
    items = DATA.get("stats", {}).get(p.get("lb"), [])
    return "<Request><Body>%s</Body></Request>" % "".join(item_xml("Item", r) for r in items)


# ---------------------------------------------------------------- 收费结算服务（GetFeeInfo 等）

def other(op, p):
    if op == "GetFeeInfo":
        fees = rows("feeInfo", patid=p.get("patid"))
        return {"Code": 0, "Message": "成功", "Item": fees} if fees else {"Code": 1, "Message": "无待缴费处方"}
    if op == "MZJSPre":
        wanted = set((p.get("cfxh") or "").split(","))
        with LOCK:
            fees = [f for f in rows("feeInfo", patid=p.get("patid")) if f["cfxh"] in wanted]
            if not fees:
                return {"Code": 1, "Message": "处方不存在或已缴费"}
            total = sum(decimal.Decimal(f["cfje"]) for f in fees)
            ratio = decimal.Decimal("0") if p.get("zfjsbz") == "1" else decimal.Decimal(str(DATA.get("insuranceRatio", "0")))
            ybzf = decimal.Decimal(money(total * ratio))
            sjh = new_id("S")
            detail = {"sjh": sjh, "patid": p.get("patid"), "zje": money(total), "zfje": money(total - ybzf),
                      "ybzf": money(ybzf), "yhje": "0.00", "zhzf": "0.00", "zhye": fees[0].get("zhye", "0.00"),
                      "ysje": money(total - ybzf), "yjjzf": "0.00", "srje": "0.00", "yjye": "0.00", "bz": ""}
            pre = {"detail": detail, "payOrdId": new_id("ORD"), "payToken": uuid.uuid4().hex,
                   "gmt_out_create": now("%Y%m%d%H%M%S"), "hosp_out_trade_no": new_id("T"),
                   "status": "pre"}
            STATE["preSettlements"][sjh] = pre
        log("收费 MZJSPre 预结算 %s" % json.dumps(detail, ensure_ascii=False))
        return dict({"Code": 0, "Message": "成功"}, **{k: pre[k] for k in
                                                      ["detail", "payOrdId", "payToken", "gmt_out_create", "hosp_out_trade_no"]})
    if op == "MZJS":
        with LOCK:
            pre = STATE["preSettlements"].get(p.get("sjh"))
            if not pre or pre["status"] != "pre":
                return {"Code": 1, "Message": "结算单不存在或已处理"}
            pre["status"] = "settled"
        log("收费 MZJS 结算 %s 支付流水 %s" % (p.get("sjh"), p.get("paylsh")))
        return {"Code": 0, "Message": "结算成功"}
    if op == "MZJSCancel":
        with LOCK:
            pre = STATE["preSettlements"].get(p.get("jssjh"))
            if not pre or pre["status"] != "pre":
                return {"Code": 1, "Message": "预结算单不存在或已处理"}
            pre["status"] = "cancelled"
        log("收费 MZJSCancel 撤销预结算 %s" % p.get("jssjh"))
        return {"Code": 0, "Message": "撤销成功", "sjh": p.get("jssjh")}
    return {"Code": 1, "Message": "不支持的接口 %s" % op}


# ---------------------------------------------------------------- 数据管理 REST 服务

def data_manager(path, q):
    def answer(data):
        return {"status": 1, "msg": "成功", "data": data} if data not in (None, [], {}) else {"status": 0, "msg": "未找到数据"}
    if path == "/dataManager/order/getInBlackList":
        return {"status": 1, "msg": "成功", "data": len([b for b in DATA["blacklist"] if b == q.get("patientId")])}
    if path == "/dataManager/order/getOrderByXH":
        with LOCK:
            order = [o for o in STATE["orders"] if str(o.get("xh")) == q.get("xh")]
        if not order:
            return answer(None)
        patient = [r for r in DATA["patients"] if r["patid"] == order[0].get("patient_id")]
        return answer({"cardNo": patient[0]["cardno"] if patient else "", "trueName": patient[0]["hzxm"] if patient else "",
                       "ksmc": order[0].get("ksmc"), "yyrq": order[0].get("yyrq")})
    if path == "/dataManager/doctorInfo/getDoctorInfoByDoctorCode":
        info = rows("doctorInfo", doctorCode=q.get("doctorCode"))
        return answer(info[0] if info and q.get("doctorCode") else None)
    if path == "/dataManager/callNumbers/getCallNumberByIdentity":
        return answer([r for r in DATA["callNumbers"] if q.get("identity") and r["identity"] == q.get("identity")
                       or q.get("sfzh") and r["sfzh"] == q.get("sfzh")])
    if path == "/dataManager/hisViewSearch/getHistoricalVisits":
        return answer([r for r in DATA["visits"] if r["idcard"] == q.get("idcard") and r["patient_name"] == q.get("patient_name")])
    if path == "/dataManager/hisViewSearch/getHisDeptList":
        return answer(DATA["hisDeptList"])
    if path == "/dataManager/hisViewSearch/getHisDept":
        return answer(rows("hisDepts", ejks_id=q.get("deptId")) if q.get("deptId") else None)
    if path == "/dataManagerAdd/hisViewSearch/getHisDeptAdd":
        return answer(DATA["hisDeptsAdd"])
    if path == "/dataManager/IntelligentGuidance/getAllBodyArea":
        return answer(rows("bodyAreas", sex=q.get("sex"), adultOrChild=q.get("adultOrChild")))
    if path == "/dataManager/IntelligentGuidance/getSymptom":
        return answer(rows("symptoms", bodyAreaType=q.get("bodyAreaType")) if q.get("bodyAreaType") else None)
    if path == "/dataManager/IntelligentGuidance/getQuestions":
        return answer(rows("questions", childId=q.get("childId")) if q.get("childId") else None)
    return None


# ---------------------------------------------------------------- 后台 /api 服务

def back_office(path, q, body):
    ok = {"errCode": "0", "errMsg": "成功"}
    name = path[len("/api/"):]
    perms = DATA.get("permissions", {})
    if name == "getAutho":
        return dict(ok, data=sorted(perms))
    if name == "getAuthoList":
        return dict(ok, data=perms.get(q.get("openid"), {}).get("perms", []))
    if name == "getDeptAuthList":
        return dict(ok, data=perms.get(q.get("openid"), {}).get("depts", []))
    with LOCK:
        if name in ("addHisLog", "cancelOrder", "updateOrderInfoPay", "updateYBOrderInfoPay"):
            pass
        elif name == "insertOrder":
            STATE["orders"].append(body)
        elif name == "addOrderInfo":
            STATE["orderInfos"][body.get("hosp_out_trade_no")] = body
        elif name == "findOrderInfo":
            return dict(ok, list=[o for o in STATE["orderInfos"].values()
                                  if o.get("patid") == body.get("patid") and o.get("status") == "1"])
        elif name in ("updateOrderInfoEnd", "updateOrderInfoComplete"):
            order = STATE["orderInfos"].get(body.get("hosp_out_trade_no"))
            if order is None:
                return {"errCode": "1", "errMsg": "订单不存在"}
            order["status"] = "3" if name == "updateOrderInfoEnd" else "2"
        elif name == "addWxPayInfo":
            STATE["wxPayInfos"][body.get("transaction_id")] = body
        elif name == "findWxPayInfo":
            return dict(ok, data=STATE["wxPayInfos"].get(body.get("transaction_id")))
        else:
            return None
    if name != "addHisLog":
        log("后台 %s %s" % (name, json.dumps(body, ensure_ascii=False)))
    return ok


# ---------------------------------------------------------------- 微信：token、医保平台、支付

def wx_sign(data, key):
    text = "&".join("%s=%s" % (k, str(data[k]).strip()) for k in sorted(data)
                    if k != "sign" and str(data[k]).strip()) + "&key=" + key
    return hashlib.md5(text.encode("utf-8")).hexdigest().upper()


def wx_xml(data, key):
    data = dict(data, nonce_str=uuid.uuid4().hex)
    data["sign"] = wx_sign(data, key)
    return "<xml>%s</xml>" % "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in data.items())


def wx_pay(path, q, body):
    req = children(ET.fromstring(body))
    insurance = path.startswith("/payinsurance/")
    key = SETTINGS["wxybkey" if insurance else "wxWechartkey"]
    if insurance and q.get("access_token") not in STATE["tokens"]:
        return wx_xml({"return_code": "FAIL", "return_msg": "access_token无效"}, key)
    if req.get("sign") != wx_sign(req, key):
        return wx_xml({"return_code": "FAIL", "return_msg": "签名错误"}, key)
    base = {"return_code": "SUCCESS", "return_msg": "OK", "appid": req.get("appid"), "mch_id": req.get("mch_id")}
    with LOCK:
        if path == "/pay/unifiedorder":
            order = dict(req, prepay_id="wx" + new_id(""))
            STATE["wxOrders"][req.get("out_trade_no")] = order
            log("微信支付 统一下单 %s 金额(分) %s" % (req.get("out_trade_no"), req.get("total_fee")))
            return wx_xml(dict(base, result_code="SUCCESS", trade_type=req.get("trade_type"),
                               prepay_id=order["prepay_id"]), key)
        if path == "/pay/orderquery":
            order = STATE["wxOrders"].get(req.get("out_trade_no"))
            if order is None:
                return wx_xml(dict(base, result_code="FAIL", err_code="ORDERNOTEXIST", err_code_des="订单不存在"), key)
            return wx_xml(dict(base, result_code="SUCCESS", out_trade_no=order["out_trade_no"], total_fee=order["total_fee"],
                               trade_state="NOTPAY", trade_state_desc="订单未支付"), key)
        if path == "/payinsurance/unifiedorder":
            users = [a for a in DATA["insuranceAuth"] if a["user_name"] == req.get("user_name") and req.get("user_card_no")
                     == hashlib.md5(a["user_card_no"].upper().encode("utf-8")).hexdigest()]
            if not users:
                return wx_xml(dict(base, result_code="FAIL", err_code="USER_INFO_ERROR", err_code_des="用户证件号与姓名不符"), key)
            order = dict(req, med_trans_id=new_id("M"))
            STATE["ybOrders"][req.get("hosp_out_trade_no")] = order
            log("微信医保支付 统一下单 %s 金额(分) %s" % (req.get("hosp_out_trade_no"), req.get("total_fee")))
            return wx_xml(dict(base, result_code="SUCCESS", med_trans_id=order["med_trans_id"], pay_appid=DATA["payAppid"],
                               pay_url=DATA["payUrl"] + "?med_trans_id=" + order["med_trans_id"]), key)
        if path == "/payinsurance/queryorder":
            order = STATE["ybOrders"].get(req.get("hosp_out_trade_no"))
            if order is None:
                return wx_xml(dict(base, result_code="FAIL", err_code="ORDERNOTEXIST", err_code_des="订单不存在"), key)
            return wx_xml(dict(base, result_code="SUCCESS", med_trade_state="NOTPAY", cash_trade_status="NOTPAY",
                               insurance_trade_status="NOTPAY", hospital_name=order.get("hospital_name"),
                               body=order.get("body"), total_fee=order.get("total_fee"),
                               gmt_out_create=digits(order.get("gmt_out_create"), 14) or now("%Y%m%d%H%M%S"),
                               hosp_out_trade_no=order["hosp_out_trade_no"], med_trans_id=order["med_trans_id"]), key)
    return None


def insurance_api(body):
    req = json.loads(body)
    expected = hashlib.sha256((req.get("paasId", "") + req.get("nonce", "") + req.get("apiCode", "") + req.get("timestamp", "")
                               + req.get("data", "") + SETTINGS["partnerSecret"]).encode("utf-8")).hexdigest()
    if req.get("signature") != expected:
        return {"code": 401, "message": "签名错误"}
    data = json.loads(req.get("data") or "{}")
    auth = rows("insuranceAuth", qrcode=data.get("qrcode"), openid=data.get("openid"))
    if not auth:
        return {"code": 1, "message": "未查询到授权信息"}
    return dict({"code": 0, "message": "成功"}, **pick(auth[0], ["user_name", "user_card_no", "pay_auth_no"]))


def token(q):
    if q.get("appid") != SETTINGS["wxAppId"] or q.get("secret") != SETTINGS["wxSecret"]:
        return {"errcode": 40013, "errmsg": "invalid appid"}
    value = uuid.uuid4().hex
    STATE["tokens"].add(value)
    return {"access_token": value, "expires_in": 7200}


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def reply(self, status, content_type, text):
        data = text if isinstance(text, bytes) else text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_request(self, raw):
        url = urllib.parse.urlsplit(self.path)
        path = url.path
        q = {k: v[0] for k, v in urllib.parse.parse_qs(url.query).items()}
        text = raw.decode("utf-8")
        try:
            if path.startswith("/pay/") or path.startswith("/payinsurance/"):
                answer = wx_pay(path, q, text)
                return self.reply(200 if answer else 404, "text/xml;charset=UTF-8", answer or "")
            if text.lstrip().startswith("<"):
                return self.soap(text)
            if path.startswith("/showFile/"):
                return self.show_file(path)
            if path.startswith("/api/"):
                answer = back_office(path, q, json.loads(text or "{}"))
            elif path.startswith("/dataManager"):
                answer = data_manager(path, q)
            elif path == "/notify/messageNotify":
                log("消息通知 %s" % text)
                answer = {"code": 0, "msg": "发送成功"}
            elif path == "/cgi-bin/token":
                answer = token(q)
            elif path == "/insurance/api":
                answer = insurance_api(text)
            else:
                answer = None
            if answer is None:
                return self.reply(404, "application/json;charset=UTF-8", '{"errCode":"404","errMsg":"not found"}')
            self.reply(200, "application/json;charset=UTF-8", json.dumps(answer, ensure_ascii=False, separators=(",", ":")))
        except Exception as e:  # 替身出错时如实返回 500
            log("替身处理 %s 出错：%r" % (path, e))
            self.reply(500, "text/plain;charset=UTF-8", str(e))

    def soap(self, text):
        op = soap_operation(text)
        name = local(op.tag)
        params = children(op)
        if name == "WebBusiness":
            inner = ET.fromstring(params["InXml"])
            p = {local(c.tag): (c.text or "") for c in inner.iter() if len(c) == 0}
            out = soap_answer(name, "OutXml", his(params["TranCode"], p))
        elif name == "HIPMessageServer":
            out = soap_answer(name, name + "Result", stats(params))
        else:
            out = soap_answer(name, name + "Result", json.dumps(other(name, params), ensure_ascii=False, separators=(",", ":")))
        self.reply(200, "text/xml;charset=UTF-8", out)

    def show_file(self, path):
        folder = os.path.realpath(os.path.join(HERE, "files"))
        target = os.path.realpath(os.path.join(folder, urllib.parse.unquote(path[len("/showFile/"):])))
        if not target.startswith(folder + os.sep) or not os.path.isfile(target):
            return self.reply(404, "text/plain", "not found")
        with open(target, "rb") as f:
            self.reply(200, "application/octet-stream", f.read())


def make_tls():
    """生成 HTTPS 用的自签名证书及 JVM 信任库。"""
    folder = os.path.join(HERE, "tls")
    os.makedirs(folder, exist_ok=True)
    cert, key, store = (os.path.join(folder, n) for n in ("cert.pem", "key.pem", "truststore.p12"))
    if not os.path.exists(store):
        san = ",".join("DNS:" + n for n in TLS_NAMES) + ",IP:127.0.0.1"
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650", "-subj", "/CN=stub",
                        "-addext", "subjectAltName=" + san, "-keyout", key, "-out", cert], check=True, capture_output=True)
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert, "-keystore", store + ".tmp",
                        "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)
        os.replace(store + ".tmp", store)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


def main():
    args = sys.argv[1:]
    options = {"--settings": os.path.join(ROOT, "src", "main", "resources", "application.properties"),
               "--port": str(HTTP_PORT)}
    for name in options:
        if name in args:
            i = args.index(name)
            options[name] = args[i + 1]
            del args[i:i + 2]
    settings, port = options["--settings"], int(options["--port"])
    data_file = args[0] if args else os.path.join(HERE, "data.json")
    SETTINGS.update(load_settings(settings))
    with open(data_file, encoding="utf-8") as f:
        DATA.update(resolve_dates(json.load(f)))
    try:
        https = ThreadingHTTPServer(("127.0.0.1", HTTPS_PORT), Handler)
        https.socket = make_tls().wrap_socket(https.socket, server_side=True)
        threading.Thread(target=https.serve_forever, daemon=True).start()
        log("替身 HTTPS 监听 127.0.0.1:%d" % HTTPS_PORT)
    except (OSError, subprocess.CalledProcessError) as e:
        log("替身 HTTPS 未启动（微信支付不可用）：%s" % e)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    log("替身 HTTP 监听 127.0.0.1:%d，数据 %s" % (port, data_file))
    server.serve_forever()


if __name__ == "__main__":
    main()
