/*
 * Around each method annotated with @WebLog, logs the description, request URL, HTTP method and
 * the arguments as JSON, runs the method, then logs its result as JSON.
 */
package com.norvotra.hrs.config;

import com.norvotra.hrs.WebLog;
import com.norvotra.hrs.commons.HttpUtil;
import com.norvotra.hrs.commons.JsonUtils;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 记录带 @WebLog 注解的请求日志
 */
@Aspect
@Component
public class WebLogAspect {
    private static final Logger logger = LoggerFactory.getLogger(WebLogAspect.class);

    @Around("@annotation(webLog)")
    public Object doAround(ProceedingJoinPoint joinPoint, WebLog webLog) throws Throwable {
        // Needs a current servlet request, so annotated methods have to be called while a web
        // request is being handled.
        HttpServletRequest request = HttpUtil.getRequest();
        logger.info("描述：" + webLog.description() + "，请求地址：" + request.getRequestURL()
                + "，请求方式：" + request.getMethod() + "，请求参数：" + JsonUtils.beanToJson(joinPoint.getArgs()));
        // If the method throws, the exception propagates and the result line is not logged.
        Object result = joinPoint.proceed();
        logger.info("描述：" + webLog.description() + "，返回结果：" + JsonUtils.beanToJson(result));
        return result;
    }
}
